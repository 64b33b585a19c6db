package com.quabevo.kkdj.activity.groupbuy.hotel;

import com.quabevo.kkdj.activity.groupbuy.food.GuoupGoodsShopDetailInfoActivity;

/**
 * A group-buy hotel ("groupbuyshopid"): the same screen as a group-buy shop, its price a night's.
 */
public class GuoupHotelShopDetailInfoActivity extends GuoupGoodsShopDetailInfoActivity {

	@Override
	protected String title() {
		return "酒店详情";
	}

	@Override
	protected String priceLabel() {
		return "每晚";
	}
}
