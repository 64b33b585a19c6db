/*
 * Shows one group-buy deal through DetailInfoActivity. load requests it by the "groupbuygoodsid"
 * extra with no session, and show lists its name, prices, sales, shop and contents.
 */
package com.quabevo.kkdj.activity.groupbuy.food;

import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.DetailInfoActivity;
import com.quabevo.kkdj.api.GroupbuyApi;
import com.quabevo.kkdj.bean.GroupbuyGoodsBean;

/**
 * A group-buy deal ("groupbuygoodsid"): its prices, sales, shop and contents.
 */
public class GroupGoodsDetailInfoActivity extends DetailInfoActivity {

	@Override
	protected String title() {
		return "团购详情";
	}

	@Override
	protected void load() {
		GroupbuyApi.getGroupbuyGoodsDetail(handler, this, getIntent().getStringExtra("groupbuygoodsid"),
				URLS.GET_GROUPBUY_GOODS_DETAILS);
	}

	@Override
	protected void show(Object item) {
		GroupbuyGoodsBean goods = (GroupbuyGoodsBean) item;
		setName(goods.getName());
		// Prices are shown as given with ￥ in front and no formatting, so 19.9 shows as ￥19.9.
		addField("团购价", "￥" + goods.getPrice());
		addField("原价", "￥" + goods.getOld_price());
		addField("已售", goods.getSell_number());
		addField("商家", goods.getShop_name());
		addField("套餐内容", goods.getDescr());
	}
}
