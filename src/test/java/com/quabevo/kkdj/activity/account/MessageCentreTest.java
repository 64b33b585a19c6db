package com.quabevo.kkdj.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.good.js.JsFoodShopListActivity;
import com.quabevo.kkdj.activity.good.order.GoodsOrderDetailsActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.GroupbuyShopBean;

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
import static org.junit.Assert.assertTrue;

/** The message centre, as user 2 (13900139000), whose messages of each kind the server's data holds. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	@Before
	public void setUp() {
		Backend.start();
		Backend.Inbox inbox = new Backend.Inbox();
		UserApi.login(inbox, RuntimeEnvironment.getApplication(), "13900139000", "123456", URLS.URL_LOGIN);
		inbox.await();
	}

	/** The adapter of a screen's list, without the list's header and footer. */
	private static ListAdapter rows(Activity screen, int id) {
		ListView list = (ListView) screen.findViewById(id);
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Starts the screen an intent names and returns the texts of its item once they are loaded. */
	private static List<String> detail(Intent intent) throws Exception {
		Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		ViewGroup fields = (ViewGroup) screen.findViewById(R.id.ll_detail_fields);
		Backend.idleUntil(() -> fields.getChildCount() > 1);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < fields.getChildCount(); i++) {
			texts.add(((TextView) fields.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	@Test
	public void anotherUsersGoodsOrderIsRefused() {
		Activity screen = Robolectric.buildActivity(GoodsOrderDetailsActivity.class,
				new Intent().putExtra("goodsorderid", "2")).setup().get();
		Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ll_detail_fields)).getChildCount());
	}

	@Test
	public void aKindsShopListHasOnlyItsShopsBestRatedFirst() {
		Activity screen = Robolectric.buildActivity(JsFoodShopListActivity.class,
				new Intent().putExtra("web_type", 3).putExtra("item_id", "1")).setup().get();
		Backend.idleUntil(() -> rows(screen, R.id.lv_myposts).getCount() > 0);
		ListAdapter shops = rows(screen, R.id.lv_myposts);
		assertEquals(2, shops.getCount());
		assertEquals("老胡同涮肉", ((GroupbuyShopBean) shops.getItem(0)).getName());
		assertEquals("川味小馆", ((GroupbuyShopBean) shops.getItem(1)).getName());
	}

	@Test
	public void theRedPacketListHasTheUsersUnusedOnes() {
		Activity screen = Robolectric.buildActivity(MyHongbaoListActivity.class).setup().get();
		Backend.idleUntil(() -> rows(screen, R.id.lv_vouchers).getCount() > 0);
		ListAdapter list = rows(screen, R.id.lv_vouchers);
		assertEquals(1, list.getCount());
		android.view.View row = list.getView(0, null, (ViewGroup) screen.findViewById(R.id.lv_vouchers));
		assertEquals("￥10", ((TextView) row.findViewById(R.id.tv_voucher_money)).getText().toString());
		assertEquals("满100元可用", ((TextView) row.findViewById(R.id.tv_voucher_limit)).getText().toString());
	}
}
