package com.quabevo.kkdj.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.TabsActivity;
import com.quabevo.kkdj.activity.account.address.AddressActivity;
import com.quabevo.kkdj.activity.chat.UserChatListActivity;
import com.quabevo.kkdj.activity.exchange.MyExchageActivity;
import com.quabevo.kkdj.activity.groupbuy.order.VarCharActivity;
import com.quabevo.kkdj.activity.show.NewMyShowActivity;
import com.quabevo.kkdj.activity.waimai.fragment.NewWaimaiFoodListActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/** The menu rows that need a user, and the screens they open for one. */
	private static final int[] NEED_USER = { R.id.iv_my_touxiang, R.id.tv_message, R.id.lay_yue, R.id.lay_hongbao,
			R.id.lay_jifen, R.id.lay_my_addr, R.id.lay_kefu, R.id.lay_my_quanzi, R.id.lay_my_collect,
			R.id.lay_credits_exchange, R.id.lay_youhuiquan, R.id.lay_wofafenxiang, R.id.lay_fankui };
	private static final Class<?>[] THEIR_SCREENS = { AlterAccountDataActivity.class, MessageListActivity.class,
			MyMoneyActivity.class, MyHongbaoListActivity.class, MyMoneyActivity.class, AddressActivity.class,
			UserChatListActivity.class, NewMyShowActivity.class, MyCollectActivity.class, MyExchageActivity.class,
			VarCharActivity.class, NewWaimaiFoodListActivity.class, FeedbackActivity.class };

	@Before
	public void setUp() {
		Backend.start();
	}

	private static void signIn(String phone) {
		Backend.Inbox inbox = new Backend.Inbox();
		UserApi.login(inbox, RuntimeEnvironment.getApplication(), phone, "123456", URLS.URL_LOGIN);
		inbox.await();
	}

	/** The app's start: the tabs, then tab 4. */
	private static ActivityController<AccountActivity> accountTab() {
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		shadowOf(tabs).getNextStartedActivity();
		TabsActivity.handler_.obtainMessage(213, 4, 0).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildActivity(AccountActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
	}

	/** Taps the view and answers the screen it opens. */
	private static Intent tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void accountTabSignedOutThenSignedIn() {
		new UserDBUtils(RuntimeEnvironment.getApplication()).userCreateUpdate(true, new UserBean(), false);
		ActivityController<AccountActivity> controller = accountTab();
		AccountActivity tab = controller.get();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.lay_login).getVisibility());
		assertEquals("登录/注册", text(tab, R.id.tv_login) + "/" + text(tab, R.id.tv_register));
		assertEquals(View.GONE, tab.findViewById(R.id.tv_name).getVisibility());
		for (int id : NEED_USER) {
			assertEquals(LoginActivity.class.getName(), tap(tab, id).getComponent().getClassName());
		}

		signIn("13800138000");
		controller.pause().resume();
		UserBean user = new UserDBUtils(tab).getDbUserData();
		assertEquals("快快", text(tab, R.id.tv_name));
		assertEquals("500", text(tab, R.id.tv_jifen));
		assertEquals(user.getMoney(), text(tab, R.id.tv_yue));
		assertEquals(R.drawable.default_head_img,
				shadowOf(((android.widget.ImageView) tab.findViewById(R.id.iv_my_touxiang)).getDrawable())
						.getCreatedFromResId());
		for (int i = 0; i < NEED_USER.length; i++) {
			assertEquals(THEIR_SCREENS[i].getName(), tap(tab, NEED_USER[i]).getComponent().getClassName());
		}
	}
}
