package com.quabevo.kkdj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A takeout order as the server keeps it, passed on as a Serializable extra. status: "1" 待付款,
 * "2" 待发货, "3" 待收货, "4" 已取消, "5" 待评价, "6" 已完成. pay_type "1" online (Alipay), "5" on
 * delivery. Amounts are yuan texts with two decimals; total_price is what the user pays.
 */
public class TakeoutOrderDestailsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String sender_id;
	private String shop_id;
	private String shop_name;
	private String status;
	private String pay_type;
	private List<FoodBean> foods;
	private String food_price;
	private String ship_fee;
	private String box_fee;
	private String cut_price;
	private String total_price;
	private String name;
	private String phone;
	private String address;
	private String send_time;
	private String descr;
	private String is_piao;
	private String piao_tou;
	private String create_time;

	public TakeoutOrderDestailsBean() {
	}

	public String getId() {
		return id;
	}

	public String getSender_id() {
		return sender_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getStatus() {
		return status;
	}

	public String getPay_type() {
		return pay_type;
	}

	public List<FoodBean> getFoods() {
		return foods;
	}

	public String getFood_price() {
		return food_price;
	}

	public String getShip_fee() {
		return ship_fee;
	}

	public String getBox_fee() {
		return box_fee;
	}

	public String getCut_price() {
		return cut_price;
	}

	public String getTotal_price() {
		return total_price;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getSend_time() {
		return send_time;
	}

	public String getDescr() {
		return descr;
	}

	public String getIs_piao() {
		return is_piao;
	}

	public String getPiao_tou() {
		return piao_tou;
	}

	public String getCreate_time() {
		return create_time;
	}
}
