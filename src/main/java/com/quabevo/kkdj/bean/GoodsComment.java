package com.quabevo.kkdj.bean;

import java.io.Serializable;

/**
 * A comment on goods. images is a ";"-separated list of URLs; star is a number as text.
 */
public class GoodsComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickname;
	private String header;
	private String create_time;
	private String content;
	private String comment;
	private String star;
	private String images;

	public GoodsComment() {
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeader() {
		return header;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getContent() {
		return content;
	}

	public String getComment() {
		return comment;
	}

	public String getStar() {
		return star;
	}

	public String getImages() {
		return images;
	}
}
