/*
 * Holds one shop as an ORMLite row in which every field is a column and the int id is the primary
 * key. Every other value is a String, even coordinates, times and amounts, so callers must parse
 * them before arithmetic or comparison. There are only getters, so values arrive by reflection,
 * from ORMLite rows or a parser, not through setters.
 */
package com.quabevo.kkdj.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A takeout shop (list rows, shop details, chat partners). Flags is_zheng, is_fu, is_piao and
 * is_pei are "1" when set.
 */
@DatabaseTable
public class FoodShop {

	/**
	 * An int key, so a shop read without an id gets 0 and would share that key with any other such
	 * shop.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String logo;
	@DatabaseField
	private String phone;
	@DatabaseField
	private String address;
	/**
	 * Coordinates are text: Double.parseDouble throws NumberFormatException on "" and
	 * NullPointerException on null, so check both first.
	 */
	@DatabaseField
	private String longitude;
	@DatabaseField
	private String latitude;
	@DatabaseField
	private String sell_number;
	/**
	 * Text here, while FoodBean and FoodShopGoods keep the same key as a double, so copying it
	 * across needs a parse, for example "20" to 20.0.
	 */
	@DatabaseField
	private String start_ship_limit;
	@DatabaseField
	private String ship_fee;
	@DatabaseField
	private String average_duration;
	@DatabaseField
	private String ship_star;
	@DatabaseField
	private String start_time;
	@DatabaseField
	private String end_time;
	@DatabaseField
	private String ps;
	@DatabaseField
	private String limit;
	@DatabaseField
	private String cut;
	@DatabaseField
	private String is_zheng;
	@DatabaseField
	private String is_fu;
	@DatabaseField
	private String is_piao;
	@DatabaseField
	private String is_pei;
	@DatabaseField
	private String content;
	@DatabaseField
	private String consult_time;

	/**
	 * ORMLite needs this no-argument constructor to build shops from query rows.
	 */
	public FoodShop() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getSell_number() {
		return sell_number;
	}

	public String getStart_ship_limit() {
		return start_ship_limit;
	}

	public String getShip_fee() {
		return ship_fee;
	}

	public String getAverage_duration() {
		return average_duration;
	}

	public String getShip_star() {
		return ship_star;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getPs() {
		return ps;
	}

	public String getLimit() {
		return limit;
	}

	public String getCut() {
		return cut;
	}

	public String getIs_zheng() {
		return is_zheng;
	}

	public String getIs_fu() {
		return is_fu;
	}

	public String getIs_piao() {
		return is_piao;
	}

	public String getIs_pei() {
		return is_pei;
	}

	public String getContent() {
		return content;
	}

	public String getConsult_time() {
		return consult_time;
	}
}
