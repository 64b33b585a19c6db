package com.quabevo.kkdj.bean;

/**
 * A takeout category on the home page; is_new "1" opens the new dishes list.
 */
public class Foodshopcategory {

	private String id;
	private String logo;
	private String is_new;

	public Foodshopcategory() {
	}

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getIs_new() {
		return is_new;
	}
}
