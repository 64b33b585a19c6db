package com.quabevo.kkdj.bean;

/**
 * The count of unread messages.
 */
public class SubscriptBean {

	private int push_count;

	public SubscriptBean() {
	}

	public int getPush_count() {
		return push_count;
	}
}
