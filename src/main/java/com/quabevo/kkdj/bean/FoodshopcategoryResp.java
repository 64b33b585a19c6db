/*
 * Wraps the category list; it has no setter, so it is null unless filled reflectively.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * The takeout categories.
 */
public class FoodshopcategoryResp {

	private List<Foodshopcategory> data;

	public FoodshopcategoryResp() {
	}

	public List<Foodshopcategory> getData() {
		return data;
	}
}
