// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.google.gson.JsonObject;
import com.quabevo.kkdj.server.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Goods endpoints: goods items with their shops, comments and the user's cart; and the film list
 * and the city delivery settings that the group-buy and delivery screens read. Every item is sold
 * locally (type "0", 本地购); those marked global also nationwide (type "1", 全网购).
 */
final class Goods {

	/** A shop selling goods. */
	static final class Shop {
		int id;
		String name;
		String logo;
		String address;
		String phone;
		String merchant_id;
		String descr;
		double longitude;
		double latitude;
	}

	/** A goods item, as the app's GoodsBean reads it; standards are ";"-separated, null for none. */
	static final class Item {
		int id;
		int shop_id;
		String name;
		String price;
		String old_price;
		int sell_number;
		String local_ship_fee;
		String global_ship_fee;
		double local_fee_ship_limit;
		double cut_money;
		String cut_type; // "1" .. "3"
		int is_tishi;
		String tishi;
		String images; // ";"-separated
		String template; // the picture-text HTML
		String standards;
		boolean global;
	}

	/** A comment on an item. */
	static final class Comment {
		int goods_id;
		String nickname;
		String header;
		String content;
		String images; // ";"-separated, "" for none
		String star;
		String create_time;
	}

	/** Number pieces of an item with one spec in a user's cart, for one scope (type). */
	static final class CartLine {
		int user_id;
		int goods_id;
		String standard;
		String type;
		int number;
	}

	/** A film showing today in a city. */
	static final class Film {
		String movie_id;
		String movie_name;
		String city_id;
	}

	/** The delivery prices of a city: start_price for the first start_km, then km_price a km. */
	static final class SendPrice {
		String city_id;
		String start_price;
		String start_km;
		String km_price;
		String weight_price;
	}

	/** data/goods.json. */
	static final class State {
		List<Shop> shops = new ArrayList<Shop>();
		List<Item> goods = new ArrayList<Item>();
		List<Comment> comments = new ArrayList<Comment>();
		List<CartLine> carts = new ArrayList<CartLine>();
		List<Film> films = new ArrayList<Film>();
		List<Map<String, Object>> item_types = new ArrayList<Map<String, Object>>();
		List<SendPrice> send_prices = new ArrayList<SendPrice>();
	}

	private final Store store;
	private final State state;

	Goods(Store store) {
		this.store = store;
		this.state = store.area("goods", State.class);
	}

	void routes(StubServer server) {
		server.route("user/good_get.action", this::get);
		server.route("user/goodcomment_list.action", this::commentList);
		server.route("user/goodshop_get.action", this::shopGet);
		server.route("user/goodcart_save.action", this::cartSave);
		server.route("groupon/movie_todayList.action", this::films);
		server.route("itemType_list.action", this::itemTypes);
		server.route("user/yunOrder_config.action", this::sendPrice);
	}

	private Item item(String id) {
		for (Item i : state.goods) {
			if (String.valueOf(i.id).equals(id)) {
				return i;
			}
		}
		return null;
	}

	private Shop shop(String id) {
		for (Shop s : state.shops) {
			if (String.valueOf(s.id).equals(id)) {
				return s;
			}
		}
		return null;
	}

