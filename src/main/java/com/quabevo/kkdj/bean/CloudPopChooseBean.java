package com.quabevo.kkdj.bean;

/**
 * A delivery category.
 */
public class CloudPopChooseBean {

	public CloudPopChooseBean() {
	}
}
