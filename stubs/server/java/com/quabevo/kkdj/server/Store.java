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

	/** A user account; the password and invite_code stay on the server. */
	static final class User {
		int id;
		String sessionid;
		String phone;
		String password; // null for a user made by the SMS quick login
		String nickname;
		String header;
		String money; // yuan with two decimals, e.g. "88.50"
		int integral;
		String is_new; // "1" until the first order
		String invite_code;
	}

	/** A text of the console ("common parameters"), fetched by id. */
	static final class CommonParam {
		String id;
		String content;
	}

	List<FoodShopCategory> takeout_categories = new ArrayList<FoodShopCategory>();
	List<FoodShop> takeout_shops = new ArrayList<FoodShop>();
	List<User> users = new ArrayList<User>();
	List<CommonParam> common_params = new ArrayList<CommonParam>();

	static Store load(Path file) throws IOException {
		try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			return Reply.GSON.fromJson(in, Store.class);
		}
	}
}
