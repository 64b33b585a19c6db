package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A row of the takeout order list: the order's id, its shop, its foods (name and num), what the
 * user pays (yuan text) and its status ("1" 待付款 .. "6" 已完成, as TakeoutOrderDestailsBean).
 */
public class TakeoutOrderListBean {

	private String id;
	private String shop_name;
	private String status;
	private List<FoodBean> foods;
	private String total_price;

	public TakeoutOrderListBean() {
	}

	public String getId() {
		return id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getStatus() {
		return status;
	}

	public List<FoodBean> getFoods() {
		return foods;
	}

	public String getTotal_price() {
		return total_price;
	}
}
