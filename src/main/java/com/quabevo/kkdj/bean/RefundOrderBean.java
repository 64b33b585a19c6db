package com.quabevo.kkdj.bean;

/**
 * A refund of a goods or group-buy order; status 1 申请中, 2 已退款, 3 已拒绝.
 */
public class RefundOrderBean {

	private String order_id;
	private String goods_name;
	private String money;
	private String reason;
	private String status;
	private String create_time;

	public RefundOrderBean() {
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getMoney() {
		return money;
	}

	public String getReason() {
		return reason;
	}

	public String getStatus() {
		return status;
	}

	public String getCreate_time() {
		return create_time;
	}
}
