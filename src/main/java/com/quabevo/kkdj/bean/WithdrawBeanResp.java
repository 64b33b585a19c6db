/*
 * Has the same paging shape as the takeout order page, but over withdrawal records, with getters
 * only.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A page of withdrawal records.
 */
public class WithdrawBeanResp {

	private List<WithdrawBean> data;
	private String total_count;
	private int total_page_count;

	public WithdrawBeanResp() {
	}

	public List<WithdrawBean> getData() {
		return data;
	}

	public String getTotal_count() {
		return total_count;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}
}
