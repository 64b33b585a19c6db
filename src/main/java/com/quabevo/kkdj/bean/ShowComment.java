package com.quabevo.kkdj.bean;

/**
 * A comment on a forum post: who wrote it (name and head image), when, and the text.
 */
public class ShowComment {
	private String user_name;
	private String user_image;
	private String content;
	private String create_time;

	public ShowComment() {
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_image() {
		return user_image;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}
}
