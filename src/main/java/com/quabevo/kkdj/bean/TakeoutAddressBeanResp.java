/*
 * Wraps the address list; with no setter, it stays null unless filled reflectively.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * The user's takeout addresses.
 */
public class TakeoutAddressBeanResp {

	private List<TakeoutAddressBean> data;

	public TakeoutAddressBeanResp() {
	}

	public List<TakeoutAddressBean> getData() {
		return data;
	}
}
