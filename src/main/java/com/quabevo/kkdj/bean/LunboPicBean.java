package com.quabevo.kkdj.bean;

/**
 * A carousel picture: the image URL, the target item id and its type ("3" to "6").
 */
public class LunboPicBean {

	private String image;
	private String item_id;
	private String type;

	public LunboPicBean() {
	}

	public String getImage() {
		return image;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getType() {
		return type;
	}
}
