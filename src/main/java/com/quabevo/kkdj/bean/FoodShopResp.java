/*
 * Holds one page of shops: total_page_count is an int usable directly in page loops, while
 * total_count is text needing a parse.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A page of shops.
 */
public class FoodShopResp {

	private List<FoodShop> data;
	private String total_count;
	private int total_page_count;

	public FoodShopResp() {
	}

	public List<FoodShop> getData() {
		return data;
	}

	public String getTotal_count() {
		return total_count;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}
}
