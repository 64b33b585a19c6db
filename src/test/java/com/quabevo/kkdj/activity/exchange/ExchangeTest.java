/*
 * Exercises the points exchange area: the tab with its balance, banners and items two to a row,
 * item details and comments, exchanging, the user's orders and their paging, picking up and rating
 * an order, and the category popups. Most tests reach the tab through exchangeTab, which goes via
 * TabsActivity and keeps the tab's controller in tab so a later step can pause and resume it.
 * Calls made straight to the API answer into inbox, whose await hands back the next Message.
 * Balances are read from the stored user record through points.
 */
package com.quabevo.kkdj.activity.exchange;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.TabsActivity;
import com.quabevo.kkdj.activity.account.AggrementActivity;
import com.quabevo.kkdj.activity.account.LoginActivity;
import com.quabevo.kkdj.activity.erqi.seekjob.JobListActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.CategoryOrderBean;
import com.quabevo.kkdj.bean.ExchangeBean;
import com.quabevo.kkdj.bean.ExchangeBeanResp;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.popwin.CategoryOrderPop;
import com.quabevo.kkdj.popwin.CategoryPop;
import com.quabevo.kkdj.util.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.quabevo.kkdj.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points tab (积分) as user 3 (13700137000, 300 points at the start) uses it. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
	/**
	 * Handler that direct API calls post replies to; await returns the next message, letting a
	 * test call the server and wait for its answer.
	 */
	private final Backend.Inbox inbox = new Backend.Inbox();
	/**
	 * Kept so a test can pause and resume the tab after exchanging and see the balance it shows
	 * reloaded.
	 */
	private ActivityController<ExchangeListActivity> tab;

	@Before
	public void setUp() {
		Backend.start();
		Backend.signIn("13700137000");
	}

	/**
	 * The balance stored on the device for the signed-in user, which the tab displays.
	 */
	private static int points() {
		return new UserDBUtils(RuntimeEnvironment.getApplication()).getDbUserData().getIntegral();
	}

	/** Opens tab 2 from the tab bar and waits for its rows (5 items, two to a row). */
	private ExchangeListActivity exchangeTab() {
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		// Building TabsActivity starts tab 0; that start is taken and dropped so the one read
		// after the click is tab 2's.
		shadowOf(tabs).getNextStartedActivity(); // tab 0
		((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
		Backend.idleUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
		Intent intent = shadowOf(tabs).getNextStartedActivity();
		assertEquals(ExchangeListActivity.class.getName(), intent.getComponent().getClassName());
		tab = Robolectric.buildActivity(ExchangeListActivity.class, intent).setup();
		ListView rows = (ListView) tab.get().findViewById(R.id.lv_list);
		// Five items two to a row give three rows: 5 / 2 rounded up is 3, the last with an empty
		// right half.
		Backend.idleUntil(() -> rows.getAdapter().getCount() == 3);
		return tab.get();
	}

	/** Row of the tab's list, left (0) or right (1) half. */
	private static View half(Activity list, int row, int side) {
		ListView rows = (ListView) list.findViewById(R.id.lv_list);
		// A null convert view asks the adapter to build a fresh row for that position.
		View view = rows.getAdapter().getView(row, null, rows);
		return view.findViewById(side == 0 ? R.id.lay_name_gouwuche_left : R.id.lay_name_gouwuche_right);
	}

	private static String text(Activity screen, int id) {
		// Searching from the decor view reaches every view in the activity's window.
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * The popup most recently shown in the app, used to reach the exchange confirm and not-enough
	 * popups.
	 */
	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// A list with header or footer views wraps its adapter; unwrapping counts data rows only,
		// so a 加载更多 footer is left out.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private List<ExchangeBean> myOrders() {
		// Fetches user 3's exchange orders straight from the server, bypassing the screens, so the
		// count can be compared before and after a refused exchange.
		PointApi.getMyExchangeList(inbox, RuntimeEnvironment.getApplication(), "3", null, "100", "1",
				URLS.GET_MY_EXCHANGE_LIST);
		return ((ExchangeBeanResp) inbox.await().obj).getData();
	}

	private static void waitMs(long ms) {
		// Runs the looper until the wall clock passes the deadline, giving anything posted within
		// that time the chance to run.
		long end = System.currentTimeMillis() + ms;
		Backend.idleUntil(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void theTabShowsPointsBannersItemsTwoToARowAndThePointsRules() {
		ExchangeListActivity list = exchangeTab();
		// The header shows the stored balance as plain text, e.g. 300 shown as "300".
		assertEquals(points() + "", text(list, R.id.tv_jifen));
		android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager) list.findViewById(R.id.vp);
		Backend.idleUntil(() -> banners.getAdapter() != null);
		assertEquals(2, banners.getAdapter().getCount());
		assertEquals("不锈钢保温杯", text(half(list, 0, 0), R.id.tv_goods_name_left));
		ImageView picture = (ImageView) half(list, 0, 0).findViewById(R.id.iv_img_left);
		Backend.idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
		assertEquals("环保购物袋", text(half(list, 0, 1), R.id.tv_goods_name_right));
		// Row 2 holds only the fifth item: its left half shows price 450 and its right half is
		// hidden.
		assertEquals("450", text(half(list, 2, 0), R.id.tv_goods_price_left));
		assertEquals(View.GONE, half(list, 2, 1).getVisibility());

		list.findViewById(R.id.tv_right_delete).performClick();
		Activity rules = next(list);
		assertEquals(AggrementActivity.class, rules.getClass());
		WebView web = (WebView) rules.findViewById(R.id.webview_xieyi);
		Backend.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// The rules link opens the agreement screen showing the points rules text.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("100积分可抵扣1元"));
	}

	@Test
	public void anItemsDetailShowsImagesPriceAndLatestCommentsOnceAfterAResume() {
		ExchangeListActivity list = exchangeTab();
		// The first row's left half is the 200-point item, which has comments and one image.
		half(list, 0, 0).performClick();
		ActivityController<ExchangeDetailActivity> detail = Robolectric.buildActivity(ExchangeDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		ViewGroup comments = (ViewGroup) detail.get().findViewById(R.id.duihuan_detail_comment_list);
		// Waits for both the three listed comments and the price so neither assertion below races
		// its reply.
		Backend.idleUntil(() -> comments.getChildCount() == 3 && text(detail.get(), R.id.point_value).length() > 0);
		assertEquals("200积分兑换", text(detail.get(), R.id.point_value));
		assertEquals("领取很方便。", text(comments.getChildAt(0), R.id.goods_comment_content));
		// The counter shows 11, the total, while only three comments are listed on the detail.
		assertEquals("11", text(detail.get(), R.id.goods_comment_count));
		ViewGroup images = (ViewGroup) detail.get().findViewById(R.id.img_lay);
		assertEquals(1, images.getChildCount());

		// Pause and resume run the screen's resume path again. A second later the comment and
		// image counts must be unchanged, so reloading may not append duplicates.
		detail.pause().resume();
		waitMs(1000);
		assertEquals(3, comments.getChildCount());
		assertEquals(1, images.getChildCount());
	}

	@Test
	public void userReviewsListsAllCommentsTenAtATimeAndNoneForAnItemWithout() {
		ExchangeListActivity list = exchangeTab();
		half(list, 0, 0).performClick();
		Activity detail = next(list);
		detail.findViewById(R.id.goods_comment_detail_lay).performClick();
		Activity all = next(detail);
		ListView comments = (ListView) all.findViewById(R.id.lv_foods);
		Backend.idleUntil(() -> rows(comments).getCount() == 10);
		assertEquals("领取很方便。", text(rows(comments).getView(0, null, comments), R.id.goods_comment_content));
		// The last view of the outer adapter is the 加载更多 footer, not a comment.
		TextView more = (TextView) comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments);
		assertEquals("加载更多", more.getText().toString());
		more.performClick();
		// Eleven comments at ten a page: the second page brings one row, fewer than a full page,
		// so the footer is collapsed to height 0.
		Backend.idleUntil(() -> rows(comments).getCount() == 11);
		assertEquals("容量刚好，上班带着用。", text(rows(comments).getView(10, null, comments), R.id.goods_comment_content));
		assertEquals(0, more.getLayoutParams().height);

		// The third row's left half is the fifth item, which has no comments, so its all-comments
		// screen shows the no-data layout and zero rows.
		half(list, 2, 0).performClick();
		Activity empty = next(list);
		empty.findViewById(R.id.goods_comment_detail_lay).performClick();
		Activity none = next(empty);
		Backend.idleUntil(() -> none.findViewById(R.id.list_no_data_lay).isShown());
		assertEquals(0, rows((ListView) none.findViewById(R.id.lv_foods)).getCount());
	}

	@Test
	public void myExchangesAfterLoadMoreAndAReturnStartAgainFromPageOne() {
		// Switches the stored user before the screen is built, so the list loads user 2's orders.
		Backend.signIn("13900139000"); // user 2: eleven orders
		ActivityController<MyExchageActivity> mine = Robolectric.buildActivity(MyExchageActivity.class).setup();
		ListView orders = (ListView) mine.get().findViewById(R.id.my_point_duihuan_list);
		// Eleven orders at ten a page: 10 first, 11 after loading more, then back to 10 after
		// resume reloads from page one.
		Backend.idleUntil(() -> rows(orders).getCount() == 10);
		Backend.loadMore(orders);
		Backend.idleUntil(() -> rows(orders).getCount() == 11);
		mine.pause().resume();
		Backend.idleUntil(() -> rows(orders).getCount() == 10);

		// A success message with no list is sent to the screen's handler while its dialog is up;
		// the dialog must still be dismissed.
		mine.get().showProgressDialog(); // a reply with no list ends 加载中... too
		Backend.handlerOf(mine.get()).obtainMessage(MyExchageActivity.GET_POINT_LIST_SUCCESS).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aReusedRowOfMyExchangesShowsNoStatusForAnOrderWithout() {
		// The first order's status "1" gives the row 去领取 and a background. Binding an order with
		// an empty status into the same row must clear both.
		MyExchageAdapter adapter = new MyExchageAdapter(RuntimeEnvironment.getApplication());
		adapter.setData(List.of((ExchangeBean) GsonUtil.getObject("{\"name\":\"环保购物袋\",\"status\":\"1\"}", ExchangeBean.class),
				(ExchangeBean) GsonUtil.getObject("{\"name\":\"不锈钢保温杯\",\"status\":\"\"}", ExchangeBean.class)));
		View row = adapter.getView(0, null, null);
		assertEquals("去领取", text(row, R.id.duihuan_txt));
		assertEquals("", text(adapter.getView(1, row, null), R.id.duihuan_txt));
		assertEquals(null, row.findViewById(R.id.duihuan_txt).getBackground());
	}

	@Test
	public void aConfirmAfterSigningInFromThePopupExchangesForTheSignedInUser() {
		new UserDBUtils(RuntimeEnvironment.getApplication()).userCreateUpdate(true, new UserBean(), false); // signed out
		Activity detail = Robolectric.buildActivity(ExchangeDetailActivity.class,
				new Intent().putExtra("id", "2").putExtra("type", "积分兑换")).setup().get();
		Backend.idleUntil(() -> text(detail, R.id.point_value).equals("50积分兑换"));
		detail.findViewById(R.id.immediately_duihuan_btn).performClick();
		View sure = popup().findViewById(R.id.sure_btn);
		sure.performClick();
		// Confirming while signed out opens login. After signing in, pressing the same popup's
		// confirm exchanges for the user now stored, so the user is taken at confirm time.
		assertEquals(LoginActivity.class, next(detail).getClass());
		Backend.signIn("13700137000");
		sure.performClick();
		assertEquals(MyExchageActivity.class, next(detail).getClass());
		assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exchangingLowersThePointsAndShowsTheOrderWithItsCode() {
		ExchangeListActivity list = exchangeTab();
		int before = points();
		// The first row's right half is the 50-point shopping bag.
		half(list, 0, 1).performClick();
		Activity detail = next(list);
		Backend.idleUntil(() -> text(detail, R.id.point_value).equals("50积分兑换"));
		detail.findViewById(R.id.immediately_duihuan_btn).performClick();
		assertEquals("兑换该商品需要50积分", text(popup(), R.id.index));
		popup().findViewById(R.id.sure_btn).performClick();

		// On success the detail opens the user's orders and toasts 兑换成功！; the new order is first
		// in the list.
		Activity mine = next(detail);
		assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
		ListView orders = (ListView) mine.findViewById(R.id.my_point_duihuan_list);
		Backend.idleUntil(() -> rows(orders) != null && rows(orders).getCount() > 0);
		ExchangeBean order = (ExchangeBean) rows(orders).getItem(0);
		View row = rows(orders).getView(0, null, orders);
		assertEquals("环保购物袋", text(row, R.id.seller_name));
		assertEquals("去领取", text(row, R.id.duihuan_txt));
		row.performClick();
		Activity mineDetail = next(mine);
		Backend.idleUntil(() -> text(mineDetail, R.id.consume_code).length() > 0);
		// The order detail shows the same pick-up code the list item carries, eight characters
		// long.
		assertEquals(order.getCode(), text(mineDetail, R.id.consume_code));
		assertEquals(8, order.getCode().length());

		// Resuming the tab reloads the balance: 300 before becomes 250 after the 50-point
		// exchange.
		tab.pause().resume();
		Backend.idleUntil(() -> text(list, R.id.tv_jifen).equals(before - 50 + ""));
	}

	@Test
	public void withTooFewPointsTheNotEnoughPopupShowsAndNothingIsTaken() {
		ExchangeListActivity list = exchangeTab();
		int before = points();
		int orders = myOrders().size();
		// The second row's left half is the 800-point item, more than the 300 the user holds.
		half(list, 1, 0).performClick();
		Activity detail = next(list);
		Backend.idleUntil(() -> text(detail, R.id.point_value).equals("800积分兑换"));
		detail.findViewById(R.id.immediately_duihuan_btn).performClick();
		View submit = popup();
		submit.findViewById(R.id.sure_btn).performClick();
		// Waits until a different popup replaces the confirm one; it must contain the not-enough
		// layout.
		Backend.idleUntil(() -> popup() != submit);
		assertTrue(popup().findViewById(R.id.point_not_enough_lay) != null);

		// Refreshes the stored user from the server before comparing, so any server-side deduction
		// would show; balance and order count must be unchanged.
		UserApi.refreshUser(inbox, detail, new UserDBUtils(detail).getDbUserData().getSessionid(), URLS.REFRESH_USER);
		inbox.await();
		assertEquals(before, points());
		assertEquals(orders, myOrders().size());
	}

	@Test
	public void pickingUpAndRatingMoveTheOrderToExchangedAndRatedAndTheRatingShowsOnTheItem() {
		// Places an order for item 2 as user 3 directly; its reply must carry what 1135 before the
		// screens are driven.
		PointApi.submitExchangeOrder(inbox, RuntimeEnvironment.getApplication(), "2", "3", URLS.SUBMIT_EXCHANGE_ORDER);
		assertEquals(1135, inbox.await().what);
		ExchangeListActivity list = exchangeTab();
		list.findViewById(R.id.tv_my_exchage).performClick();
		Activity mine = next(list);
		ListView orders = (ListView) mine.findViewById(R.id.my_point_duihuan_list);
		Backend.idleUntil(() -> rows(orders) != null && rows(orders).getCount() > 0);
		// The newest order is first; its id is kept to open the rated detail at the end.
		String orderId = ((ExchangeBean) rows(orders).getItem(0)).getId();
		rows(orders).getView(0, null, orders).performClick();
		Activity detail = next(mine);
		View getGoods = detail.findViewById(R.id.get_goods_btn);
		// The pick-up button shows only once the order detail has loaded.
		Backend.idleUntil(() -> getGoods.isShown());
		getGoods.performClick();
		popup().findViewById(R.id.sure_btn).performClick();
		Backend.idleUntil(() -> detail.findViewById(R.id.exchange_already_lay).isShown());
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		// A fresh popup for the same order, confirmed again, must be refused with 该商品已领取.
		new GetExchangedGoodsPop(detail, orderId, inbox).getContentView().findViewById(R.id.sure_btn).performClick();
		Backend.idleUntil(() -> "该商品已领取".equals(ShadowToast.getTextOfLatestToast()));
		ListView again = (ListView) Robolectric.buildActivity(MyExchageActivity.class).setup().get()
				.findViewById(R.id.my_point_duihuan_list);
		Backend.idleUntil(() -> rows(again) != null && rows(again).getCount() > 0);
		// A newly built order list shows the order's status as 已兑换.
		assertEquals("已兑换", text(rows(again).getView(0, null, again), R.id.duihuan_txt));

		detail.findViewById(R.id.comment_btn).performClick();
		Activity rate = next(detail);
		rate.findViewById(R.id.submit_exchange_comment_imv).performClick();
		// Submitting with no text is refused with a toast; text and four stars then go through and
		// the screen finishes.
		assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
		((TextView) rate.findViewById(R.id.exchange_comment_edt)).setText("袋子结实，很好用");
		((RatingBar) rate.findViewById(R.id.comment_star)).setRating(4);
		rate.findViewById(R.id.submit_exchange_comment_imv).performClick();
		Backend.idleUntil(rate::isFinishing);

		// Opened in 我的积分兑换 mode with the order id, the detail shows 已评价 on its button and the new
		// comment, with 4 stars, first among the item's comments.
		Activity rated = Robolectric.buildActivity(ExchangeDetailActivity.class, new Intent()
				.putExtra("orderId", orderId).putExtra("exchangeId", "2").putExtra("type", "我的积分兑换")).setup().get();
		Backend.idleUntil(() -> "已评价".equals(text(rated, R.id.comment_btn)));
		ViewGroup comments = (ViewGroup) rated.findViewById(R.id.duihuan_detail_comment_list);
		Backend.idleUntil(() -> comments.getChildCount() > 0);
		assertEquals("袋子结实，很好用", text(comments.getChildAt(0), R.id.goods_comment_content));
		assertEquals(4f, ((RatingBar) comments.getChildAt(0).findViewById(R.id.goods_star)).getRating(), 0f);
	}

	@Test
	public void categoryPopListsCountsAndCategoryOrderPopMarksTheTappedOne() {
		ExchangeListActivity list = exchangeTab();
		ListView pop = (ListView) new CategoryPop(list, "积分兑换").getContentView().findViewById(R.id.category_list);
		Backend.idleUntil(() -> pop.getAdapter() != null);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < pop.getAdapter().getCount(); i++) {
			shown.add(text(pop.getAdapter().getView(i, null, pop), R.id.tv_name));
		}
		// 积分兑换 mode lists 全部 with the total, then each category with its own count: 2 + 3 = 5.
		assertEquals(List.of("全部（5）", "生活用品（2）", "数码配件（3）"), shown);
		// In 找工作 mode the popup posts its choice to the static JobListActivity.handler_. The test
		// points it at inbox and restores null in finally so the handler does not outlive this
		// test.
		JobListActivity.handler_ = inbox;
		try {
			ListView jobs = (ListView) new CategoryPop(list, "找工作").getContentView().findViewById(R.id.category_list);
			Backend.idleUntil(() -> jobs.getAdapter() != null);
			assertEquals("全部（6）", text(jobs.getAdapter().getView(0, null, jobs), R.id.tv_name));
			jobs.performItemClick(null, 2, 0);
			Message chosen = inbox.await();
			assertEquals(10163, chosen.what);
			assertEquals("快递配送", ((CategoryOrderBean) chosen.obj).getName());
		} finally {
			JobListActivity.handler_ = null;
		}

		List<CategoryOrderBean> categories = new ArrayList<CategoryOrderBean>();
		// Starts at 1 to skip the 全部 row, so only real categories go to CategoryOrderPop.
		for (int i = 1; i < pop.getAdapter().getCount(); i++) {
			categories.add((CategoryOrderBean) pop.getAdapter().getItem(i));
		}
		ListView order = (ListView) new CategoryOrderPop(list, categories, "积分兑换").getContentView()
				.findViewById(R.id.category_order_list);
		// Tapping position 1 must check only that category and draw its name in main_color.
		order.performItemClick(null, 1, 0);
		assertTrue(categories.get(1).isChecked() && !categories.get(0).isChecked());
		TextView marked = (TextView) order.getAdapter().getView(1, null, order).findViewById(R.id.tv_name);
		assertEquals(list.getResources().getColor(R.color.main_color), marked.getCurrentTextColor());
	}
}
