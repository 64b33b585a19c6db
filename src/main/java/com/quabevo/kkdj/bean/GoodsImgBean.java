package com.quabevo.kkdj.bean;

/**
 * One picture of a goods item.
 */
public class GoodsImgBean {

	private String url;

	public GoodsImgBean() {
	}

	public GoodsImgBean(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
