/*
 * Shows one group-buy shop through DetailInfoActivity. load requests it by the "groupbuyshopid"
 * extra, and show lists its rating, price, address, phone and introduction.
 * GuoupHotelShopDetailInfoActivity reuses it with its own title and price label.
 */
package com.quabevo.kkdj.activity.groupbuy.food;

import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.DetailInfoActivity;
import com.quabevo.kkdj.api.GroupbuyApi;
import com.quabevo.kkdj.bean.GroupbuyShopBean;

/**
 * A group-buy shop ("groupbuyshopid"): its rating, price, address, phone and introduction.
 */
public class GuoupGoodsShopDetailInfoActivity extends DetailInfoActivity {

	@Override
	protected String title() {
		return "商家详情";
	}

	/** The label of the shop's per_price. */
	protected String priceLabel() {
		return "人均";
	}

	@Override
	protected void load() {
		GroupbuyApi.getGroupShopInfo(handler, this, getIntent().getStringExtra("groupbuyshopid"),
				URLS.GET_GROUP_SHOP_INFO);
	}

	@Override
	protected void show(Object item) {
		GroupbuyShopBean shop = (GroupbuyShopBean) item;
		setName(shop.getName());
		addField("评分", shop.getStar());
		// The label comes from priceLabel, so the hotel subclass shows the same per_price under
		// 每晚.
		addField(priceLabel(), "￥" + shop.getPer_price());
		addField("地址", shop.getAddress());
		addField("电话", shop.getPhone());
		addField("简介", shop.getDescr());
	}
}
