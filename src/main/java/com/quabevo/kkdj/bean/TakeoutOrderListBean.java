package com.quabevo.kkdj.bean;

/**
 * A row of the takeout order list.
 */
public class TakeoutOrderListBean {

	public TakeoutOrderListBean() {
	}
}
