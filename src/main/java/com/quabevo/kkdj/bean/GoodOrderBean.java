package com.quabevo.kkdj.bean;

/**
 * A goods order.
 */
public class GoodOrderBean {

	public GoodOrderBean() {
	}
}
