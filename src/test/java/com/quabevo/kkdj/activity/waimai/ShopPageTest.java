/*
 * Drives the takeout shop screens under Robolectric against the stub backend started before each
 * test. The tests add menu foods and open the order form, toggle a favourite before and after
 * sign-in, share a food from its detail page, and recreate a shop page whose info tab then gets a
 * shop without coordinates. Each test builds its own activity through Robolectric and checks the
 * next started intent, the latest toast or view text.
 */
package com.quabevo.kkdj.activity.waimai;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseFragment;
import com.quabevo.kkdj.activity.account.LoginActivity;
import com.quabevo.kkdj.activity.waimai.fragment.TakeoutGoodsDetailInfoActivity;
import com.quabevo.kkdj.activity.waimai.fragment.WaiMaiMainActivity;
import com.quabevo.kkdj.activity.waimai.order.MakeOrderActivity;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.db.FoodDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	/**
	 * Opens the shop with id "1". setup() takes the activity through create, start and resume, so
	 * its views exist before the test clicks anything.
	 */
	private static WaiMaiMainActivity openShop() {
		Intent intent = new Intent().putExtra("foodshopid", "1");
		return Robolectric.buildActivity(WaiMaiMainActivity.class, intent).setup().get();
	}

	@Test
	public void twoFoodsFromTheMenuGoToTheOrderForm() {
		WaiMaiMainActivity shop = openShop();
		Backend.signIn("13800138000");
		ListView menu = (ListView) shop.findViewById(R.id.lv_food);
		// The loop below reads rows 0 and 1, so the condition given is an adapter holding at least
		// two rows.
		Backend.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() >= 2);
		for (int row = 0; row < 2; row++) {
			// Each row view is built straight from the adapter with no recycled view, and its add
			// button is clicked once, so rows 0 and 1 are each picked.
			View item = menu.getAdapter().getView(row, null, menu);
			item.findViewById(R.id.iv_add).performClick();
		}
		shop.findViewById(R.id.bottom_takeout_right_txt).performClick();
		Intent order = shadowOf(shop).getNextStartedActivity();
		assertEquals(MakeOrderActivity.class.getName(), order.getComponent().getClassName());
		// There is one list entry per row added: two add clicks on two rows give a list of size 2.
		assertEquals(2, ((ArrayList<?>) order.getSerializableExtra("list")).size());
	}

	@Test
	public void favouriteNeedsASignInThenTurnsOnAndOff() {
		WaiMaiMainActivity shop = openShop();
		// Clicked while signed out, the favourite button must start LoginActivity instead.
		shop.findViewById(R.id.tv_takeout_my).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

		Backend.signIn("13800138000");
		// After signing in, a new shop page is opened and its favourite button is clicked twice.
		// The two toasts show that the first click adds the favourite and the second removes it.
		shop = openShop();
		shop.findViewById(R.id.tv_takeout_my).performClick();
		Backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		shop.findViewById(R.id.tv_takeout_my).performClick();
		Backend.idleUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sharingAFoodOpensTheChooserAndKeepsIt() {
		FoodBean food = new FoodBean();
		food.setId("101");
		// The food goes in as a serializable extra, with its id repeated as a string extra. The
		// test waits for the shop name text to be non-empty before it clicks share.
		Intent intent = new Intent().putExtra("groupbuyorder", food).putExtra("groupbuyorderid", "101");
		TakeoutGoodsDetailInfoActivity detail = Robolectric
				.buildActivity(TakeoutGoodsDetailInfoActivity.class, intent).setup().get();
		TextView name = (TextView) detail.findViewById(R.id.tv_home_top_shop_name);
		Backend.idleUntil(() -> name.getText().length() > 0);
		detail.findViewById(R.id.top_takeout_good_titlel).findViewById(R.id.iv_right1).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
		// Besides opening the chooser, sharing stores the food locally: the first row read back
		// through FoodDBUtils has id "101".
		assertEquals("101", new FoodDBUtils(detail).getFoodList().get(0).getId());
	}

	@Test
	public void theShopTabKeepsItsShopWhenRecreatedAndAShopWithNoCoordinatesOpensNoMap() throws Exception {
		ActivityController<WaiMaiMainActivity> page = Robolectric.buildActivity(WaiMaiMainActivity.class,
				new Intent().putExtra("foodshopid", "2")).setup();
		// recreate() destroys and rebuilds the activity, so the seller name check shows that shop
		// "2" survives recreation.
		page.recreate();
		WaiMaiMainActivity shop = page.get();
		Backend.idleUntil(() -> "黄焖鸡米饭".equals(Backend.text(shop, R.id.seller_name)));

		Fragment info = shop.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pvr_takeout_groupbuy_user_pager + ":2");
		// handler is a private field of BaseFragment. It is read by reflection to post message
		// 10001 carrying a new FoodShop with no fields set.
		java.lang.reflect.Field handler = BaseFragment.class.getDeclaredField("handler");
		handler.setAccessible(true);
		((Handler) handler.get(info)).obtainMessage(10001, new FoodShop()).sendToTarget();
		// Running the main looper delivers the posted message, so the fragment has handled it
		// before the address is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		shop.findViewById(R.id.tv_addr).performClick();
		// No started intent means that clicking the address of the shop without coordinates opens
		// no map.
		assertNull(shadowOf(shop).getNextStartedActivity());
	}
}
