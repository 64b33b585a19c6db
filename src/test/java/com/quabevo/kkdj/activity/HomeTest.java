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
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.account.address.ChooseTakeoutAddressActivity;
import com.quabevo.kkdj.activity.good.js.SearchActivity;
import com.quabevo.kkdj.activity.waimai.fragment.WaimaiShopListActivity;
import com.quabevo.kkdj.bean.FoodShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	private static String firstShop(ListView list) {
		return ((FoodShop) list.getAdapter().getItem(0)).getName();
	}

	@Test
	public void homeShowsTheMostSoldShopsForALocationFix() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.90);
		fix.setLongitude(116.40);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(fix);

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView shops = (ListView) home.findViewById(R.id.lv_list);
		Backend.idleUntil(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 6);
		assertEquals("鲜果茶饮", firstShop(shops));
		ImageView icon = (ImageView) home.findViewById(R.id.iv_cate1);
		Backend.idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
		assertEquals("送至：39.9,116.4", ((TextView) home.findViewById(R.id.tv_title_shequ)).getText().toString());
	}

	@Test
	public void withNoAddressNorFixTheChosenAddressReloadsHome() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(ChooseTakeoutAddressActivity.class.getName(), chooser.getComponent().getClassName());

		ChooseTakeoutAddressActivity choose = Robolectric.buildActivity(ChooseTakeoutAddressActivity.class, chooser)
				.setup().get();
		java.lang.reflect.Field field = ChooseTakeoutAddressActivity.class.getDeclaredField("geocoder");
		field.setAccessible(true);
		Address found = new Address(Locale.CHINA);
		found.setLatitude(39.88);
		found.setLongitude(116.38);
		shadowOf((Geocoder) field.get(choose)).setFromLocation(List.of(found));
		((EditText) choose.findViewById(R.id.et_address)).setText("宣武门外大街");
		choose.findViewById(R.id.tv_ok).performClick();

		ListView shops = (ListView) home.findViewById(R.id.lv_list);
		Backend.idleUntil(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 6);
		assertEquals("鲜果茶饮", firstShop(shops));
		assertTrue(((TextView) home.findViewById(R.id.tv_title_shequ)).getText().toString().contains("宣武门外大街"));
	}

	@Test
	public void aSearchFromHomeListsTheMatchingShops() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(home).getNextStartedActivity();
		home.findViewById(R.id.lay_search).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		((EditText) search.findViewById(R.id.et_search)).setText("沙县");
		search.findViewById(R.id.tv_search).performClick();

		WaimaiShopListActivity list = Robolectric.buildActivity(WaimaiShopListActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		ListView shops = (ListView) list.findViewById(R.id.lv_groupbuy_shop);
		Backend.idleUntil(() -> shops.getAdapter() != null && shops.getCount() > 2);
		assertEquals(3, shops.getCount()); // header, one shop, footer
	}
}
