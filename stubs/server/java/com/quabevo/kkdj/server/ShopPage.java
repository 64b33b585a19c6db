// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.google.gson.JsonObject;
import com.quabevo.kkdj.server.Store.Food;
import com.quabevo.kkdj.server.Store.FoodComment;
import com.quabevo.kkdj.server.Store.FoodShop;
import com.quabevo.kkdj.server.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** ShopPage endpoints: a takeout shop page: shop details, foods, food details, comments, favourites. */
final class ShopPage {

	/** The favourite type of a takeout shop. */
	static final String COLLECT_SHOP = "3";

	/** One favourite of a user: the item of a type ("3" a takeout shop). */
	static final class Collect {
		int user_id;
		String type;
		String item_id;
	}

	/** data/shoppage.json: the seed comments (moved into Store.food_comments) and the favourites. */
	static final class State {
		List<FoodComment> comments = new ArrayList<FoodComment>();
		List<Collect> collects = new ArrayList<Collect>();
	}

	private final Store store;
	private final List<Collect> collects;

	ShopPage(Store store) {
		this.store = store;
		State state = store.area("shoppage", State.class);
		store.food_comments.addAll(state.comments);
		collects = state.collects;
	}

	void routes(StubServer server) {
		server.route("user/foodshop_get.action", this::shopGet);
		server.route("user/foodshopfood_list.action", this::foodList);
		server.route("user/foodshopfood_get.action", this::foodGet);
		server.route("user/foodshopcomment_list.action", this::shopCommentList);
		server.route("user/foodshopfood_getFoodCommentList.action", this::foodCommentList);
		server.route("user/collect_check.action", this::collectCheck);
		server.route("user/collect_toggle.action", this::collectToggle);
		server.route("user/collect_list.action", this::collectList);
	}

	/** user/foodshop_get.action: the shop with this id. */
	Reply shopGet(Form f) {
		FoodShop shop = store.shop(f.get("id"));
		return shop == null ? Reply.fail("0", "商家不存在") : Reply.ok(shop);
	}

	/** user/foodshopfood_list.action: shop_id's foods with its minimum order and shop_bean. */
	Reply foodList(Form f) {
		FoodShop shop = store.shop(f.get("shop_id"));
		if (shop == null) {
			return Reply.fail("0", "商家不存在");
		}
		List<Food> foods = new ArrayList<Food>();
		for (Food food : store.foods) {
			if (food.shop_id == shop.id) {
				foods.add(food);
			}
		}
		Map<String, Object> goods = new LinkedHashMap<String, Object>();
		goods.put("foods", foods);
		goods.put("start_ship_limit", shop.start_ship_limit);
		goods.put("shop_bean", shopBean(shop));
		return Reply.ok(goods);
	}

	/** user/foodshopfood_get.action: the food with this id, and its shop's fees and offers as shop_bean. */
	Reply foodGet(Form f) {
		Food food = store.food(f.get("id"));
		if (food == null) {
			return Reply.fail("0", "菜品不存在");
		}
		JsonObject json = Reply.GSON.toJsonTree(food).getAsJsonObject();
		json.add("shop_bean", Reply.GSON.toJsonTree(shopBean(store.shop(String.valueOf(food.shop_id)))));
		return Reply.ok(json);
	}

