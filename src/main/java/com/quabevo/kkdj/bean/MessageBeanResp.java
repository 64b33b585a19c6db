package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * A page of the user's messages, newest first.
 */
public class MessageBeanResp {

	private List<MessageBean> data;
	private int total_page_count;

	public MessageBeanResp() {
	}

	public List<MessageBean> getData() {
		return data;
	}

	public int getTotal_page_count() {
		return total_page_count;
	}
}
