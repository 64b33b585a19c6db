/*
 * Holds one page of posts; the page total is an int for loops, while total_count stays text.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A page of forum posts.
 */
public class ShowsListResp {

	private List<ShowBean> data;
	private String total_count;
	private int total_page_count;

	public ShowsListResp() {
	}

	public List<ShowBean> getData() {
		return data;
	}

	public String getTotal_count() {
		return total_count;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}
}
