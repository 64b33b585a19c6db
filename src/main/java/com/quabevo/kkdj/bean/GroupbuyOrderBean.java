/*
 * Holds one order in which every value is text, num and status included. status is compared as a
 * string such as "2", and num must be parsed, for example "3" to 3, before multiplying it by a
 * price.
 */
package com.quabevo.kkdj.bean;

/**
 * A group-buy order; code is the consume code, status 1 待付款, 2 待消费, 3 已消费, 4 已退款.
 */
public class GroupbuyOrderBean {

	private String id;
	private String goods_name;
	private String num;
	private String total_price;
	private String code;
	private String status;
	private String create_time;

	public GroupbuyOrderBean() {
	}

	public String getId() {
		return id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getNum() {
		return num;
	}

	public String getTotal_price() {
		return total_price;
	}

	public String getCode() {
		return code;
	}

	public String getStatus() {
		return status;
	}

	public String getCreate_time() {
		return create_time;
	}
}
