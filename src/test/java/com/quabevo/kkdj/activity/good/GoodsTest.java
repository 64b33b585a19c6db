package com.quabevo.kkdj.activity.good;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.Backend;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.good.js.JsShopDetailsActivity;
import com.quabevo.kkdj.activity.good.order.GoodsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static GoodsDetailsActivity open(String id, int scope) {
		GoodsDetailsActivity page = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent().putExtra("goodsid", id).putExtra("local_or_global", scope)).setup().get();
		Backend.idleUntil(() -> text(page, R.id.tv_goods_name).length() > 0);
		return page;
	}

	@Test
	public void anItemShowsItsDetails() {
		GoodsDetailsActivity page = open("1", 0);
		assertEquals("烟台红富士苹果 5斤装", text(page, R.id.tv_goods_name));
		assertEquals("39.90", text(page, R.id.tv_price));
		assertEquals(3, ((ViewGroup) page.findViewById(R.id.lay_comments)).getChildCount());
		page.findViewById(R.id.lay_jinru_shop).performClick();
		JsShopDetailsActivity shop = Robolectric.buildActivity(JsShopDetailsActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		Backend.idleUntil(() -> text(shop, R.id.tv_shop_name).length() > 0);
		assertEquals("鲜果优选旗舰店", text(shop, R.id.tv_shop_name));
		assertEquals(2, ((ListView) shop.findViewById(R.id.lv_goods)).getAdapter().getCount());
	}
}
