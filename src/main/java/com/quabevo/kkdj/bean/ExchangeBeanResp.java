package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A page of exchange goods or orders.
 */
public class ExchangeBeanResp {

	private List<ExchangeBean> data;
	private int total_page_count;

	public ExchangeBeanResp() {
	}

	public List<ExchangeBean> getData() {
		return data;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}
}
