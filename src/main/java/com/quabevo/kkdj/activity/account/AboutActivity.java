/*
 * Shows a title bar with a back action and one text: the app name, then its version name read from
 * the package manager. The screen sends no requests, so handleMsg is empty.
 */
package com.quabevo.kkdj.activity.account;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * @Description 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity implements MyTitleViewLeft.BackListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViews();
		setListeners();
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText("关于我们");
		String version;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package info cannot be found, the version stays blank instead of the screen
			// failing.
			version = "";
		}
		((TextView) findViewById(R.id.tv_about)).setText(getString(R.string.app_name) + "\n版本 " + version);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
