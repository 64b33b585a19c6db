/*
 * Wraps a dish list; with no setter, data stays null unless filled reflectively.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A list of dishes.
 */
public class FoodBeanResp {

	private List<FoodBean> data;

	public FoodBeanResp() {
	}

	public List<FoodBean> getData() {
		return data;
	}
}
