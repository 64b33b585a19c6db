/*
 * Its fields have getters but no setters or constructor arguments, so nothing in this class writes
 * them.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A page of takeout orders.
 */
public class TakeoutOrderListBeanResp {

	private List<TakeoutOrderListBean> data;
	/**
	 * The total count is text, unlike the int page count.
	 */
	private String total_count;
	private int total_page_count;

	public TakeoutOrderListBeanResp() {
	}

	public List<TakeoutOrderListBean> getData() {
		return data;
	}

	public String getTotal_count() {
		return total_count;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}
}
