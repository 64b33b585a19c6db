/*
 * Holds one page of group-buy shops; total_page_count is an int, 0 when unset, which bounds page
 * requests.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A page of group-buy shops.
 */
public class GroupbuyShopBeanResp {

	private List<GroupbuyShopBean> data;
	private int total_page_count;

	public GroupbuyShopBeanResp() {
	}

	public List<GroupbuyShopBean> getData() {
		return data;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}
}
