// PLACEHOLDER owned by the lead (activity.show): replaced at merge
package com.quabevo.kkdj.activity.show;

public class NewMyShowActivity extends android.app.Activity {
}
