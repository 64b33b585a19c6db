// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.quabevo.kkdj.server.Store.FoodShop;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Takeout (外卖) endpoints. */
final class Takeout {

	private final Store store;

	Takeout(Store store) {
		this.store = store;
	}

	/**
	 * user/foodshop_list.action: shops filtered by shop_category_father_id, shop_category_son_id
	 * area_id (district) and key_word (part of the name), paged by page_no/page_size. type orders the list: "2"
	 * 好评优先 (ship_star) first, "3" 销量最高 (sell_number, the home tab's) first; any other (the list
	 * screen's "0" and "1") nearest to latitude/longitude first, which also breaks ties.
	 */
	Reply foodshopList(Form f) {
		List<FoodShop> shops = new ArrayList<FoodShop>();
		for (FoodShop s : store.takeout_shops) {
			if (f.has("shop_category_father_id")
					&& s.shop_category_father_id != f.intOr("shop_category_father_id", 0)) {
				continue;
			}
			if (f.has("shop_category_son_id")
					&& s.shop_category_son_id != f.intOr("shop_category_son_id", 0)) {
				continue;
			}
			if (f.has("area_id") && !f.get("area_id").equals(s.area_id)) {
				continue;
			}
			if (f.has("key_word") && !s.name.contains(f.get("key_word"))) {
				continue;
			}
			shops.add(s);
		}
		Comparator<FoodShop> order = Comparator.comparingInt(s -> 0);
		if ("2".equals(f.get("type"))) {
			order = Comparator.comparingDouble(s -> -s.ship_star);
		}
		if ("3".equals(f.get("type"))) {
			order = Comparator.comparingInt(s -> -s.sell_number);
		}
		if (f.has("latitude") && f.has("longitude")) {
			double lat = Double.parseDouble(f.get("latitude"));
			double lng = Double.parseDouble(f.get("longitude"));
			order = order.thenComparingDouble(s -> distanceKm(lat, lng, s.latitude, s.longitude));
		}
		shops.sort(order.thenComparingInt(s -> s.id));
		return Reply.ok(Reply.page(shops, f.intOr("page_no", 1), f.intOr("page_size", 10)));
	}

	/** Great-circle (haversine) distance in km. */
	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
