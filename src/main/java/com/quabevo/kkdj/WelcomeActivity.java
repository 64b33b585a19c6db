package com.quabevo.kkdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quabevo.kkdj.activity.TabsActivity;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;

/**
 * The launcher: shows the welcome page for a moment, then the tabs.
 */
public class WelcomeActivity extends Activity {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable openTabs = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(WelcomeActivity.this, TabsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// The screens read the stored user: a fresh install stores the blank signed-out one.
		UserDBUtils users = new UserDBUtils(this);
		if (users.getDbUserData() == null) {
			users.userCreateUpdate(true, new UserBean(), false);
		}
		handler.postDelayed(openTabs, 1500);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(openTabs);
		super.onDestroy();
	}
}