	/** The item's comments, newest first; withImages keeps those with pictures. */
	private List<Comment> comments(Item item, boolean withImages) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : state.comments) {
			if (c.goods_id == item.id && (!withImages || (c.images != null && !c.images.isEmpty()))) {
				list.add(c);
			}
		}
		list.sort(Comparator.comparing((Comment c) -> c.create_time).reversed());
		return list;
	}

	/**
	 * user/good_get.action: id, type ("0" local, "1" global), longitude, latitude. The item with its
	 * shop, its three latest comments and their count, up to four other items of the scope (its
	 * shop's first) and the shop's distance from the location in metres (0 without one).
	 */
	Reply get(Form f) {
		Item item = item(f.get("id"));
		if (item == null) {
			return Reply.fail("0", "商品不存在");
		}
		boolean global = "1".equals(f.get("type"));
		if (global && !item.global) {
			return Reply.fail("0", "该商品不支持全网购");
		}
		Shop shop = shop(String.valueOf(item.shop_id));
		JsonObject json = Reply.GSON.toJsonTree(item).getAsJsonObject();
		List<Comment> comments = comments(item, false);
		json.addProperty("comment_number", comments.size());
		json.add("comments", Reply.GSON.toJsonTree(comments.subList(0, Math.min(3, comments.size()))));
		json.addProperty("shop_name", shop.name);
		json.addProperty("shop_address", shop.address);
		json.addProperty("shop_phone", shop.phone);
		json.addProperty("merchant_id", shop.merchant_id);
		json.addProperty("longtitude", shop.longitude);
		json.addProperty("latitude", shop.latitude);
		int distance = 0;
		if (f.has("longitude") && f.has("latitude")) {
			distance = (int) Math.round(1000 * Takeout.distanceKm(Double.parseDouble(f.get("latitude")),
					Double.parseDouble(f.get("longitude")), shop.latitude, shop.longitude));
		}
		json.addProperty("distance", distance);
		List<Item> others = new ArrayList<Item>();
		for (Item i : state.goods) {
			if (i != item && (!global || i.global)) {
				others.add(i);
			}
		}
		others.sort(Comparator.comparingInt((Item i) -> i.shop_id == item.shop_id ? 0 : 1).thenComparingInt(i -> i.id));
		json.add("random_goods", Reply.GSON.toJsonTree(others.subList(0, Math.min(4, others.size()))));
		return Reply.ok(json);
	}

	/** user/goodcomment_list.action: id (the item), image_type "1" for those with pictures, page_no, page_size. */
	Reply commentList(Form f) {
		Item item = item(f.get("id"));
		if (item == null) {
			return Reply.fail("0", "商品不存在");
		}
		return Reply.ok(Reply.page(comments(item, "1".equals(f.get("image_type"))), f.intOr("page_no", 1),
				f.intOr("page_size", 10)));
	}

	/** user/goodshop_get.action: id. The shop with its goods ("goods"), by id. */
	Reply shopGet(Form f) {
		Shop shop = shop(f.get("id"));
		if (shop == null) {
			return Reply.fail("0", "店铺不存在");
		}
		List<Item> goods = new ArrayList<Item>();
		for (Item i : state.goods) {
			if (i.shop_id == shop.id) {
				goods.add(i);
			}
		}
		JsonObject json = Reply.GSON.toJsonTree(shop).getAsJsonObject();
		json.add("goods", Reply.GSON.toJsonTree(goods));
		return Reply.ok(json);
	}

	/**
	 * user/goodcart_save.action: sessionid, goods_id, number, standard (one of the item's specs;
	 * required when it has any), type. Adds number pieces to the user's cart; the reply's text
	 * gives the pieces now in the cart.
	 */
	Reply cartSave(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		Item item = item(f.get("goods_id"));
		if (item == null) {
			return Reply.fail("0", "商品不存在");
		}
		int number = f.intOr("number", 1);
		String type = "1".equals(f.get("type")) ? "1" : "0";
		if (number < 1) {
			return Reply.fail("0", "请选择购买数量");
		}
		if ("1".equals(type) && !item.global) {
			return Reply.fail("0", "该商品不支持全网购");
		}
		String standard = f.has("standard") ? f.get("standard") : null;
		if (item.standards != null && (standard == null || !List.of(item.standards.split(";")).contains(standard))) {
			return Reply.fail("0", "请选择商品规格");
		}
		CartLine line = null;
		int total = 0;
		for (CartLine c : state.carts) {
			if (c.user_id == user.id) {
				if (c.goods_id == item.id && type.equals(c.type) && String.valueOf(standard).equals(String.valueOf(c.standard))) {
					line = c;
				}
				total += c.number;
			}
		}
		if (line == null) {
			line = new CartLine();
			line.user_id = user.id;
			line.goods_id = item.id;
			line.standard = standard;
			line.type = type;
			state.carts.add(line);
		}
		line.number += number;
		return Reply.ok("已加入购物车，购物车共" + (total + number) + "件", null);
	}

	String cart(String phone) {
		StringBuilder out = new StringBuilder();
		for (CartLine c : state.carts) {
			if (phone.equals(store.userById(c.user_id + "").phone)) {
				out.append(c.goods_id).append(' ').append(c.standard).append('×').append(c.number).append('\n');
			}
		}
		return out.toString();
	}

	/** groupon/movie_todayList.action: city_id. The films showing there today, {"data": [...]}. */
	Reply films(Form f) {
		List<Film> list = new ArrayList<Film>();
		for (Film film : state.films) {
			if (film.city_id.equals(f.get("city_id"))) {
				list.add(film);
			}
		}
		if (list.isEmpty()) {
			return Reply.fail("0", "该城市今日暂无影片");
		}
		return Reply.ok(Collections.singletonMap("data", list));
	}

	/** itemType_list.action: the kinds of item the city delivery carries. */
	Reply itemTypes(Form f) {
		return Reply.ok(state.item_types);
	}

	/** user/yunOrder_config.action: city_id. The city's delivery prices. */
	Reply sendPrice(Form f) {
		for (SendPrice p : state.send_prices) {
			if (p.city_id.equals(f.get("city_id"))) {
				return Reply.ok(p);
			}
		}
		return Reply.fail("0", "该城市暂未开通同城配送");
	}
}
