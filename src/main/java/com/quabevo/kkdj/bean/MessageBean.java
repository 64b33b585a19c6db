/*
 * Holds one message with getters only, except is_read, whose setter lets code mark the held object
 * read without refetching it. push_type and local_or_global are ints, so absent values read as 0.
 */
package com.quabevo.kkdj.bean;

/**
 * A pushed message. push_type tells what item_id points at.
 */
public class MessageBean {

	private String id;
	private boolean is_read;
	private String create_time;
	private String content;
	private int push_type;
	private String item_id;
	private int local_or_global;

	public MessageBean() {
	}

	public String getId() {
		return id;
	}

	public boolean getIs_read() {
		return is_read;
	}

	public void setIs_read(boolean is_read) {
		this.is_read = is_read;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getContent() {
		return content;
	}

	public int getPush_type() {
		return push_type;
	}

	public String getItem_id() {
		return item_id;
	}

	public int getLocal_or_global() {
		return local_or_global;
	}
}
