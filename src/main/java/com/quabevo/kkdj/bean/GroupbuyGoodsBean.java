/*
 * Holds a deal's name, shop name and description with price, old_price and sell_number as text,
 * through getters only. Amounts need parsing, for example "29.90" to 29.9, before any arithmetic.
 */
package com.quabevo.kkdj.bean;

/**
 * A group-buy deal of a shop; amounts are yuan texts.
 */
public class GroupbuyGoodsBean {

	private String name;
	private String price;
	private String old_price;
	private String sell_number;
	private String shop_name;
	private String descr;

	public GroupbuyGoodsBean() {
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

	public String getShop_name() {
		return shop_name;
	}

	public String getDescr() {
		return descr;
	}
}
