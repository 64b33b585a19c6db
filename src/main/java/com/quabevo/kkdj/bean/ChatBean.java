package com.quabevo.kkdj.bean;

/**
 * A chat message. from_id "1" is the merchant and "2" the user; create_time is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class ChatBean {

	private String create_time;
	private String from_id;
	private String content;

	public ChatBean() {
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getFrom_id() {
		return from_id;
	}

	public String getContent() {
		return content;
	}
}
