package com.quabevo.kkdj.bean;

/**
 * A group-buy shop (food, goods or hotel): per_price is the price per person or night, star the rating.
 */
public class GroupbuyShopBean {

	private String name;
	private String address;
	private String phone;
	private String per_price;
	private String star;
	private String descr;

	public GroupbuyShopBean() {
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

	public String getPer_price() {
		return per_price;
	}

	public String getStar() {
		return star;
	}

	public String getDescr() {
		return descr;
	}
}
