// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.quabevo.kkdj.server.Store.Food;
import com.quabevo.kkdj.server.Store.FoodShop;
import com.quabevo.kkdj.server.Store.FoodShopCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Home endpoints: the home screen: banners, shop categories, open cities, new and searched foods. */
final class Home {

	/** A carousel picture of a position ("1" home, "6" points exchange, "7" forum) in a city. */
	static final class Banner {
		String position;
		String city_code; // null or "" for every city
		String image;
		String item_id; // type 3 a URL, 4 a takeout shop id, 5 an exchange item id, 6 a forum post id
		String type;
	}

	/** A group-buy category; father_id 0 marks a first-level one. */
	static final class GroupbuyCategory {
		int id;
		String name;
		int father_id;
	}

	/** A city the service is open in, as the app's RegionBean reads it. */
	static final class City {
		String regionID;
		String regionName;
	}

	/** data/home.json. */
	static final class State {
		List<Banner> banners = new ArrayList<Banner>();
		List<GroupbuyCategory> groupbuy_categories = new ArrayList<GroupbuyCategory>();
		List<City> open_cities = new ArrayList<City>();
	}

	private final Store store;
	private final State state;

	Home(Store store) {
		this.store = store;
		this.state = store.area("home", State.class);
	}

	void routes(StubServer server) {
		server.route("lunbopic_list.action", this::lunbopicList);
		server.route("user/foodshopcategory_list.action", this::takeoutCategories);
		server.route("groupon/grouponCategory_getCategory.action", this::groupbuyCategories);
		server.route("user/city_open_list.action", this::openCities);
		server.route("user/foodshopfood_newFoodList.action", this::newFoods);
		server.route("user/foodshopfood_getFoodList.action", this::searchFoods);
	}

	/** {"data": list}, the shape the app's list replies are read in. */
	private static Map<String, Object> data(List<?> list) {
		return Collections.<String, Object>singletonMap("data", list);
	}

	/** lunbopic_list.action: the banners of position in city_code (every city's when it is not sent). */
	Reply lunbopicList(Form f) {
		List<Banner> list = new ArrayList<Banner>();
		for (Banner b : state.banners) {
			if (!b.position.equals(f.get("position"))) {
				continue;
			}
			if (f.has("city_code") && b.city_code != null && !b.city_code.isEmpty()
					&& !b.city_code.equals(f.get("city_code"))) {
				continue;
			}
			list.add(b);
		}
		return Reply.ok(data(list));
	}

	/** user/foodshopcategory_list.action: the takeout categories under father_id (0: first level). */
	Reply takeoutCategories(Form f) {
		int father = f.intOr("father_id", 0);
		List<FoodShopCategory> list = new ArrayList<FoodShopCategory>();
		for (FoodShopCategory c : store.takeout_categories) {
			if (c.father_id == father) {
				list.add(c);
			}
		}
		return Reply.ok(data(list));
	}

	/** groupon/grouponCategory_getCategory.action: the group-buy categories under id (none: first level). */
	Reply groupbuyCategories(Form f) {
		int father = f.intOr("id", 0);
		List<GroupbuyCategory> list = new ArrayList<GroupbuyCategory>();
		for (GroupbuyCategory c : state.groupbuy_categories) {
			if (c.father_id == father) {
				list.add(c);
			}
		}
		return Reply.ok(data(list));
	}

	/** user/city_open_list.action: the open cities. */
	Reply openCities(Form f) {
		return Reply.ok(data(state.open_cities));
	}

	/**
	 * user/foodshopfood_newFoodList.action: foods with is_new "1", those of the shops nearest to
	 * latitude/longitude first (by id without a location), paged by page_no/page_size.
	 */
	Reply newFoods(Form f) {
		List<Food> list = new ArrayList<Food>();
		for (Food food : store.foods) {
			if ("1".equals(food.is_new)) {
				list.add(food);
			}
		}
		Comparator<Food> order = Comparator.comparingInt(food -> 0);
		if (f.has("latitude") && f.has("longitude")) {
			double lat = Double.parseDouble(f.get("latitude"));
			double lng = Double.parseDouble(f.get("longitude"));
			order = Comparator.comparingDouble(food -> {
				FoodShop s = store.shop(String.valueOf(food.shop_id));
				return s == null ? Double.MAX_VALUE : Takeout.distanceKm(lat, lng, s.latitude, s.longitude);
			});
		}
		list.sort(order.thenComparingInt(food -> food.id));
		return Reply.ok(Reply.page(list, f.intOr("page_no", 1), f.intOr("page_size", 10)));
	}

	/** user/foodshopfood_getFoodList.action: foods whose name contains keyword, by id, paged. */
	Reply searchFoods(Form f) {
		if (!f.has("keyword")) {
			return Reply.fail("0", "请输入搜索内容");
		}
		List<Food> list = new ArrayList<Food>();
		for (Food food : store.foods) {
			if (food.name != null && food.name.contains(f.get("keyword"))) {
				list.add(food);
			}
		}
		list.sort(Comparator.comparingInt(food -> food.id));
		return Reply.ok(Reply.page(list, f.intOr("page_no", 1), f.intOr("page_size", 10)));
	}
}
