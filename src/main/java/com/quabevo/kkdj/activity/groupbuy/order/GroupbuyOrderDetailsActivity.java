/*
 * Shows one group-buy order through DetailInfoActivity. load requests it with the user's session
 * and the "groupbuyorderid" extra. show puts the deal's name in the heading and lists the status,
 * number, total, consume code, order number and time.
 */
package com.quabevo.kkdj.activity.groupbuy.order;

import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.DetailInfoActivity;
import com.quabevo.kkdj.api.GroupbuyApi;
import com.quabevo.kkdj.bean.GroupbuyOrderBean;

/**
 * The user's group-buy order ("groupbuyorderid"): the deal, status, number, total, consume code and time.
 */
public class GroupbuyOrderDetailsActivity extends DetailInfoActivity {

	@Override
	protected String title() {
		return "团购订单详情";
	}

	@Override
	protected void load() {
		GroupbuyApi.getGroupbuyOrderDetail(handler, this, sessionid(), getIntent().getStringExtra("groupbuyorderid"),
				URLS.GET_GROUP_ORDER_DETAIL);
	}

	@Override
	protected void show(Object item) {
		GroupbuyOrderBean order = (GroupbuyOrderBean) item;
		setName(order.getGoods_name());
		// statusName turns the status into text, given these four labels in this order.
		addField("订单状态", statusName(order.getStatus(), "待付款", "待消费", "已消费", "已退款"));
		addField("数量", order.getNum());
		addField("总价", "￥" + order.getTotal_price());
		addField("消费码", order.getCode());
		addField("订单号", order.getId());
		addField("下单时间", order.getCreate_time());
	}
}
