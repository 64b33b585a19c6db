/*
 * Holds one page of post comments: total_page_count is an int for stopping page loads, and
 * total_count is text needing a parse.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A page of comments on a post.
 */
public class ShowCommentListResp {

	private List<ShowComment> data;
	private String total_count;
	private int total_page_count;

	public ShowCommentListResp() {
	}

	public List<ShowComment> getData() {
		return data;
	}

	public String getTotal_count() {
		return total_count;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}
}
