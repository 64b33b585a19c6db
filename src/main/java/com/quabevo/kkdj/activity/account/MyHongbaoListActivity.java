// PLACEHOLDER owned by the message-centre helper (issue 10): replaced at merge
package com.quabevo.kkdj.activity.account;

public class MyHongbaoListActivity extends android.app.Activity {
}
