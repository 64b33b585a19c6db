/*
 * Holds one goods item with its shop, fees, pictures, comments and further goods, read only
 * through getters, so values arrive reflectively. Prices are text while the fee limit and
 * cut_money are doubles, so comparing them needs a parse first. Serializing it also writes the
 * comment list and every nested random_goods item.
 */
package com.quabevo.kkdj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a goods item. standards holds its specifications (null when it has none);
 * distance is in metres.
 */
public class GoodsBean implements Serializable {

	/**
	 * Fixed so a serialized item reads back after compatible class changes; a new value makes
	 * older serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String price;
	private String old_price;
	private String sell_number;
	private String local_ship_fee;
	private String global_ship_fee;
	/**
	 * Numbers here, unlike the price texts: a price of "58.00" must become 58.0 before testing it
	 * against a limit of 99.0.
	 */
	private double local_fee_ship_limit;
	private double cut_money;
	private String cut_type;
	private int is_tishi;
	private String tishi;
	private String comment_number;
	private String shop_id;
	private String shop_name;
	private String shop_address;
	private String shop_phone;
	private String merchant_id;
	private double longtitude;
	private double latitude;
	/**
	 * An int, so to show 1500 as 1.5 km divide by 1000.0; integer division by 1000 gives 1.
	 */
	private int distance;
	private String images;
	private String template;
	private String standards;
	private List<GoodsComment> comments;
	/**
	 * Each element is a whole GoodsBean that may carry its own random_goods, so code walking them
	 * should not assume a depth of one.
	 */
	private List<GoodsBean> random_goods;

	public GoodsBean() {
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getOld_price() {
		return old_price;
	}

	public String getSell_number() {
		return sell_number;
	}

	public String getLocal_ship_fee() {
		return local_ship_fee;
	}

	public String getGlobal_ship_fee() {
		return global_ship_fee;
	}

	public double getLocal_fee_ship_limit() {
		return local_fee_ship_limit;
	}

	public double getCut_money() {
		return cut_money;
	}

	public String getCut_type() {
		return cut_type;
	}

	public int getIs_tishi() {
		return is_tishi;
	}

	public String getTishi() {
		return tishi;
	}

	public String getComment_number() {
		return comment_number;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getShop_address() {
		return shop_address;
	}

	public String getShop_phone() {
		return shop_phone;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getDistance() {
		return distance;
	}

	public String getImages() {
		return images;
	}

	public String getTemplate() {
		return template;
	}

	public String getStandards() {
		return standards;
	}

	public List<GoodsComment> getComments() {
		return comments;
	}

	public List<GoodsBean> getRandom_goods() {
		return random_goods;
	}
}