	/**
	 * The shop's fees and offers as the app's TakeOutFoods.ShopBean reads them: amounts as numbers,
	 * is_fu/is_piao as 1 or 0.
	 */
	private static Map<String, Object> shopBean(FoodShop shop) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("limit", new BigDecimal(shop.limit));
		bean.put("cut", new BigDecimal(shop.cut));
		bean.put("limit1", shop.limit1);
		bean.put("cut1", shop.cut1);
		bean.put("limit2", shop.limit2);
		bean.put("cut2", shop.cut2);
		bean.put("box_fee", shop.box_fee);
		bean.put("ship_fee", shop.ship_fee);
		bean.put("is_fu", "1".equals(shop.is_fu) ? 1 : 0);
		bean.put("is_piao", "1".equals(shop.is_piao) ? 1 : 0);
		return bean;
	}

	/**
	 * user/foodshopcomment_list.action: the comments on shop id, newest first; image_type "1"
	 * keeps those with pictures. Paged by page_no/page_size.
	 */
	Reply shopCommentList(Form f) {
		if (store.shop(f.get("id")) == null) {
			return Reply.fail("0", "商家不存在");
		}
		boolean withImages = "1".equals(f.get("image_type"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (FoodComment c : newestFirst()) {
			if (String.valueOf(c.shop_id).equals(f.get("id"))
					&& (!withImages || (c.images != null && !c.images.isEmpty()))) {
				list.add(commentJson(c));
			}
		}
		return Reply.ok(Reply.page(list, f.intOr("page_no", 1), f.intOr("page_size", 10)));
	}

	/** user/foodshopfood_getFoodCommentList.action: the comments on orders with food id, newest first. */
	Reply foodCommentList(Form f) {
		Food food = store.food(f.get("id"));
		if (food == null) {
			return Reply.fail("0", "菜品不存在");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (FoodComment c : newestFirst()) {
			if (c.food_ids.contains(food.id)) {
				list.add(commentJson(c));
			}
		}
		return Reply.ok(Reply.page(list, f.intOr("page_no", 1), f.intOr("page_size", 10)));
	}

	private List<FoodComment> newestFirst() {
		List<FoodComment> all = new ArrayList<FoodComment>(store.food_comments);
		all.sort(Comparator.comparing((FoodComment c) -> c.create_time).thenComparingInt(c -> c.id).reversed());
		return all;
	}

	/**
	 * As the app's GoodsComment reads it; star is the mean of the two ratings, e.g. "4.5", or the
	 * quality rating alone when the order had no sender to rate (sender_star 0).
	 */
	private static Map<String, Object> commentJson(FoodComment c) {
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("id", c.id);
		json.put("nickname", c.nickname);
		json.put("header", c.header);
		json.put("content", c.content);
		json.put("images", c.images);
		json.put("star", String.valueOf(c.sender_star == 0 ? c.quality_star : (c.quality_star + c.sender_star) / 2.0));
		json.put("quality_star", c.quality_star);
		json.put("sender_star", c.sender_star);
		json.put("create_time", c.create_time);
		return json;
	}

	/** user/collect_check.action: sessionid, type, id. Data "1" when the user keeps the item, else "0". */
	Reply collectCheck(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		return Reply.ok(find(user, f.get("type"), f.get("id")) != null ? "1" : "0");
	}

	/** user/collect_toggle.action: sessionid, type, id. Adds the favourite, or takes it out if kept. */
	Reply collectToggle(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		if (!f.has("type") || !f.has("id")) {
			return Reply.fail("0", "参数错误");
		}
		if (COLLECT_SHOP.equals(f.get("type")) && store.shop(f.get("id")) == null) {
			return Reply.fail("0", "商家不存在");
		}
		Collect kept = find(user, f.get("type"), f.get("id"));
		if (kept != null) {
			collects.remove(kept);
			return Reply.ok("已取消收藏", null);
		}
		Collect c = new Collect();
		c.user_id = user.id;
		c.type = f.get("type");
		c.item_id = f.get("id");
		collects.add(c);
		return Reply.ok("收藏成功", null);
	}

	/** user/collect_list.action: sessionid, type ("3"). The takeout shops the user keeps, the latest first. */
	Reply collectList(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		if (!COLLECT_SHOP.equals(f.get("type"))) {
			return Reply.fail("0", "参数错误");
		}
		List<FoodShop> shops = new ArrayList<FoodShop>();
		for (int i = collects.size() - 1; i >= 0; i--) {
			Collect c = collects.get(i);
			if (c.user_id == user.id && COLLECT_SHOP.equals(c.type)) {
				shops.add(store.shop(c.item_id));
			}
		}
		return Reply.ok(shops);
	}

	private Collect find(User user, String type, String id) {
		for (Collect c : collects) {
			if (c.user_id == user.id && c.type.equals(type) && c.item_id.equals(id)) {
				return c;
			}
		}
		return null;
	}
}
