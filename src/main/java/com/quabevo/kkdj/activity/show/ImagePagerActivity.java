// PLACEHOLDER owned by issue 7 (forum): replaced at merge
package com.quabevo.kkdj.activity.show;

import android.os.Message;

import com.quabevo.kkdj.activity.BaseActivity;

public class ImagePagerActivity extends BaseActivity {
	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void setListeners() {
	}
}
