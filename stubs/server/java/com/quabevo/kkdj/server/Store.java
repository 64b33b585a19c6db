// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's state in memory, read from the data file at each start. Field names are the JSON
 * keys of the data file and of the replies.
 */
final class Store {

	/** A takeout shop category; father_id 0 marks a first-level category. */
	static final class FoodShopCategory {
		int id;
		String name;
		int father_id;
	}

	/** A takeout shop as the app's FoodShop bean reads it. */
	static final class FoodShop {
		int id;
		String name;
		String logo; // ";"-separated image list
		int sell_number;
		BigDecimal start_ship_limit;
		BigDecimal ship_fee;
		int average_duration; // minutes
		double ship_star;
		String start_time;
		String end_time;
		String address;
		String phone;
		String ps; // notice
		String limit; // first order: spend limit ...
		String cut; // ... to get cut off
		String is_zheng;
		String is_fu;
		String is_piao;
		String is_pei;
		double latitude;
		double longitude;
		int shop_category_father_id;
		int shop_category_son_id;
	}

	List<FoodShopCategory> takeout_categories = new ArrayList<FoodShopCategory>();
	List<FoodShop> takeout_shops = new ArrayList<FoodShop>();

	static Store load(Path file) throws IOException {
		try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			return Reply.GSON.fromJson(in, Store.class);
		}
	}
}
