package com.quabevo.kkdj.bean;

/**
 * A common parameter set on the server (a phone number, a text or a URL).
 */
public class CommonParameterBean {

	private String content;

	public CommonParameterBean() {
	}

	public String getContent() {
		return content;
	}
}
