package com.quabevo.kkdj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.account.AccountActivity;
import com.quabevo.kkdj.activity.exchange.ExchangeListActivity;
import com.quabevo.kkdj.activity.show.Show_Activity;
import com.quabevo.kkdj.activity.takeout.order.WaimaiOrderActivity;

/**
 * The tab host. Each tab is its own screen whose layout includes the tab bar (R.id.tab_bar); a tab
 * is shown by bringing its screen to the front. Message 213 with arg1 = tab index shows that tab.
 */
public class TabsActivity extends Activity {
	/** 首页, 圈子, 积分, 订单, 我的; a tab joins the bar when its screen is in the build. */
	static final Class<?>[] TABS = { HomeActivity.class, Show_Activity.class, ExchangeListActivity.class, WaimaiOrderActivity.class, AccountActivity.class };
	public static Handler handler_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabs);
		bindTabBar(this);
		handler_ = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 213) {
					showTab(msg.arg1);
				}
			}
		};
		showTab(0);
	}

	/** Brought forward again (欢迎页 clears the tab screens above it): the home tab. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showTab(0);
	}

	@Override
	protected void onDestroy() {
		handler_ = null;
		super.onDestroy();
	}

	void showTab(int index) {
		if (index < 0 || index >= TABS.length || TABS[index] == null) {
			return;
		}
		Intent intent = new Intent(this, TABS[index]);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	/** Fills the tab bar of a screen: only tabs in the build show, the screen's own is marked. */
	static void bindTabBar(final Activity activity) {
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.tab_bar);
		for (int i = 0; i < bar.getChildCount(); i++) {
			final int index = i;
			TextView tab = (TextView) bar.getChildAt(i);
			tab.setVisibility(TABS[i] != null ? View.VISIBLE : View.GONE);
			boolean current = TABS[i] == activity.getClass();
			tab.setTextColor(activity.getResources().getColor(current ? R.color.main_color : R.color.gray));
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (handler_ != null) {
						handler_.obtainMessage(213, index, 0).sendToTarget();
					}
				}
			});
		}
	}
}
