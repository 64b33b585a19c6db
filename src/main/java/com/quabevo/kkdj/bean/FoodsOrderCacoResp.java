package com.quabevo.kkdj.bean;

/**
 * Takeout order calculation reply.
 */
public class FoodsOrderCacoResp {

	public FoodsOrderCacoResp() {
	}
}
