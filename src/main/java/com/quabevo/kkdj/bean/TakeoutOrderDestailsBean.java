package com.quabevo.kkdj.bean;

import java.io.Serializable;

/**
 * A saved takeout order, passed on as a Serializable extra.
 */
public class TakeoutOrderDestailsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String sender_id;

	public TakeoutOrderDestailsBean() {
	}

	public String getId() {
		return id;
	}

	public String getSender_id() {
		return sender_id;
	}
}
