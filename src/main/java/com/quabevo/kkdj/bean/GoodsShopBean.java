/*
 * Holds a shop's text details and its goods list through getters only. With no constructor
 * declared, it gets Java's default no-argument one, which parsers can use.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A shop selling goods, with its goods.
 */
public class GoodsShopBean {

	private String id;
	private String name;
	private String address;
	private String phone;
	private String descr;
	private List<GoodsBean> goods;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getDescr() {
		return descr;
	}

	public List<GoodsBean> getGoods() {
		return goods;
	}
}
