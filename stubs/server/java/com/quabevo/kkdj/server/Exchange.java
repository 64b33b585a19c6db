// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.quabevo.kkdj.server.Store.User;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Exchange endpoints: points exchange: items, comments, exchange orders. An order's status is "1"
 * exchanged (to be picked up with its consume code), "2" picked up (may be rated), "3" rated. Also
 * the job categories, which share the category pickers.
 */
final class Exchange {

	/** A category of exchange items. */
	static final class Category {
		int id;
		String name;
	}

	/** A job category with its number of job seekers (count1) and of recruiters (count2). */
	static final class JobCategory {
		int id;
		String name;
		int count1;
		int count2;
	}

	/** An item that can be exchanged for price points. */
	static final class Item {
		int id;
		int category_id;
		String name;
		String addr; // where it is picked up
		int price; // points
		String images; // ";"-separated image list
		String content;
		int exchange_count;
	}

	/** A rating of an item, made by rating an exchange order. */
	static final class Comment {
		int exchange_id;
		String nickname;
		String comment;
		String star; // "1.0" to "5.0"
		String create_time;
	}

	/** One exchange of an item by a user. */
	static final class Order {
		int id;
		int exchange_id;
		int user_id;
		String code; // consume code shown at pickup
		String status;
		String create_time;
	}

	/** data/exchange.json. */
	static final class State {
		List<Category> categories = new ArrayList<Category>();
		List<Item> items = new ArrayList<Item>();
		List<Comment> comments = new ArrayList<Comment>();
		List<Order> orders = new ArrayList<Order>();
		List<JobCategory> job_categories = new ArrayList<JobCategory>();
	}

	private final Store store;
	private final State state;
	private final SecureRandom random = new SecureRandom();

	Exchange(Store store) {
		this.store = store;
		this.state = store.area("exchange", State.class);
	}

	void routes(StubServer server) {
		server.route("user/exchangeCategory_list.action", this::categoryList);
		server.route("user/exchange_list.action", this::list);
		server.route("user/exchange_get.action", this::get);
		server.route("user/exchangeOrder_list.action", this::orderList);
		server.route("user/exchangeOrder_get.action", this::orderGet);
		server.route("user/exchangeComment_list.action", this::commentList);
		server.route("user/exchangeComment_save.action", this::commentSave);
		server.route("user/exchangeOrder_submit.action", this::orderSubmit);
		server.route("user/exchangeOrder_fetch.action", this::orderFetch);
		server.route("job_getCategoryList.action", this::jobCategoryList);
	}

	/** job_getCategoryList.action: every job category with its seeker and recruiter counts. */
	Reply jobCategoryList(Form f) {
		return Reply.ok(state.job_categories);
	}

