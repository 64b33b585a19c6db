/*
 * Robolectric tests cover the message centre as user 2: read state and colours, cancel and reorder
 * messages for a takeout order, newest-first paging, and the screen that each kind of message
 * opens. The helpers unwrap the list's header adapter, so row numbers count only messages. `find`
 * finds a message by push type and item id, and `tap` clicks that row's own view and returns the
 * intent it started. `start` builds whatever screen an intent names, and `detail` or `loaded` then
 * wait until that screen's reply has filled it.
 */
package com.quabevo.kkdj.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.good.order.GoodsOrderDetailsActivity;
import com.quabevo.kkdj.activity.takeout.order.FoodOrderDetailActivity;
import com.quabevo.kkdj.api.AddressApi;
import com.quabevo.kkdj.api.ChatApi;
import com.quabevo.kkdj.api.FoodApi;
import com.quabevo.kkdj.bean.GroupbuyShopBean;
import com.quabevo.kkdj.bean.MessageBean;
import com.quabevo.kkdj.bean.TakeoutAddressBean;
import com.quabevo.kkdj.bean.TakeoutOrderDestailsBean;
import com.quabevo.kkdj.bean.VouChersBean;
import com.quabevo.kkdj.db.UserDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, as user 2 (13900139000), whose messages of each kind the server's data holds. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets its own inbox for waiting on
	 * direct API replies.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final Backend.Inbox inbox = new Backend.Inbox();

	@Before
	public void setUp() {
		Backend.start();
		Backend.signIn("13900139000");
	}

	/** The adapter of a screen's list, without the list's header and footer. */
	private static ListAdapter rows(Activity screen, int id) {
		ListAdapter adapter = ((ListView) screen.findViewById(id)).getAdapter();
		// Unwrapping the `HeaderViewListAdapter` keeps the list's header out of the row numbers,
		// so row 0 is the newest message.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The message centre with its first page loaded, and with every page when all is true. */
	private static MessageListActivity centre(boolean all) {
		MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		Backend.idleUntil(() -> rows(centre, R.id.lv_myposts).getCount() > 0);
		// Loads more pages until the last row is message id "1", which is the oldest message
		// because the list is newest first. Each pass records the count and waits for it to grow,
		// so a page that adds nothing blocks the wait.
		while (all && !"1".equals(message(centre, rows(centre, R.id.lv_myposts).getCount() - 1).getId())) {
			int shown = rows(centre, R.id.lv_myposts).getCount();
			centre.onLoadMore();
			Backend.idleUntil(() -> rows(centre, R.id.lv_myposts).getCount() > shown);
		}
		return centre;
	}

	private static MessageBean message(Activity centre, int row) {
		return (MessageBean) rows(centre, R.id.lv_myposts).getItem(row);
	}

	private static int find(Activity centre, int pushType, String itemId, int localOrGlobal) {
		for (int i = 0; i < rows(centre, R.id.lv_myposts).getCount(); i++) {
			MessageBean m = message(centre, i);
			if (m.getPush_type() == pushType && m.getItem_id().equals(itemId)
					&& (pushType != 5 || m.getLocal_or_global() == localOrGlobal)) {
				return i;
			}
		}
		throw new AssertionError("no message " + pushType + "/" + itemId);
	}

	private static View row(Activity centre, int row) {
		// Builds a fresh row view from the wrapped adapter; `tap` fires this view's own click
		// handler, not the ListView's item click.
		return rows(centre, R.id.lv_myposts).getView(row, null, (ViewGroup) centre.findViewById(R.id.lv_myposts));
	}

	/** Taps the message and returns the intent of the screen it opened. */
	private static Intent tap(Activity centre, int pushType, String itemId, int localOrGlobal) {
		row(centre, find(centre, pushType, itemId, localOrGlobal)).performClick();
		return shadowOf(centre).getNextStartedActivity();
	}

	private static Activity start(Intent intent) throws Exception {
		// The target class is loaded by the name in the intent, so one helper can start any of the
		// detail screens.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** Starts the detail screen an intent names and returns the texts of its item once loaded. */
	private static List<String> detail(Intent intent) throws Exception {
		ViewGroup fields = (ViewGroup) start(intent).findViewById(R.id.ll_detail_fields);
		// A detail screen already holds one child before its reply arrives, as the refused order
		// in the last test shows, so more than one child means the fields are filled.
		Backend.idleUntil(() -> fields.getChildCount() > 1);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < fields.getChildCount(); i++) {
			texts.add(((TextView) fields.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/** The text of a screen's view once its reply has filled it. */
	private static String loaded(Activity screen, int id) {
		TextView view = (TextView) screen.findViewById(id);
		Backend.idleUntil(() -> view.getText().length() > 0);
		return view.getText().toString();
	}

	@Test
	public void aPlacedOrdersMessageIsUnreadUntilTappedWhichOpensTheOrderAndItsCancellingAddsOneAndItsIdIsNotReused() {
		String sessionid = new UserDBUtils(app).getDbUserData().getSessionid();
		// Saves a fresh delivery address and takes its id from the reply, so the order form below
		// refers to an address this user owns.
		AddressApi.saveTakeoutAddress(inbox, app, sessionid, null, "李到家", "13900139000", "海淀区中关村大街1号", "5号楼",
				URLS.ADD_OR_UPDATE_TAKEOUT_ADDRESS);
		int address = ((TakeoutAddressBean) inbox.await().obj).getId();
		// The order holds two of food 101 from shop 1, with pay type "5", to be sent right away.
		String form = "{\"foods\":[{\"id\":101,\"number\":2}],\"pay_type\":\"5\",\"sessionid\":\"" + sessionid
				+ "\",\"shop_id\":\"1\",\"address_id\":\"" + address + "\",\"send_time\":\"立即送餐\",\"is_piao\":\"0\"}";
		FoodApi.savaFoodOrder(inbox, app, form, URLS.SAVE_FOOD_ORDER);
		String order = ((TakeoutOrderDestailsBean) inbox.await().obj).getId();

		MessageListActivity centre = centre(false);
		int at = find(centre, 14, order, 0);
		MessageBean placed = message(centre, at);
		assertFalse(placed.getIs_read());
		assertEquals("外卖消息", ((TextView) row(centre, at).findViewById(R.id.tv_name)).getText().toString());
		// An unread message shows its description in black; once tapped it turns grey (#808080).
		assertEquals(Color.BLACK, ((TextView) row(centre, at).findViewById(R.id.tv_miaoshu)).getCurrentTextColor());
		Intent opened = tap(centre, 14, order, 0);
		assertEquals(FoodOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(order, opened.getStringExtra("foodorderid"));
		Backend.idleUntil(placed::getIs_read);
		assertEquals(Color.parseColor("#808080"),
				((TextView) row(centre, find(centre, 14, order, 0)).findViewById(R.id.tv_miaoshu)).getCurrentTextColor());

		// Operation "1" cancels the order, and after a refresh a type-15 message for it must be
		// newest.
		FoodApi.foodOrderOperaton(inbox, app, sessionid, order, "1", URLS.FOOD_ORDER_OPERATION);
		inbox.await();
		centre.onRefresh();
		Backend.idleUntil(() -> message(centre, 0).getPush_type() == 15);
		assertEquals("您在老北京炸酱面馆的订单已取消，订单号：" + order, message(centre, 0).getContent());
		assertEquals(order, tap(centre, 15, order, 0).getStringExtra("foodorderid"));
		// The refresh keeps the earlier placed-order message marked as read.
		assertTrue(message(centre, find(centre, 14, order, 0)).getIs_read());

		// After operation "3" on the old order, placing the same order again must get a new id.
		FoodApi.foodOrderOperaton(inbox, app, sessionid, order, "3", URLS.FOOD_ORDER_OPERATION);
		inbox.await();
		FoodApi.savaFoodOrder(inbox, app, form, URLS.SAVE_FOOD_ORDER);
		assertNotEquals(order, ((TakeoutOrderDestailsBean) inbox.await().obj).getId());
	}

	@Test
	public void theMessagesAreNewestFirstTenAPage() {
		MessageListActivity centre = centre(false);
		// The first page holds exactly ten messages.
		assertEquals(10, rows(centre, R.id.lv_myposts).getCount());
		centre = centre(true);
		for (int i = 1; i < rows(centre, R.id.lv_myposts).getCount(); i++) {
			// `create_time` is compared as a string, so this tests time order only while every
			// timestamp has the same fixed-width format.
			assertTrue(message(centre, i - 1).getCreate_time().compareTo(message(centre, i).getCreate_time()) >= 0);
		}
	}

	@Test
	public void eachKindOfMessageOpensItsScreenWithTheServersItem() throws Exception {
		// Sends the reply that makes the type-21 chat message exist, with the text checked further
		// down.
		ChatApi.sendMessage(inbox, app, "2", "1", "1", "本周满50减10", URLS.SEND_MESSAGE);
		inbox.await();
		MessageListActivity centre = centre(true);

		assertTrue(detail(tap(centre, 4, "1", 0)).contains("商家：老胡同涮肉"));
		assertTrue(detail(tap(centre, 5, "1", 4)).contains("人均：￥75.00"));
		assertTrue(detail(tap(centre, 5, "3", 2)).contains("每晚：￥199.00"));
		List<String> goodsOrder = detail(tap(centre, 6, "1", 0));
		assertEquals("待收货", goodsOrder.get(0));
		assertTrue(goodsOrder.contains("纯棉短袖T恤：×2  ￥59.00"));
		assertTrue(detail(tap(centre, 9, "1", 0)).contains("退款状态：申请中"));
		assertTrue(detail(tap(centre, 11, "1", 0)).contains("消费码：8264 1937 5520"));
		List<String> groupRefund = detail(tap(centre, 12, "1", 0));
		assertEquals("标准大床房一晚", groupRefund.get(0));
		assertTrue(groupRefund.contains("退款状态：已退款"));

		Activity shops = start(tap(centre, 5, "1", 3));
		Backend.idleUntil(() -> rows(shops, R.id.lv_myposts).getCount() > 0);
		// The shop list opened by message type 5, value 3 shows two shops, with the expected one
		// second.
		assertEquals(2, rows(shops, R.id.lv_myposts).getCount());
		assertEquals("川味小馆", ((GroupbuyShopBean) rows(shops, R.id.lv_myposts).getItem(1)).getName());

		// The red-packet message carries an empty item id, and its screen lists one voucher.
		Activity hongbao = start(tap(centre, 19, "", 0));
		Backend.idleUntil(() -> rows(hongbao, R.id.lv_vouchers).getCount() > 0);
		assertEquals(1, rows(hongbao, R.id.lv_vouchers).getCount());
		assertEquals("团购红包", ((VouChersBean) rows(hongbao, R.id.lv_vouchers).getItem(0)).getName());

		Intent chat = tap(centre, 21, "1", 0);
		// The chat screen is checked by class name, and it is opened with the sender's user id
		// "2".
		assertEquals("com.quabevo.kkdj.activity.chat.ChatActivity", chat.getComponent().getClassName());
		assertEquals("2", chat.getStringExtra("user_id"));
		assertEquals("老北京炸酱面馆回复了您：本周满50减10", message(centre, find(centre, 21, "1", 0)).getContent());
		assertEquals("1", tap(centre, 3, "1", 0).getStringExtra("foodshopid"));
		assertEquals("鲜果优选旗舰店", loaded(start(tap(centre, 2, "1", 0)), R.id.tv_shop_name));
		assertEquals("烟台红富士苹果 5斤装", loaded(start(tap(centre, 1, "1", 0)), R.id.tv_goods_name));
	}

	@Test
	public void anotherUsersGoodsOrderIsRefused() {
		// Goods order "2" belongs to another user, so the detail screen must refuse it.
		Activity screen = Robolectric.buildActivity(GoodsOrderDetailsActivity.class,
				new Intent().putExtra("goodsorderid", "2")).setup().get();
		Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		// The refused screen keeps only its one initial child, with no fields added.
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ll_detail_fields)).getChildCount());
	}
}
