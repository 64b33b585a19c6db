/*
 * Shows one goods order through DetailInfoActivity. load requests it with the user's session and
 * the "goodsorderid" extra, and show turns the reply into a heading and labelled fields.
 */
package com.quabevo.kkdj.activity.good.order;

import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.DetailInfoActivity;
import com.quabevo.kkdj.api.GoodsApi;
import com.quabevo.kkdj.bean.GoodOrderBean;

/**
 * The user's goods order ("goodsorderid"): its status, goods, fees, receiver and time.
 */
public class GoodsOrderDetailsActivity extends DetailInfoActivity {

	@Override
	protected String title() {
		return "订单详情";
	}

	@Override
	protected void load() {
		GoodsApi.getGoodsOrderDetail(handler, this, sessionid(), getIntent().getStringExtra("goodsorderid"),
				URLS.GET_GOODS_ORDER_DETAILS);
	}

	@Override
	protected void show(Object item) {
		GoodOrderBean order = (GoodOrderBean) item;
		// statusName turns the order's status into the heading, given these six labels in this
		// order.
		setName(statusName(order.getStatus(), "待付款", "待发货", "待收货", "已取消", "待评价", "已完成"));
		addField("订单号", order.getId());
		for (GoodOrderBean.Line line : order.getGoods()) {
			// One field per goods line with its count and price: a line with num 2 and price 9.9
			// shows ×2  ￥9.9.
			addField(line.getName(), "×" + line.getNum() + "  ￥" + line.getPrice());
		}
		addField("运费", "￥" + order.getShip_fee());
		addField("实付", "￥" + order.getTotal_price());
		addField("收货人", order.getName() + "  " + order.getPhone());
		addField("收货地址", order.getAddress());
		addField("下单时间", order.getCreate_time());
	}
}
