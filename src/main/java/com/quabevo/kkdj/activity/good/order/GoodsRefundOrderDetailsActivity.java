/*
 * Shows one goods refund through DetailInfoActivity. load requests it with the user's session and
 * the "refundorderid" extra. show puts the goods name in the heading and lists the refund's
 * fields. GroupbuyReturnMoneyOrderDetailsActivity reuses show with its own load.
 */
package com.quabevo.kkdj.activity.good.order;

import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.DetailInfoActivity;
import com.quabevo.kkdj.api.GoodsApi;
import com.quabevo.kkdj.bean.RefundOrderBean;

/**
 * The user's refund of a goods order ("refundorderid"): the goods, amount, reason, status and time.
 */
public class GoodsRefundOrderDetailsActivity extends DetailInfoActivity {

	@Override
	protected String title() {
		return "退款详情";
	}

	@Override
	protected void load() {
		GoodsApi.getRefundOrderDetail(handler, this, sessionid(), getIntent().getStringExtra("refundorderid"),
				URLS.GET_REFUND_GOODS_ORDER_DESTAILS);
	}

	@Override
	protected void show(Object item) {
		RefundOrderBean refund = (RefundOrderBean) item;
		setName(refund.getGoods_name());
		// statusName turns the status into text, given these three labels in this order.
		addField("退款状态", statusName(refund.getStatus(), "申请中", "已退款", "已拒绝"));
		addField("退款金额", "￥" + refund.getMoney());
		addField("退款原因", refund.getReason());
		addField("订单号", refund.getOrder_id());
		addField("申请时间", refund.getCreate_time());
	}
}
