package com.quabevo.kkdj.bean;

import java.util.List;

/**
 * The goods of a takeout shop: its foods, the minimum order and the shop's fees and offers
 * (the same shop_bean a food's details carry).
 */
public class FoodShopGoods {

	private List<FoodBean> foods;
	private double start_ship_limit;
	private TakeOutFoods.ShopBean shop_bean;

	public FoodShopGoods() {
	}

	public List<FoodBean> getFoods() {
		return foods;
	}

	public double getStart_ship_limit() {
		return start_ship_limit;
	}

	public TakeOutFoods.ShopBean getShop_bean() {
		return shop_bean;
	}
}
