// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.google.gson.JsonObject;
import com.quabevo.kkdj.server.Store.FoodShop;
import com.quabevo.kkdj.server.Store.User;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Chat endpoints: chat between users and shops (咨询). */
final class Chat {

	static final String FROM_MERCHANT = "1";
	static final String FROM_USER = "2";

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** One message; from_id is the side that wrote it, create_time "yyyy-MM-dd HH:mm:ss". */
	static final class Message {
		int id;
		int user_id;
		int foodshop_id;
		String from_id;
		String content;
		String create_time;
	}

	/** data/chat.json: every message, in the order they were sent. */
	static final class State {
		List<Message> messages = new ArrayList<Message>();
	}

	private final Store store;
	private final State state;
	private final Messages messages;

	/** messages gets a message for the user each time a shop answers. */
	Chat(Store store, Messages messages) {
		this.store = store;
		this.messages = messages;
		this.state = store.area("chat", State.class);
	}

	void routes(StubServer server) {
		server.route("consult_get.action", this::get);
		server.route("consult_save.action", this::save);
		server.route("consult_list.action", this::list);
	}

	/**
	 * consult_get.action: userId, foodshopId, fromId (the viewer's side), page, pageSize. The shop
	 * as merchant, the user as user, and a page of their messages, newest first (the app turns the
	 * page over so the newest sits at the bottom).
	 */
	Reply get(Form f) {
		User user = store.userById(f.get("userId"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		FoodShop shop = store.shop(f.get("foodshopId"));
		if (shop == null) {
			return Reply.fail("0", "商家不存在");
		}
		List<Message> messages = new ArrayList<Message>();
		for (int i = state.messages.size() - 1; i >= 0; i--) {
			Message m = state.messages.get(i);
			if (m.user_id == user.id && m.foodshop_id == shop.id) {
				messages.add(m);
			}
		}
		Map<String, Object> userJson = new LinkedHashMap<String, Object>();
		userJson.put("id", user.id);
		userJson.put("phone", user.phone);
		userJson.put("nickname", user.nickname);
		userJson.put("header", user.header);
		Map<String, Object> chat = new LinkedHashMap<String, Object>();
		chat.put("merchant", shop);
		chat.put("user", userJson);
		chat.put("page", Reply.page(messages, f.intOr("page", 1), f.intOr("pageSize", 10)));
		return Reply.ok(chat);
	}

	/** consult_save.action: userId, foodshopId, fromId ("2" the user wrote it, "1" the shop), content. */
	Reply save(Form f) {
		User user = store.userById(f.get("userId"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		FoodShop shop = store.shop(f.get("foodshopId"));
		if (shop == null) {
			return Reply.fail("0", "商家不存在");
		}
		String from = f.get("fromId");
		if (!FROM_USER.equals(from) && !FROM_MERCHANT.equals(from)) {
			return Reply.fail("0", "参数错误");
		}
		if (!f.has("content")) {
			return Reply.fail("0", "请填写发送内容");
		}
		Message m = new Message();
		for (Message other : state.messages) {
			m.id = Math.max(m.id, other.id);
		}
		m.id++;
		m.user_id = user.id;
		m.foodshop_id = shop.id;
		m.from_id = from;
		m.content = f.get("content");
		m.create_time = LocalDateTime.now().format(TIME);
		state.messages.add(m);
		if (FROM_MERCHANT.equals(from)) {
			messages.add(user.id, Messages.CHAT_ANSWER, shop.id + "", shop.name + "回复了您：" + m.content);
		}
		return Reply.ok("发送成功", null);
	}

	/**
	 * consult_list.action: userId, page (from 1). The shops the user has messages with, the latest
	 * conversation first, each with its last message as content and consult_time; ten a page.
	 */
	Reply list(Form f) {
		User user = store.userById(f.get("userId"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		List<Integer> seen = new ArrayList<Integer>();
		List<JsonObject> shops = new ArrayList<JsonObject>();
		for (int i = state.messages.size() - 1; i >= 0; i--) {
			Message m = state.messages.get(i);
			FoodShop shop = store.shop(String.valueOf(m.foodshop_id));
			if (m.user_id != user.id || seen.contains(m.foodshop_id) || shop == null) {
				continue;
			}
			seen.add(m.foodshop_id);
			JsonObject row = Reply.GSON.toJsonTree(shop).getAsJsonObject();
			row.addProperty("content", m.content);
			row.addProperty("consult_time", m.create_time);
			shops.add(row);
		}
		return Reply.ok(Reply.page(shops, f.intOr("page", 1), 10));
	}
}
