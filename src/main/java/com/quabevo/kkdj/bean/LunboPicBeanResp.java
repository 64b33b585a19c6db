/*
 * Wraps the carousel list; without a setter, data is null unless filled reflectively.
 */
package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * The carousel pictures.
 */
public class LunboPicBeanResp {

	private List<LunboPicBean> data;

	public LunboPicBeanResp() {
	}

	public List<LunboPicBean> getData() {
		return data;
	}
}
