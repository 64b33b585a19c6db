/*
 * Checks the takeout order tab: once orders load, the pager's lists show orders 2 and 1 under one
 * page and each order alone under two others, with the rest empty. Tapping an order opens its
 * detail screen with the order's id.
 */
package com.quabevo.kkdj.activity.takeout;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.takeout.order.FoodOrderDetailActivity;
import com.quabevo.kkdj.activity.takeout.order.WaimaiOrderActivity;
import com.quabevo.kkdj.bean.TakeoutOrderListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	/**
	 * Depth-first search that collects every ListView under view, in child order. The ListView
	 * check comes before the ViewGroup check, so a list's own children are not searched.
	 */
	private static void lists(View view, List<ListView> out) {
		if (view instanceof ListView) {
			out.add((ListView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				lists(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Ids of TakeoutOrderListBean items in adapter order. Any other item is skipped.
	 */
	private static List<String> ids(ListAdapter adapter) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof TakeoutOrderListBean) {
				ids.add(((TakeoutOrderListBean) item).getId());
			}
		}
		return ids;
	}

	@Test
	public void ordersAreListedUnderAllAndTheirStatusAndOpenTheirDetail() {
		Backend.signIn("13800138000");
		WaimaiOrderActivity tab = Robolectric.buildActivity(WaimaiOrderActivity.class).setup().get();
		List<ListView> pages = new ArrayList<ListView>();
		lists(tab.findViewById(R.id.pvr_groupbuy_user_pager), pages);
		List<List<String>> shown = new ArrayList<List<String>>();
		// The condition rebuilds shown on every check, clearing it first so results don't pile up.
		// A page without an adapter counts as empty.
		Backend.idleUntil(() -> {
			shown.clear();
			for (ListView page : pages) {
				shown.add(page.getAdapter() == null ? List.of() : ids(page.getAdapter()));
			}
			return shown.contains(List.of("2", "1"));
		});
		assertTrue(shown.toString(), shown.contains(List.of("2")) && shown.contains(List.of("1")));
		// Exactly three pages may hold orders. For example, with 5 pages, 2 must be empty.
		assertEquals(pages.size() - 3, shown.stream().filter(List::isEmpty).count());

		ListView all = pages.get(shown.indexOf(List.of("2", "1")));
		TakeoutOrderListBean first = (TakeoutOrderListBean) all.getAdapter().getItem(1);
		// The row view is built fresh and clicked, so the click listener must be on the row
		// itself. The started intent must carry that item's id as foodorderid.
		all.getAdapter().getView(1, null, all).performClick();
		Intent detail = shadowOf(tab).getNextStartedActivity();
		assertEquals(FoodOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.getId(), detail.getStringExtra("foodorderid"));
	}
}
