/*
 * Robolectric tests cover the account tab and the screens it opens: menu routing signed out and
 * signed in, the chat list, card binding and withdrawal, settings and sign-out, the web page,
 * paging of withdrawals, profile editing and favourites. Each runs against the backend that
 * `Backend.start` brings up, after `Backend.signIn` where a user is needed. `tap` clicks a view
 * and returns the intent it started, and `open` builds the screen that intent names, so tests
 * chain screens the way a user taps through them. `rows` and `pick` wait for a list's data before
 * reading or clicking it. Pausing and resuming a controller makes a screen refresh from the server
 * and the local user store.
 */
package com.quabevo.kkdj.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.Contents;
import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.WelcomeActivity;
import com.quabevo.kkdj.activity.HomeActivity;
import com.quabevo.kkdj.activity.account.address.AddressActivity;
import com.quabevo.kkdj.activity.account.address.Region_City_Activity;
import com.quabevo.kkdj.activity.account.address.Region_Sheng_Activity;
import com.quabevo.kkdj.activity.account.address.Region_Xian_Activity;
import com.quabevo.kkdj.activity.chat.UserChatListActivity;
import com.quabevo.kkdj.activity.exchange.MyExchageActivity;
import com.quabevo.kkdj.activity.groupbuy.order.VarCharActivity;
import com.quabevo.kkdj.activity.show.NewMyShowActivity;
import com.quabevo.kkdj.activity.takeout.order.WaimaiOrderActivity;
import com.quabevo.kkdj.activity.waimai.fragment.NewWaimaiFoodListActivity;
import com.quabevo.kkdj.activity.waimai.fragment.WaiMaiMainActivity;
import com.quabevo.kkdj.api.ChatApi;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.RegionBean;
import com.quabevo.kkdj.bean.WithdrawBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.quabevo.kkdj.Backend.signIn;
import static com.quabevo.kkdj.Backend.text;
import static com.quabevo.kkdj.Backend.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/** The menu rows that need a user, and the screens they open for one. */
	private static final int[] NEED_USER = { R.id.iv_my_touxiang, R.id.tv_message, R.id.lay_yue, R.id.lay_hongbao,
			R.id.lay_jifen, R.id.lay_my_addr, R.id.lay_kefu, R.id.lay_my_quanzi, R.id.lay_my_collect,
			R.id.lay_credits_exchange, R.id.lay_youhuiquan, R.id.lay_wofafenxiang, R.id.lay_fankui };
	/**
	 * Paired by index with `NEED_USER`; both arrays hold 13 entries. Entries 2 and 4 are both
	 * `MyMoneyActivity`, because the balance row and the points row open the same screen.
	 */
	private static final Class<?>[] THEIR_SCREENS = { AlterAccountDataActivity.class, MessageListActivity.class,
			MyMoneyActivity.class, MyHongbaoListActivity.class, MyMoneyActivity.class, AddressActivity.class,
			UserChatListActivity.class, NewMyShowActivity.class, MyCollectActivity.class, MyExchageActivity.class,
			VarCharActivity.class, NewWaimaiFoodListActivity.class, FeedbackActivity.class };

	@Before
	public void setUp() {
		Backend.start();
	}

	/**
	 * Returns the controller rather than the activity, so tests can call pause and resume to make
	 * the tab reload the signed-in user.
	 */
	private static ActivityController<AccountActivity> accountTab() {
		return Robolectric.buildActivity(AccountActivity.class, Backend.tab(4, AccountActivity.class)).setup();
	}

	/** Taps; answers the intent it started. */
	private static Intent tap(Activity screen, int id) {
		return tap(screen.findViewById(id), screen);
	}

	/**
	 * Reads the next started intent after the click, so it returns null when the click starts
	 * nothing.
	 */
	private static Intent tap(View view, Activity screen) {
		view.performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The list's rows once it has some, without an XListView's headers. */
	private static List<Object> rows(ListView list) {
		// Blocks until the adapter exists and holds at least one item, so an empty list never
		// yields an empty result.
		Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<Object> rows = new ArrayList<Object>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Header and footer rows give null items, and dropping them here is how the headers
			// are left out.
			if (adapter.getItem(i) != null) {
				rows.add(adapter.getItem(i));
			}
		}
		return rows;
	}

	/** Taps the row named so and answers the next screen. */
	private static Intent pick(Activity level, String name) {
		ListView list = (ListView) level.findViewById(R.id.list_view);
		// `indexOf` compares with `String.equals`, so a row is found only when the adapter's items
		// are the names themselves; otherwise the result is -1. The index counts only non-null
		// items, so it matches the click position only when no header comes before the rows.
		int row = rows(list).indexOf(name);
		list.performItemClick(null, row, row);
		return shadowOf(level).getNextStartedActivity();
	}

	@Test
	public void accountTabSignedOutThenSignedIn() {
		ActivityController<AccountActivity> controller = accountTab();
		AccountActivity tab = controller.get();
		// Signed out, the tab shows the login area, and every row in `NEED_USER` must send the
		// user to login instead of its screen.
		assertEquals(View.VISIBLE, tab.findViewById(R.id.lay_login).getVisibility());
		assertEquals("登录/注册", text(tab, R.id.tv_login) + "/" + text(tab, R.id.tv_register));
		for (int id : NEED_USER) {
			assertEquals(LoginActivity.class.getName(), tap(tab, id).getComponent().getClassName());
		}
		int[] anyone = { R.id.tv_login, R.id.tv_register, R.id.lay_bangzhu, R.id.lay_about, R.id.lay_setting };
		Class<?>[] screens = { LoginActivity.class, Register_Activity.class, AggrementActivity.class,
				AboutActivity.class, SettingsActivity.class };
		for (int i = 0; i < anyone.length; i++) {
			assertEquals(screens[i].getName(), tap(tab, anyone[i]).getComponent().getClassName());
		}
		// The orders tab, signed out, must finish loading and then show its empty-list text.
		WaimaiOrderActivity orders = open(WaimaiOrderActivity.class, Backend.tab(3, WaimaiOrderActivity.class));
		Backend.idleUntil(() -> "尚无该类型的订单".equals(text(orders, R.id.list_no_data_tv)));

		signIn("13800138000");
		// Signing in changes only stored state, so the tab is paused and resumed to redraw with
		// the user's name, points and balance.
		controller.pause().resume();
		assertEquals("快快", text(tab, R.id.tv_name));
		assertEquals("500", text(tab, R.id.tv_jifen));
		// The balance shown must equal the one in the local user database, which `signIn` filled.
		assertEquals(new UserDBUtils(tab).getDbUserData().getMoney(), text(tab, R.id.tv_yue));
		assertEquals(R.drawable.default_head_img,
				shadowOf(((ImageView) tab.findViewById(R.id.iv_my_touxiang)).getDrawable()).getCreatedFromResId());
		for (int i = 0; i < NEED_USER.length; i++) {
			assertEquals(THEIR_SCREENS[i].getName(), tap(tab, NEED_USER[i]).getComponent().getClassName());
		}
	}

	@Test
	public void onlineServiceListsTheShopWithTheLastMessage() {
		signIn("13800138000");
		Backend.Inbox inbox = new Backend.Inbox();
		// The nano-time suffix makes the text unique, so the check matches this run's message and
		// not an older one with the same wording.
		String answer = "马上催单" + System.nanoTime();
		ChatApi.sendMessage(inbox, RuntimeEnvironment.getApplication(), "1", "1", "1", answer, URLS.SEND_MESSAGE);
		// Waits for the send to be answered before the chat list is opened, so the list already
		// contains the message.
		inbox.await();
		UserChatListActivity chats = open(UserChatListActivity.class, tap(accountTab().get(), R.id.lay_kefu));
		ListView list = (ListView) chats.findViewById(R.id.lv_shop_chat_list);
		Backend.idleUntil(() -> !rows(list).isEmpty());
		FoodShop shop = (FoodShop) rows(list).get(0);
		assertEquals("老北京炸酱面馆", shop.getName());
		assertEquals(answer, shop.getContent());
	}

	@Test
	public void bindACardThenAWithdrawalLowersTheBalance() {
		signIn("13800138000");
		MyMoneyActivity money = open(MyMoneyActivity.class, tap(accountTab().get(), R.id.lay_yue));
		ActivityController<AccountWithdrawActivity> controller = Robolectric
				.buildActivity(AccountWithdrawActivity.class, tap(money, R.id.btn_withdraw)).setup();
		AccountWithdrawActivity withdraw = controller.get();
		ListView list = (ListView) withdraw.findViewById(R.id.lv_my_withdraw);
		// Position 1 of the list's adapter is the header view that holds the balance and the bind
		// and apply rows.
		View header = list.getAdapter().getView(1, null, list);
		// The balance is read before the withdrawal, and the expected balance afterwards is worked
		// out from it.
		String before = new UserDBUtils(withdraw).getDbUserData().getMoney();

		NewBindBankCardActivity bind = open(NewBindBankCardActivity.class, tap(header.findViewById(R.id.lay_bank_bind), withdraw));
		// Confirming before a bank is chosen is refused first, ahead of any other field check.
		assertEquals("请选择开户银行", toastAfter(bind.findViewById(R.id.btn_ensure)));
		Intent choose = tap(bind, R.id.lay_bank_choose);
		BankListActivity banks = open(BankListActivity.class, choose);
		pick(banks, "招商银行");
		// The bank list's result is passed back to the bind screen under the same request intent,
		// as if the bank list had returned on its own.
		shadowOf(bind).receiveResult(choose, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		// A time-based card number keeps each run's card distinct, and its last four digits
		// identify it in later lists.
		String cardNo = "622" + System.currentTimeMillis();
		type(bind, R.id.et_opening_bank, "西城支行");
		type(bind, R.id.et_bank_name, "张快快");
		type(bind, R.id.et_bank_phone, "13800138000");
		// A four-digit card number is refused; no dialog is left showing after the refusal.
		type(bind, R.id.et_bank_cardcode, "6221");
		assertEquals("银行卡号格式不正确", toastAfter(bind.findViewById(R.id.btn_ensure)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(bind, R.id.et_bank_cardcode, cardNo);
		assertEquals("绑定成功", toastAfter(bind.findViewById(R.id.btn_ensure)));

		ApplyForWithdrawActivity apply = open(ApplyForWithdrawActivity.class,
				tap(header.findViewById(R.id.lay_apply_for_withdraw), withdraw));
		String last4 = cardNo.substring(cardNo.length() - 4);
		// The new card must head the card list, matched by its last four digits.
		assertTrue(rows((ListView) apply.findViewById(R.id.lv_cards)).get(0).toString().endsWith(last4));
		// An amount above any balance is refused as insufficient before any request changes the
		// balance.
		type(apply, R.id.et_money, "100000");
		assertEquals("余额不足", toastAfter(apply.findViewById(R.id.btn_apply)));
		type(apply, R.id.et_money, "10");
		toastAfter(apply.findViewById(R.id.btn_apply));

		controller.pause().resume();
		// For example, a balance of "120.00" gives "110.00": subtracting `BigDecimal.TEN` keeps
		// the scale, and `toPlainString` avoids exponent notation.
		String after = new BigDecimal(before).subtract(BigDecimal.TEN).toPlainString();
		Backend.idleUntil(() -> after.equals(((TextView) header.findViewById(R.id.tv_balance)).getText().toString()));
		// The newest withdrawal is first in the list, with status "1" and the card just bound.
		Backend.idleUntil(() -> ((WithdrawBean) rows(list).get(0)).getStatus().equals("1")
				&& ((WithdrawBean) rows(list).get(0)).getCard_id().endsWith(last4));
	}

	@Test
	public void settingsDoTheirJobsThenSignOutToTabZero() throws Exception {
		// A 1 MiB file in the picture cache guarantees the cache size shows as at least 1M, which
		// the `[1-9].*M` pattern checks.
		try (FileOutputStream out = new FileOutputStream(Contents.TEMP_PIC_PATH + "cached.jpg")) {
			out.write(new byte[1 << 20]);
		}
		signIn("13900139000");
		SettingsActivity settings = open(SettingsActivity.class, tap(accountTab().get(), R.id.lay_setting));
		// The product of the two lengths is positive only once both the cache size and the phone
		// number have been filled.
		Backend.idleUntil(() -> text(settings, R.id.mClearCache).length() * text(settings, R.id.tv_dial).length() > 0);
		assertEquals("400-800-1234", text(settings, R.id.tv_dial));
		assertTrue(text(settings, R.id.mClearCache).matches("[1-9].*M"));
		assertEquals(WelcomeActivity.class.getName(), tap(settings, R.id.lay_look_welcome).getComponent().getClassName());
		View push = settings.findViewById(R.id.iv_push_news);
		push.performClick();
		// Switching push off stores false under "message" and swaps the switch's background
		// drawable.
		assertFalse(PreferencesManager.getInstance().getBoolean("message", true));
		assertEquals(R.drawable.left_right_guan, shadowOf(push.getBackground()).getCreatedFromResId());
		assertEquals("清除成功", toastAfter(settings.findViewById(R.id.lay_clear_me)));
		// After clearing, the cache size reads "0M", so the 1 MiB file was removed.
		assertEquals("0M", text(settings, R.id.mClearCache));
		assertEquals("已经是最新版本啦", toastAfter(settings.findViewById(R.id.lay_update)));

		settings.findViewById(R.id.btn_exit_account).performClick();
		// Idling the main looper runs the work the exit button posts before sign-out is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(UserUtil.isLogin(settings));
		assertTrue(settings.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void webPageShowsTheGivenUrlAndTitle() {
		String url = "http://127.0.0.1/share/food.html";
		TWActivity page = open(TWActivity.class, new Intent().putExtra("url", url).putExtra("title", "新品推荐"));
		assertEquals("新品推荐", text(page, R.id.tv_title));
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Robolectric now checks that each started intent resolves, so an intent no installed
		// activity handles fails to start. The client must still report the link as handled.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app-market app here
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tmast://appdetails?pname=com.quabevo.kkdj"));
	}

	@Test
	public void aReturnAfterLoadMoreShowsTheWithdrawalsFromPageOne() {
		signIn("13800138000");
		String session = new UserDBUtils(RuntimeEnvironment.getApplication()).getDbUserData().getSessionid();
		Backend.Inbox inbox = new Backend.Inbox();
		// Ten withdrawals of 0.01 each are made directly through the API; 10028 is the reply code
		// for each accepted request.
		for (int i = 0; i < 10; i++) {
			UserApi.applyForWithdraw(inbox, RuntimeEnvironment.getApplication(), session, "1", "0.01", URLS.APPLY_FOR_WITHDRAW);
			assertEquals(10028, inbox.await().what);
		}
		ActivityController<AccountWithdrawActivity> controller = Robolectric.buildActivity(AccountWithdrawActivity.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.lv_my_withdraw);
		// A first page of exactly ten rows shows the page size is ten, so loading more must go
		// past ten.
		Backend.idleUntil(() -> rows(list).size() == 10);
		Backend.loadMore(list);
		Backend.idleUntil(() -> rows(list).size() > 10);
		controller.pause().resume();
		// Resuming reloads from page one, so the list drops back to ten rows instead of keeping
		// the extra page.
		Backend.idleUntil(() -> rows(list).size() == 10);
	}

	@Test
	public void profileSavesNicknameAvatarAndDistrictInPinyinOrder() {
		signIn("13900139000");
		ActivityController<AccountActivity> controller = accountTab();
		ActivityController<AlterAccountDataActivity> profile = Robolectric
				.buildActivity(AlterAccountDataActivity.class, tap(controller.get(), R.id.iv_my_touxiang)).setup();
		AlterAccountDataActivity data = profile.get();

		Region_Sheng_Activity provinces = open(Region_Sheng_Activity.class, tap(data, R.id.tv_area));
		Region_City_Activity cities = open(Region_City_Activity.class, pick(provinces, "广东省"));
		ActivityController<Region_Xian_Activity> picker = Robolectric
				.buildActivity(Region_Xian_Activity.class, pick(cities, "深圳市")).create().start();
		// The touch lands while the list is still empty; it must not throw.
		picker.get().findViewById(R.id.MyLetterListView01) // the letter bar, before the districts have come
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Region_Xian_Activity districts = picker.postCreate(null).resume().visible().get();
		ListView list = (ListView) districts.findViewById(R.id.list_view);
		List<String> names = new ArrayList<String>();
		for (Object row : rows(list)) {
			names.add(((RegionBean) row).getRegionName());
		}
		// The districts come back sorted by the pinyin of their names (F, L, N), not in server
		// order.
		assertEquals(List.of("福田区", "罗湖区", "南山区"), names);
		// Position 2 is the third district; choosing it saves its code under "areaId" and finishes
		// all three region screens.
		list.performItemClick(null, 2, 2);
		assertEquals("440305", PreferencesManager.getInstance().getString("areaId", null));
		assertTrue(districts.isFinishing() && cities.isFinishing() && provinces.isFinishing());
		profile.pause().resume();
		assertEquals("所在地区：南山区", text(data, R.id.tv_area));

		data.findViewById(R.id.iv_header).performClick();
		// The first item of the avatar dialog starts an activity whose result is then faked as
		// `RESULT_OK`, with an 8×8 bitmap in the "data" extra.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		type(data, R.id.et_nickname, "小美美");
		toastAfter(data.findViewById(R.id.btn_save));
		assertTrue(data.isFinishing());
		// The saved avatar is an upload on the local backend, whose file name begins "header_2_"
		// for user 2.
		assertTrue(new UserDBUtils(data).getDbUserData().getHeader()
				.startsWith("http://127.0.0.1:" + Backend.start().getPort() + "/kuaikuaidaojia/upload/header_2_"));
		controller.pause().resume();
		assertEquals("小美美", text(controller.get(), R.id.tv_name));
		ImageView avatar = (ImageView) controller.get().findViewById(R.id.iv_my_touxiang);
		// The account tab shows the new avatar only once the image has downloaded and decoded to a
		// `BitmapDrawable`.
		Backend.idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void favouritesListTheShopsMarkedOnTheShopPage() {
		signIn("13900139000");
		WaiMaiMainActivity page = open(WaiMaiMainActivity.class, new Intent().putExtra("foodshopid", "2"));
		// The same view both adds and removes the shop from favourites, so the second tap at the
		// end puts the state back.
		assertEquals("收藏成功", toastAfter(page.findViewById(R.id.tv_takeout_my)));
		MyCollectActivity mine = open(MyCollectActivity.class, tap(accountTab().get(), R.id.lay_my_collect));
		ListView list = (ListView) mine.findViewById(R.id.list_view);
		assertEquals(2, ((FoodShop) rows(list).get(0)).getId());
		// Each favourite row opens the shop page with its id as the "foodshopid" extra.
		assertEquals("2", tap(list.getAdapter().getView(0, null, list), mine).getStringExtra("foodshopid"));
		assertEquals("已取消收藏", toastAfter(page.findViewById(R.id.tv_takeout_my)));
	}
}
