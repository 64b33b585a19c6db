package com.quabevo.kkdj.bean;

/**
 * Reply envelope of every request: code "1" is success, desc the message, and data a string
 * that holds the payload JSON (parsed a second time by GsonUtil).
 */
public class ResultBaseBean {

	private String code;
	private String desc;
	private String data;

	public ResultBaseBean() {
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getData() {
		return data;
	}
}
