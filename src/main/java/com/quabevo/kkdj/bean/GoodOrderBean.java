package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A goods order: its goods lines, fees and receiver; status as a takeout order's (1 待付款 .. 6 已完成).
 */
public class GoodOrderBean {

	/** A goods line, priced when the order was made. */
	public static class Line {
		private String name;
		private String price;
		private int num;

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}

		public int getNum() {
			return num;
		}
	}

	private String id;
	private String status;
	private List<Line> goods;
	private String ship_fee;
	private String total_price;
	private String name;
	private String phone;
	private String address;
	private String create_time;

	public GoodOrderBean() {
	}

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public List<Line> getGoods() {
		return goods;
	}

	public String getShip_fee() {
		return ship_fee;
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

	public String getCreate_time() {
		return create_time;
	}
}