	/** user/exchangeCategory_list.action: every category with its item count as text. */
	Reply categoryList(Form f) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Category c : state.categories) {
			int count = 0;
			for (Item i : state.items) {
				if (i.category_id == c.id) {
					count++;
				}
			}
			Map<String, Object> json = new LinkedHashMap<String, Object>();
			json.put("id", c.id);
			json.put("name", c.name);
			json.put("count", String.valueOf(count));
			list.add(json);
		}
		return Reply.ok(list);
	}

	/**
	 * user/exchange_list.action: items filtered by keyword (part of the name) and categoryId ("0"
	 * or empty: all), paged by pageNo/pageSize. type orders them: "2" most exchanged first, "3"
	 * fewest points first, any other ("1") by id.
	 */
	Reply list(Form f) {
		int categoryId = f.intOr("categoryId", 0);
		List<Item> found = new ArrayList<Item>();
		for (Item i : state.items) {
			if (categoryId != 0 && i.category_id != categoryId) {
				continue;
			}
			if (f.has("keyword") && !i.name.contains(f.get("keyword"))) {
				continue;
			}
			found.add(i);
		}
		Comparator<Item> order = Comparator.comparingInt(i -> 0);
		if ("2".equals(f.get("type"))) {
			order = Comparator.comparingInt(i -> -i.exchange_count);
		} else if ("3".equals(f.get("type"))) {
			order = Comparator.comparingInt(i -> i.price);
		}
		found.sort(order.thenComparingInt(i -> i.id));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Item i : found) {
			rows.add(itemJson(i));
		}
		return Reply.ok(Reply.page(rows, f.intOr("pageNo", 1), f.intOr("pageSize", 10)));
	}

	/** user/exchange_get.action: the item with this id. */
	Reply get(Form f) {
		Item i = item(f.intOr("id", 0));
		if (i == null) {
			return Reply.fail("0", "该商品不存在");
		}
		return Reply.ok(itemJson(i));
	}

	/**
	 * user/exchangeOrder_list.action: the orders of userId, newest first, filtered by keyword (part
	 * of the item name), paged by pageNo/pageSize.
	 */
	Reply orderList(Form f) {
		User u = store.userById(f.get("userId"));
		if (u == null) {
			return Reply.fail("0", "请先登录");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int k = state.orders.size() - 1; k >= 0; k--) {
			Order o = state.orders.get(k);
			if (o.user_id != u.id) {
				continue;
			}
			if (f.has("keyword") && !item(o.exchange_id).name.contains(f.get("keyword"))) {
				continue;
			}
			rows.add(orderJson(o));
		}
		return Reply.ok(Reply.page(rows, f.intOr("pageNo", 1), f.intOr("pageSize", 10)));
	}

	/** user/exchangeOrder_get.action: the order with this id, with its item's details. */
	Reply orderGet(Form f) {
		Order o = order(f.intOr("id", 0));
		if (o == null) {
			return Reply.fail("0", "该订单不存在");
		}
		return Reply.ok(orderJson(o));
	}

	/** user/exchangeComment_list.action: the comments of item exchangeId, newest first, paged. */
	Reply commentList(Form f) {
		int exchangeId = f.intOr("exchangeId", 0);
		List<Comment> found = new ArrayList<Comment>();
		for (int k = state.comments.size() - 1; k >= 0; k--) {
			if (state.comments.get(k).exchange_id == exchangeId) {
				found.add(state.comments.get(k));
			}
		}
		return Reply.ok(Reply.page(found, f.intOr("pageNo", 1), f.intOr("pageSize", 10)));
	}

	/**
	 * user/exchangeComment_save.action: id (order id), star, comment. Only a picked-up order
	 * (status "2") can be rated, once; rating sets it to "3".
	 */
	Reply commentSave(Form f) {
		Order o = order(f.intOr("id", 0));
		if (o == null) {
			return Reply.fail("0", "该订单不存在");
		}
		if (!"2".equals(o.status)) {
			return Reply.fail("0", "3".equals(o.status) ? "该订单已评价" : "请先领取商品");
		}
		if (!f.has("comment")) {
			return Reply.fail("0", "请填写评论内容");
		}
		double star = f.has("star") ? Double.parseDouble(f.get("star")) : 0;
		if (star < 1 || star > 5) {
			return Reply.fail("0", "请选择评分");
		}
		User u = store.userById(String.valueOf(o.user_id));
		Comment c = new Comment();
		c.exchange_id = o.exchange_id;
		c.nickname = u == null ? "" : u.nickname;
		c.comment = f.get("comment");
		c.star = String.format(Locale.ROOT, "%.1f", star);
		c.create_time = now();
		state.comments.add(c);
		o.status = "3";
		return Reply.ok("评价成功", null);
	}

	/**
	 * user/exchangeOrder_submit.action: exchangeId, userId. Takes the item's points from the user's
	 * integral (code "109" when they are not enough) and makes an order with a consume code.
	 */
	Reply orderSubmit(Form f) {
		Item i = item(f.intOr("exchangeId", 0));
		if (i == null) {
			return Reply.fail("0", "该商品不存在");
		}
		User u = store.userById(f.get("userId"));
		if (u == null) {
			return Reply.fail("0", "请先登录");
		}
		if (u.integral < i.price) {
			return Reply.fail("109", "积分不足");
		}
		u.integral -= i.price;
		i.exchange_count++;
		Order o = new Order();
		for (Order other : state.orders) {
			o.id = Math.max(o.id, other.id);
		}
		o.id++;
		o.exchange_id = i.id;
		o.user_id = u.id;
		o.code = String.format("%08d", random.nextInt(100000000));
		o.status = "1";
		o.create_time = now();
		state.orders.add(o);
		return Reply.ok("兑换成功", orderJson(o));
	}

	/** user/exchangeOrder_fetch.action: id. Picks up an exchanged order ("1" to "2"). */
	Reply orderFetch(Form f) {
		Order o = order(f.intOr("id", 0));
		if (o == null) {
			return Reply.fail("0", "该订单不存在");
		}
		if (!"1".equals(o.status)) {
			return Reply.fail("0", "该商品已领取");
		}
		o.status = "2";
		return Reply.ok("领取成功", null);
	}

	private Item item(int id) {
		for (Item i : state.items) {
			if (i.id == id) {
				return i;
			}
		}
		return null;
	}

	private Order order(int id) {
		for (Order o : state.orders) {
			if (o.id == id) {
				return o;
			}
		}
		return null;
	}

	/** The item as the app's ExchangeBean reads it; star is the mean of its comments' stars. */
	private Map<String, Object> itemJson(Item i) {
		int count = 0;
		double sum = 0;
		for (Comment c : state.comments) {
			if (c.exchange_id == i.id) {
				count++;
				sum += Double.parseDouble(c.star);
			}
		}
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("id", String.valueOf(i.id));
		json.put("name", i.name);
		json.put("addr", i.addr);
		json.put("price", String.valueOf(i.price));
		json.put("images", i.images);
		json.put("content", i.content);
		json.put("comment_count", String.valueOf(count));
		json.put("exchange_count", String.valueOf(i.exchange_count));
		json.put("star", count == 0 ? "0" : String.format(Locale.ROOT, "%.1f", sum / count));
		return json;
	}

	/** The order as the app's ExchangeBean reads it: its item's fields with the order's own. */
	private Map<String, Object> orderJson(Order o) {
		Map<String, Object> json = itemJson(item(o.exchange_id));
		json.put("id", String.valueOf(o.id));
		json.put("exchange_id", String.valueOf(o.exchange_id));
		json.put("code", o.code);
		json.put("status", o.status);
		json.put("create_time", o.create_time);
		return json;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
