/*
 * Robolectric tests drive the home screen and the city chooser, address chooser, search and
 * shop-list screens that home leads to. They run against the backend that `Backend.start` brings
 * up before each test. Screens load their data asynchronously, so each check first waits in
 * `Backend.idleUntil` until the reply has filled the view. `locate` simulates a GPS fix when a
 * test needs one. Each screen a tap starts is read off the started-activity queue and built with
 * `Robolectric.buildActivity`, so a test chains screens in the order a user would walk them.
 */
package com.quabevo.kkdj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.account.address.ChooseTakeoutAddressActivity;
import com.quabevo.kkdj.activity.account.address.OpenCityListActivity;
import com.quabevo.kkdj.activity.good.js.SearchActivity;
import com.quabevo.kkdj.activity.waimai.fragment.WaimaiShopListActivity;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.GroupbuyShopCategoryBean;
import com.quabevo.kkdj.bean.RegionBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Runs before every test, so each test talks to a backend that is already serving.
	 */
	@Before
	public void setUp() {
		Backend.start();
	}

	/**
	 * Reads adapter position 0, so it only works for a list with no header row in front; a
	 * header's item would fail the `FoodShop` cast.
	 */
	private static String firstShop(ListView list) {
		return ((FoodShop) list.getAdapter().getItem(0)).getName();
	}

	/** The device's location fix: 39.90, 116.40. */
	private static void locate() {
		// The fix is stored before any `HomeActivity` is built, so the activity finds a location
		// as soon as it asks, instead of waiting for an update.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.90);
		fix.setLongitude(116.40);
		// GPS is enabled before the fix is simulated, so the location is recorded for an active
		// provider.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(fix);
	}

	@Test
	public void homeShowsTheMostSoldShopsForALocationFix() {
		locate();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView shops = (ListView) home.findViewById(R.id.lv_list);
		// Six shops is what the backend returns for this fix; waiting on the count also waits out
		// the adapter being null before the first reply.
		Backend.idleUntil(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 6);
		assertEquals("鲜果茶饮", firstShop(shops));
		ImageView icon = (ImageView) home.findViewById(R.id.iv_cate1);
		// The category icon becomes a `BitmapDrawable` only once its image has been fetched and
		// decoded, so this waits for the categories to finish loading.
		Backend.idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
		// With no geocoded address, the title shows the raw coordinates as Java prints doubles:
		// 39.90 and 116.40 become "39.9,116.4".
		assertEquals("送至：39.9,116.4", ((TextView) home.findViewById(R.id.tv_title_shequ)).getText().toString());
	}

	@Test
	public void withNoAddressNorFixTheChosenAddressReloadsHome() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(home).getNextStartedActivity(); // the open-city list, over the chooser
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(ChooseTakeoutAddressActivity.class.getName(), chooser.getComponent().getClassName());

		// The chooser is built from home's own intent, so it gets whatever extras home put there.
		ChooseTakeoutAddressActivity choose = Robolectric.buildActivity(ChooseTakeoutAddressActivity.class, chooser)
				.setup().get();
		// The geocoder is a private field, so it is reached by reflection to give its shadow a
		// canned answer: the one address at 39.88, 116.38.
		java.lang.reflect.Field field = ChooseTakeoutAddressActivity.class.getDeclaredField("geocoder");
		field.setAccessible(true);
		Address found = new Address(Locale.CHINA);
		found.setLatitude(39.88);
		found.setLongitude(116.38);
		shadowOf((Geocoder) field.get(choose)).setFromLocation(List.of(found));
		((EditText) choose.findViewById(R.id.et_address)).setText("宣武门外大街");
		// Confirming the typed street must make home reload, which is checked by waiting on home's
		// list and title rather than on the chooser.
		choose.findViewById(R.id.tv_ok).performClick();

		ListView shops = (ListView) home.findViewById(R.id.lv_list);
		Backend.idleUntil(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 6);
		assertEquals("鲜果茶饮", firstShop(shops));
		assertTrue(((TextView) home.findViewById(R.id.tv_title_shequ)).getText().toString().contains("宣武门外大街"));
	}

	/** The row of the list whose region is named so. */
	private static int row(ListView list, String name) {
		// Waits for more than one row, so it does not scan a list that holds only a placeholder or
		// header.
		Backend.idleUntil(() -> list.getCount() > 1);
		for (int i = 0; i < list.getCount(); i++) {
			// Rows that are not `RegionBean`s, such as headers, are skipped; the first region
			// whose name matches wins.
			if (list.getItemAtPosition(i) instanceof RegionBean
					&& name.equals(((RegionBean) list.getItemAtPosition(i)).getRegionName())) {
				return i;
			}
		}
		// Failing with the missing name makes it clear which region the backend did not list.
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void aFreshInstallChoosesItsCityWhoseDistrictsFilterTheShopList() {
		locate();
		// `Backend.tab(0, …)` gives the intent home gets as the first tab. With a fix but no saved
		// city, home asks for a city with a toast.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Backend.tab(0, HomeActivity.class)).setup().get();
		assertEquals("请选择您所在的城市", ShadowToast.getTextOfLatestToast());
		OpenCityListActivity cities = (OpenCityListActivity) Backend.next(home);
		ListView cityList = (ListView) cities.findViewById(R.id.lv_city);
		// The click passes a null view, so the city list's item listener must rely only on the
		// position.
		cityList.performItemClick(null, row(cityList, "北京"), 0);
		assertTrue(cities.isFinishing());
		// Picking the city finishes the list and stores its code under "city_home_id"; the later
		// home instance reads this key.
		assertEquals("110100", PreferencesManager.getInstance().getString("city_home_id", ""));

		// The category icon gets its listener only after the categories load, so a click made
		// earlier would do nothing.
		Backend.idleUntil(() -> home.findViewById(R.id.iv_cate1).hasOnClickListeners());
		home.findViewById(R.id.iv_cate1).performClick(); // 美食
		WaimaiShopListActivity list = (WaimaiShopListActivity) Backend.next(home);
		list.findViewById(R.id.lay_area).performClick();
		// The area picker opens in a popup window rather than an activity, so its list is found
		// through the application's latest popup.
		ListView areas = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_area_or_sort);
		areas.performItemClick(null, row(areas, "西城区"), 0);
		ListView shops = (ListView) list.findViewById(R.id.lv_groupbuy_shop);
		// Three rows means header, one shop and footer, so only one shop lies in the chosen
		// district.
		Backend.idleUntil(() -> "西城区".equals(Backend.text(list, R.id.tv_area)) && shops.getCount() == 3);
		assertEquals("川味小馆", ((FoodShop) shops.getItemAtPosition(1)).getName()); // header, one shop, footer

		// A second home is built after the city is saved. The loop drains every queued start and
		// checks that none reopens the city list.
		Robolectric.buildActivity(HomeActivity.class).setup();
		for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null;) {
			assertFalse(OpenCityListActivity.class.getName().equals(next.getComponent().getClassName()));
		}
	}

	@Test
	public void aSearchFromHomeListsTheMatchingShops() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Clears the screen home starts on its own with no address or fix, so the next read is the
		// one the search tap starts.
		shadowOf(home).getNextStartedActivity();
		home.findViewById(R.id.lay_search).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		((EditText) search.findViewById(R.id.et_search)).setText("沙县");
		search.findViewById(R.id.tv_search).performClick();

		WaimaiShopListActivity list = Robolectric.buildActivity(WaimaiShopListActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		ListView shops = (ListView) list.findViewById(R.id.lv_groupbuy_shop);
		// Header and footer are always rows, so more than two rows means at least one shop has
		// arrived.
		Backend.idleUntil(() -> shops.getAdapter() != null && shops.getCount() > 2);
		assertEquals(3, shops.getCount()); // header, one shop, footer

		// The search button sits inside the title bar, so it is looked up there.
		list.findViewById(R.id.top_title).findViewById(R.id.iv_right1).performClick();
		Intent request = shadowOf(list).getNextStartedActivity();
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
		((EditText) again.findViewById(R.id.et_search)).setText("川味");
		again.findViewById(R.id.tv_search).performClick();
		// The second search's result is passed back under the same request intent, so the list
		// handles it as the answer to its own request.
		shadowOf(list).receiveResult(request, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
		Backend.idleUntil(() -> shops.getCount() == 3 && "川味小馆".equals(((FoodShop) shops.getItemAtPosition(1)).getName()));
	}

	@Test
	public void aCategoryWithNoSubCategoriesShowsNoneOfTheLastOnes() {
		// The list is built with no intent extras, so the category popup starts from the default
		// category.
		WaimaiShopListActivity list = Robolectric.buildActivity(WaimaiShopListActivity.class).setup().get();
		list.findViewById(R.id.lay_category).performClick();
		android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView first = (ListView) pop.findViewById(R.id.lv_shop_category_one);
		ListView second = (ListView) pop.findViewById(R.id.lv_shop_category_two);
		// More than three top-level rows means the categories have loaded, so position 1 and
		// position 2 exist.
		Backend.idleUntil(() -> first.getCount() > 3);
		first.performItemClick(null, 1, 0); // 美食
		Backend.idleUntil(() -> second.getCount() == 3); // 全部, 快餐简餐, 地方菜
		// Every row with this name is clicked. This category has no sub-categories, so the second
		// list must be emptied rather than keep the three rows from before.
		for (int i = 0; i < first.getCount(); i++) {
			if ("水果生鲜".equals(((GroupbuyShopCategoryBean) first.getItemAtPosition(i)).getName())) {
				first.performItemClick(null, i, 0);
			}
		}
		assertEquals(0, second.getCount());
		// Choosing a category that has sub-categories again fills the second list, so emptying it
		// is not permanent.
		first.performItemClick(null, 2, 0); // 甜品饮品
		Backend.idleUntil(() -> second.getCount() == 3);
	}
}
