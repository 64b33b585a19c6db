/*
 * Calls FoodApi.getFoodShoplist against the stub backend and reads the Message it hands to a
 * Backend.Inbox. That message is 7163 with a FoodShopResp when the list loads, and 7164 when the
 * server can't be reached. The returned shop ids show the ordering, the filtering and the paging.
 */
package com.quabevo.kkdj.api;

import android.os.Message;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.FoodShopResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FoodApiTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	private static List<String> ids(FoodShopResp resp) {
		List<String> ids = new ArrayList<String>();
		for (FoodShop shop : resp.getData()) {
			// Appending "" turns the id into a string whatever its declared type, so the result
			// compares with List.of strings.
			ids.add(shop.getId() + "");
		}
		return ids;
	}

	@Test
	public void homeShopListIsMostSoldFirst() {
		Backend.Inbox inbox = new Backend.Inbox();
		FoodApi.getFoodShoplist(inbox, RuntimeEnvironment.getApplication(), null, null, null, "", "3", "39.90", "116.40",
				"1", "100", URLS.GET_TAKEOUT_SHOP_LIST);
		Message msg = inbox.await();
		assertEquals(7163, msg.what);
		assertEquals(List.of("3", "2", "6", "5", "1", "4"), ids((FoodShopResp) msg.obj));
	}

	@Test
	public void shopListFiltersAndPages() {
		Backend.Inbox inbox = new Backend.Inbox();
		FoodApi.getFoodShoplist(inbox, RuntimeEnvironment.getApplication(), "1", "", null, "", "1", "39.90", "116.40",
				"2", "2", URLS.GET_TAKEOUT_SHOP_LIST);
		// With "2" and "2" as the last two arguments, the four matching shops split two a page
		// into two pages, and page 2 holds shops 2 and 5.
		FoodShopResp page2 = (FoodShopResp) inbox.await().obj;
		assertEquals(List.of("2", "5"), ids(page2));
		assertEquals("4", page2.getTotal_count() + "");
		assertEquals(2, page2.getTotal_page_count());

		FoodApi.getFoodShoplist(inbox, RuntimeEnvironment.getApplication(), "1", "11", "110101", "沙县", "1", "39.90", "116.40",
				"1", "10", URLS.GET_TAKEOUT_SHOP_LIST);
		// Adding the three further filters to the same query narrows it to shop 6 alone.
		assertEquals(List.of("6"), ids((FoodShopResp) inbox.await().obj));
	}

	@Test
	public void unreachableServerGivesFailureCode() {
		Backend.Inbox inbox = new Backend.Inbox();
		// The request goes to port 1 on the loopback address, where the test expects it to fail,
		// so the inbox receives 7164 rather than 7163.
		FoodApi.getFoodShoplist(inbox, RuntimeEnvironment.getApplication(), null, null, null, "", "3", "39.90", "116.40",
				"1", "100", "http://127.0.0.1:1/kuaikuaidaojia/phone/user/foodshop_list.action");
		Message msg = inbox.await();
		assertEquals(7164, msg.what);
	}
}
