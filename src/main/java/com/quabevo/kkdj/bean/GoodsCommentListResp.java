/*
 * Holds one page of comments: total_page_count is an int for page loops, while total_count is text
 * and needs parsing before arithmetic.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A page of comments.
 */
public class GoodsCommentListResp {

	private List<GoodsComment> data;
	private String total_count;
	private int total_page_count;

	public GoodsCommentListResp() {
	}

	public List<GoodsComment> getData() {
		return data;
	}

	public String getTotal_count() {
		return total_count;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}
}
