package com.quabevo.kkdj.bean;

/**
 * The goods of a takeout shop.
 */
public class FoodShopGoods {

	public FoodShopGoods() {
	}
}
