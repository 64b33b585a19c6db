/*
 * Covers the goods screens: an item's detail and the pages it opens, choosing a spec and adding to
 * the cart, the refusal of a local-only item nationwide, the web goods list with its URL choices
 * and offline retry, the home banner, and the picker popups and delivery calls. open builds
 * GoodsDetailsActivity for a goods id and a local_or_global scope, where 1 is nationwide, and
 * waits until the name is filled. Popups and API calls elsewhere post into a Backend.Inbox, and
 * the tests read the Message it returns.
 */
package com.quabevo.kkdj.activity.good;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.HomeActivity;
import com.quabevo.kkdj.activity.TabsActivity;
import com.quabevo.kkdj.activity.account.LoginActivity;
import com.quabevo.kkdj.activity.good.js.CommentTWActivity;
import com.quabevo.kkdj.activity.good.js.JsFenleiGoodsActivity;
import com.quabevo.kkdj.activity.good.js.SearchActivity;
import com.quabevo.kkdj.activity.good.order.GoodsDetailsActivity;
import com.quabevo.kkdj.activity.takeout.order.WaimaiOrderActivity;
import com.quabevo.kkdj.api.MysippingApi;
import com.quabevo.kkdj.bean.GroupFilmBean;
import com.quabevo.kkdj.bean.GroupbuyShopCategoryBean;
import com.quabevo.kkdj.bean.RegionBean;
import com.quabevo.kkdj.popwin.GroupbuyAreaHotelPopupWindow;
import com.quabevo.kkdj.popwin.GroupbuyFilePopupWindow;
import com.quabevo.kkdj.popwin.GroupbuyShopCategoryPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.quabevo.kkdj.Backend.next;
import static com.quabevo.kkdj.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	private static GoodsDetailsActivity open(String id, int scope) {
		GoodsDetailsActivity page = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent().putExtra("goodsid", id).putExtra("local_or_global", scope)).setup().get();
		// Only the name is waited on; the other fields are read without waiting, so they are
		// expected to arrive with it.
		Backend.idleUntil(() -> text(page, R.id.tv_goods_name).length() > 0);
		return page;
	}

	@Test
	public void anItemShowsItsDetailsAndOpensItsPages() {
		GoodsDetailsActivity page = open("1", 0);
		assertEquals("39.90", text(page, R.id.tv_price));
		assertEquals("鲜果优选旗舰店", text(page, R.id.tv_shop_name));
		assertEquals(3, ((ViewPager) page.findViewById(R.id.home_top_vp)).getAdapter().getCount());
		ViewGroup comments = (ViewGroup) page.findViewById(R.id.lay_comments);
		assertEquals(3, comments.getChildCount());
		// The first comment carries two pictures.
		assertEquals(2, ((ViewGroup) comments.getChildAt(0).findViewById(R.id.lay_tupian)).getChildCount());
		assertEquals(2, ((ListView) page.findViewById(R.id.lv_tuijian_goods)).getAdapter().getCount());

		page.findViewById(R.id.lay_template).performClick();
		// The template opens a page whose first child in lay_fenlei_goods is a WebView loaded with
		// the item's HTML.
		WebView web = (WebView) ((ViewGroup) next(page).findViewById(R.id.lay_fenlei_goods)).getChildAt(0);
		assertEquals("<p>烟台栖霞红富士，果径80mm以上</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

		page.findViewById(R.id.lay_comments_jinru).performClick();
		ListView all = (ListView) next(page).findViewById(R.id.lv_foods);
		// Header and footer views are subtracted so only the four comment rows are counted.
		Backend.idleUntil(() -> all.getAdapter().getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount() == 4);

		page.findViewById(R.id.lay_jinru_shop).performClick();
		Activity shop = next(page);
		Backend.idleUntil(() -> text(shop, R.id.tv_shop_address).length() > 0);
		assertEquals("朝阳区建国路88号", text(shop, R.id.tv_shop_address));
		assertEquals(2, ((ListView) shop.findViewById(R.id.lv_goods)).getAdapter().getCount());

		page.findViewById(R.id.lay_shop_address).performClick();
		// The route page's end label shows the shop's coordinates, longitude first.
		assertEquals("终点：116.47,39.91", text(next(page), R.id.tv_end));
	}

	@Test
	public void aChosenSpecShowsAndGoesIntoTheUsersCart() {
		GoodsDetailsActivity page = open("4", 1);
		page.findViewById(R.id.btn_add_cart).performClick();
		// Adding to the cart while signed out starts login instead.
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		Backend.signIn("13900139000");
		page.findViewById(R.id.lay_color_jinru).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		RadioGroup specs = (RadioGroup) pop.findViewById(R.id.rg_standards);
		// Picks the second spec; OK writes the choice into the label as spec and count, e.g. 浓香型
		// and 1件.
		specs.check(specs.getChildAt(1).getId());
		pop.findViewById(R.id.btn_ok).performClick();
		Backend.idleUntil(() -> text(page, R.id.tv_color).length() > 0);
		assertEquals("已选：浓香型，1件", text(page, R.id.tv_color));

		page.findViewById(R.id.btn_add_cart).performClick();
		Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		String first = ShadowToast.getTextOfLatestToast();
		assertTrue(first, first.startsWith("已加入购物车，购物车共"));
		ShadowToast.reset();
		page.findViewById(R.id.btn_add_cart).performClick();
		Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// Strips every non-digit from the first toast to get the cart total; the second add must
		// show that total plus one, e.g. 5 then 6.
		int before = Integer.parseInt(first.replaceAll("\\D", ""));
		assertEquals("已加入购物车，购物车共" + (before + 1) + "件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aChoiceGoesOnlyWithItsOwnItem() {
		Backend.signIn("13800138000");
		GoodsDetailsActivity apples = open("1", 0);
		apples.findViewById(R.id.lay_color_jinru).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		RadioGroup specs = (RadioGroup) pop.findViewById(R.id.rg_standards);
		specs.check(specs.getChildAt(1).getId());
		((EditText) pop.findViewById(R.id.tv_num)).setText("3");
		pop.findViewById(R.id.btn_ok).performClick();
		Backend.toastAfter(apples.findViewById(R.id.btn_add_cart));

		ListView others = (ListView) apples.findViewById(R.id.lv_tuijian_goods);
		// In the recommended list, row 1's left half is the tea and row 0's right half is the
		// oranges.
		others.getAdapter().getView(1, null, others).findViewById(R.id.lay_left).performClick();
		Activity tea = next(apples);
		Backend.idleUntil(() -> text(tea, R.id.tv_goods_name).length() > 0);
		tea.findViewById(R.id.btn_add_cart).performClick();
		pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("安溪铁观音 250g  ￥128.00", ((TextView) pop.findViewById(R.id.tv_goods_name)).getText().toString());
		specs = (RadioGroup) pop.findViewById(R.id.rg_standards);
		// The tea's popup must start with nothing checked (-1), so the apples' choice does not
		// carry over.
		assertEquals(-1, specs.getCheckedRadioButtonId());
		specs.check(specs.getChildAt(0).getId());
		pop.findViewById(R.id.btn_ok).performClick();
		Backend.toastAfter(tea.findViewById(R.id.btn_add_cart));

		others.getAdapter().getView(0, null, others).findViewById(R.id.lay_right).performClick();
		Activity oranges = next(apples);
		Backend.idleUntil(() -> text(oranges, R.id.tv_goods_name).length() > 0);
		Backend.toastAfter(oranges.findViewById(R.id.btn_add_cart));
		// The stub's cart for this user has one line per item: id, chosen spec and count. The
		// oranges had no spec chosen, so their line reads null.
		assertEquals("1 85mm×3\n4 清香型×1\n3 null×1\n", Backend.start().cart("13800138000"));
	}

	@Test
	public void aLocalOnlyItemIsRefusedNationwide() {
		GoodsDetailsActivity page = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent().putExtra("goodsid", "2").putExtra("local_or_global", 1)).setup().get();
		Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该商品不支持全网购", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCartIconShowsTheOrdersTab() {
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		// Tab 0's start is dropped so that the start read after tapping the cart icon is the
		// orders tab; the detail page then finishes.
		shadowOf(tabs).getNextStartedActivity();
		GoodsDetailsActivity page = open("1", 0);
		page.findViewById(R.id.iv_right2).performClick();
		Backend.idleUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
		assertEquals(WaimaiOrderActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	private static String url(JsFenleiGoodsActivity page) {
		// The URL last loaded into the page's WebView, which shows which listing query the page
		// chose.
		return shadowOf(page.getWebview()).getLastLoadedUrl();
	}

	@Test
	public void theGoodsPageLoadsByCategorySearchAndCode() {
		JsFenleiGoodsActivity byCategory = Robolectric.buildActivity(JsFenleiGoodsActivity.class, new Intent()
				.putExtra("where", 2).putExtra("subtype", "0").putExtra("itemid", "7")).setup().get();
		// where 2 with an itemid builds a /bdg/goods_cate/ URL that ends with the category id and
		// carries the location.
		assertTrue(url(byCategory), url(byCategory).contains(".shop-app.example/bdg/goods_cate/7?api=api&longitude="));

		ActivityController<JsFenleiGoodsActivity> c = Robolectric.buildActivity(JsFenleiGoodsActivity.class,
				new Intent().putExtra("where", 1).putExtra("subtype", "1").putExtra("title", "苹果")).setup();
		JsFenleiGoodsActivity bySearch = c.get();
		// where 1 switches to /qwg/ and puts the URL-encoded keyword at the end.
		assertTrue(url(bySearch).contains("/qwg/goods_cate/?api=api") && url(bySearch).endsWith("&key_word=" + Uri.encode("苹果")));
		bySearch.findViewById(R.id.iv_right1).performClick();
		Intent request = shadowOf(bySearch).getNextStartedActivity();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
		((EditText) search.findViewById(R.id.et_search)).setText("橙");
		search.findViewById(R.id.tv_search).performClick();
		// Hands the search screen's result back to the goods page; the pause and resume then make
		// it reload with the new keyword.
		shadowOf(bySearch).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		c.pause().resume();
		assertTrue(url(bySearch), url(bySearch).contains("/qwg/") && url(bySearch).endsWith("&key_word=" + Uri.encode("橙")));

		// A code lookup (where 3) asks in a dialog which scope to use: the left button gives
		// /bdg/, the right /qwg/, and both end with &appcode=6901.
		for (int button : new int[] { R.id.btn_left, R.id.btn_right }) {
			c = Robolectric.buildActivity(JsFenleiGoodsActivity.class,
					new Intent().putExtra("where", 3).putExtra("goods_code", "6901")).setup();
			ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
			c.pause().resume();
			String scope = button == R.id.btn_left ? "/bdg/" : "/qwg/";
			assertTrue(url(c.get()), url(c.get()).contains(scope) && url(c.get()).endsWith("&appcode=6901"));
		}
	}

	@Test
	public void pagesOpenedOfflineLoadOnRetryOnceConnected() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network both pages open on the no-wifi layout. The network is restored
		// before retry, so the retry shows the content.
		shadowOf(cm).setActiveNetworkInfo(null);
		JsFenleiGoodsActivity goods = Robolectric.buildActivity(JsFenleiGoodsActivity.class, new Intent()
				.putExtra("where", 2).putExtra("subtype", "0").putExtra("itemid", "7")).setup().get();
		Activity web = Robolectric.buildActivity(CommentTWActivity.class, new Intent().putExtra("url", "http://127.0.0.1/")).setup().get();
		shadowOf(cm).setActiveNetworkInfo(online);
		for (Activity page : new Activity[] { goods, web }) {
			assertEquals(View.VISIBLE, page.findViewById(R.id.list_no_wifi_lay).getVisibility());
			page.findViewById(R.id.list_no_wifi_btn).performClick();
			assertEquals(View.GONE, page.findViewById(R.id.list_no_wifi_lay).getVisibility());
			assertEquals(View.VISIBLE, page.findViewById(R.id.lay_fenlei_goods).getVisibility());
		}
		assertTrue(url(goods), url(goods).contains("/bdg/goods_cate/7?api=api"));
	}

	@Test
	public void aWebBannerOpensItsPage() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The GPS fix is set before HomeActivity starts, so the location is available to the home
		// screen when it loads.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.90);
		fix.setLongitude(116.40);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(fix);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewPager banners = (ViewPager) home.findViewById(R.id.vp);
		Backend.idleUntil(() -> banners.getChildCount() > 0);
		// The first banner is a web link; it opens CommentTWActivity on that banner's URL.
		banners.getChildAt(0).performClick();
		CommentTWActivity web = (CommentTWActivity) next(home);
		assertEquals("http://127.0.0.1/", shadowOf(web.getWebview()).getLastLoadedUrl());
	}

	@Test
	public void thePickersListTheServersChoicesAndSendTheOneTapped() {
		Activity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
		Backend.Inbox inbox = new Backend.Inbox();
		ListView films = pick(new GroupbuyFilePopupWindow(screen, inbox).getContentView(), 4, "lv_shop_category_one");
		films.performItemClick(null, 2, 0);
		assertEquals("满江红", ((GroupFilmBean) inbox.await().obj).getMovie_name());

		// -1 tells pick to accept any count above one, since the area list's length is not fixed
		// here.
		ListView areas = pick(new GroupbuyAreaHotelPopupWindow(screen, inbox, "110100").getContentView(), -1, "lv_hotel_area_or_sort");
		areas.performItemClick(null, 1, 0);
		Message area = inbox.await();
		assertEquals(10051, area.what);
		assertEquals(((RegionBean) areas.getAdapter().getItem(1)).getRegionName(), ((RegionBean) area.obj).getRegionName());

		View groupbuy = new GroupbuyShopCategoryPopupWindow(screen, inbox, 0).getContentView();
		// The category popup holds two lists. The first is tapped, then the second is waited on
		// for its three rows before it is tapped.
		ListView first = pick(groupbuy, 3, "lv_shop_category_one");
		first.performItemClick(null, 2, 0);
		assertEquals("休闲娱乐", ((GroupbuyShopCategoryBean) inbox.await().obj).getName());
		ListView second = pick(groupbuy, 3, "lv_shop_category_two");
		second.performItemClick(null, 1, 0);
		Message chosen = inbox.await();
		assertEquals(10058, chosen.what);
		assertEquals("KTV", ((GroupbuyShopCategoryBean) chosen.obj).getName());
	}

	/** The picker's list once the server's rows are in: count of them, or any when count is -1. */
	private static ListView pick(View content, int count, String name) {
		// The list's id is looked up by name at run time through getIdentifier.
		ListView list = (ListView) content.findViewById(content.getResources().getIdentifier(name, "id", "com.quabevo.kkdj"));
		// Waits for the exact count, or, when count is negative, for more than one row, e.g. 2 or
		// more.
		Backend.idleUntil(() -> list.getAdapter().getCount() == count || count < 0 && list.getAdapter().getCount() > 1);
		return list;
	}

	@Test
	public void theCityDeliveryCallsAnswerFromTheServer() {
		Backend.Inbox inbox = new Backend.Inbox();
		Activity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Each call's reply arrives as a Message told apart by what: 10154 for a served city,
		// 10155 with a message text for 999999.
		MysippingApi.getCategory(inbox, screen, URLS.GET_SEND_CATEGORY);
		Message kinds = inbox.await();
		assertEquals(10149, kinds.what);
		assertEquals(4, ((List<?>) kinds.obj).size());
		MysippingApi.getCitySendPrice(inbox, screen, "110100", URLS.GET_CITY_SEND_PRICE);
		assertEquals(10154, inbox.await().what);
		MysippingApi.getCitySendPrice(inbox, screen, "999999", URLS.GET_CITY_SEND_PRICE);
		Message none = inbox.await();
		assertEquals(10155, none.what);
		assertEquals("该城市暂未开通同城配送", none.obj);
	}
}
