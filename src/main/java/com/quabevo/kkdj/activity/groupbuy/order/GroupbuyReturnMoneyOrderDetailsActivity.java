package com.quabevo.kkdj.activity.groupbuy.order;

import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.good.order.GoodsRefundOrderDetailsActivity;
import com.quabevo.kkdj.api.GroupbuyApi;

/**
 * The user's refund of a group-buy order ("orderid"): the same screen as a goods refund.
 */
public class GroupbuyReturnMoneyOrderDetailsActivity extends GoodsRefundOrderDetailsActivity {

	@Override
	protected void load() {
		GroupbuyApi.getGroupReturnMoneyDetail(handler, this, sessionid(), getIntent().getStringExtra("orderid"),
				URLS.GET_GROUP_RETURN_MONEY_ORDER_DETAIL);
	}
}
