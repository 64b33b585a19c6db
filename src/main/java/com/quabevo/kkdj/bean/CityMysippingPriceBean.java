package com.quabevo.kkdj.bean;

/**
 * Delivery prices of a city.
 */
public class CityMysippingPriceBean {

	public CityMysippingPriceBean() {
	}
}
