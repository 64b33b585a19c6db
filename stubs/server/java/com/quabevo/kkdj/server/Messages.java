// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.google.gson.JsonObject;
import com.quabevo.kkdj.server.Store.User;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToIntFunction;

/**
 * The message centre: the user's messages, and the items they point at that no other area keeps
 * (goods orders and refunds, group-buy goods, shops, orders and refunds, red packets). Orders and
 * Chat write messages here; the rest come from data/messages.json.
 */
final class Messages {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** push_type of the messages the server writes: a takeout order placed, its status changed, a shop's chat answer. */
	static final int ORDER_PLACED = 14, ORDER_CHANGED = 15, CHAT_ANSWER = 21;

	/** A message; push_type says what item_id is (the app's MessageListAdapter picks the screen). */
	static final class Message {
		int id;
		int user_id;
		int push_type;
		String item_id;
		int local_or_global;
		String content;
		boolean is_read;
		String create_time;
	}

	/** A group-buy deal of a shop; amounts in yuan. */
	static final class GroupGoods {
		int id;
		int shop_id;
		String name;
		String price;
		String old_price;
		int sell_number;
		String descr;
	}

	/** A group-buy shop (food, goods or hotel) of a category. */
	static final class GroupShop {
		int id;
		int category_id;
		String name;
		String address;
		String phone;
		String per_price;
		double star;
		String descr;
	}

	/** A goods line of a goods order. */
	static final class Line {
		String name;
		String price;
		int num;
	}

	/** A goods order of a user; status as the takeout orders' (1 待付款 .. 6 已完成). */
	static final class GoodsOrder {
		int id;
		int user_id;
		String status;
		List<Line> goods = new ArrayList<Line>();
		String ship_fee;
		String total_price;
		String name;
		String phone;
		String address;
		String create_time;
	}

	/** A refund of a goods or group-buy order; status 1 申请中, 2 已退款, 3 已拒绝. */
	static final class Refund {
		int id;
		int user_id;
		int order_id;
		String goods_name;
		String money;
		String reason;
		String status;
		String create_time;
	}

	/** A group-buy order; status 1 待付款, 2 待消费, 3 已消费, 4 已退款; code is the consume code. */
	static final class GroupOrder {
		int id;
		int user_id;
		int goods_id;
		String goods_name;
		int num;
		String total_price;
		String code;
		String status;
		String create_time;
	}

	/** A red packet: money off an order of at least limit_money until end_time. */
	static final class Hongbao {
		int id;
		int user_id;
		String name;
		String money;
		String limit_money;
		String end_time;
		String is_use;
	}

	/** data/messages.json. */
	static final class State {
		List<Message> messages = new ArrayList<Message>();
		List<GroupGoods> groupbuy_goods = new ArrayList<GroupGoods>();
		List<GroupShop> groupbuy_shops = new ArrayList<GroupShop>();
		List<GoodsOrder> goods_orders = new ArrayList<GoodsOrder>();
		List<Refund> goods_refunds = new ArrayList<Refund>();
		List<GroupOrder> groupbuy_orders = new ArrayList<GroupOrder>();
		List<Refund> groupbuy_refunds = new ArrayList<Refund>();
		List<Hongbao> hongbaos = new ArrayList<Hongbao>();
	}

	private final Store store;
	private final State state;

	Messages(Store store) {
		this.store = store;
		state = store.area("messages", State.class);
	}

	void routes(StubServer server) {
		server.route("user/message_list.action", this::list);
		server.route("user/message_change.action", this::read);
		server.route("user/user_getHongbaoList.action", this::hongbaos);
		server.route("user/goodorder_get.action", f -> owned(f, state.goods_orders, o -> o.user_id, o -> o.id));
		server.route("user/goodorder_returnget.action", f -> owned(f, state.goods_refunds, r -> r.user_id, r -> r.id));
		server.route("groupon/grouponOrder_get.action", f -> owned(f, state.groupbuy_orders, o -> o.user_id, o -> o.id));
		server.route("groupon/grouponReturnMoney_get.action",
				f -> owned(f, state.groupbuy_refunds, r -> r.user_id, r -> r.id));
		server.route("groupon/grouponGood_get.action", this::groupGoods);
		server.route("groupon/grouponShop_get.action", this::groupShop);
		server.route("groupon/grouponShop_list.action", this::groupShops);
	}

	/** Writes an unread message for the user, stamped now. */
	void add(int userId, int pushType, String itemId, String content) {
		Message m = new Message();
		for (Message other : state.messages) {
			m.id = Math.max(m.id, other.id);
		}
		m.id++;
		m.user_id = userId;
		m.push_type = pushType;
		m.item_id = itemId;
		m.content = content;
		m.create_time = LocalDateTime.now().format(TIME);
		state.messages.add(m);
	}

	/** The number of the user's unread messages. */
	int unread(User user) {
		int count = 0;
		for (Message m : state.messages) {
			if (m.user_id == user.id && !m.is_read) {
				count++;
			}
		}
		return count;
	}

	/** user/message_list.action: sessionid, page_no, page_size (10). The user's messages, newest first. */
	Reply list(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		List<Message> mine = new ArrayList<Message>();
		for (Message m : state.messages) {
			if (m.user_id == user.id) {
				mine.add(m);
			}
		}
		mine.sort(Comparator.comparing((Message m) -> m.create_time).thenComparingInt(m -> m.id).reversed());
		return Reply.ok(Reply.page(mine, f.intOr("page_no", 1), f.intOr("page_size", 10)));
	}

	/** user/message_change.action: id. Marks the message read. */
	Reply read(Form f) {
		for (Message m : state.messages) {
			if (String.valueOf(m.id).equals(f.get("id"))) {
				m.is_read = true;
				return Reply.ok("已读", null);
			}
		}
		return Reply.fail("0", "消息不存在");
	}

	/** user/user_getHongbaoList.action: sessionid. The user's unused red packets, those ending first at the top. */
	Reply hongbaos(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		List<Hongbao> list = new ArrayList<Hongbao>();
		for (Hongbao h : state.hongbaos) {
			if (h.user_id == user.id && !"1".equals(h.is_use)) {
				list.add(h);
			}
		}
		list.sort(Comparator.comparing((Hongbao h) -> h.end_time).thenComparingInt(h -> h.id));
		return Reply.ok(list);
	}

	/** sessionid, id: the signed-in user's own order or refund with that id. */
	private <T> Reply owned(Form f, List<T> items, ToIntFunction<T> userId, ToIntFunction<T> id) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		for (T item : items) {
			if (userId.applyAsInt(item) == user.id && String.valueOf(id.applyAsInt(item)).equals(f.get("id"))) {
				return Reply.ok(item);
			}
		}
		return Reply.fail("0", "订单不存在");
	}

	private GroupShop shop(int id) {
		for (GroupShop s : state.groupbuy_shops) {
			if (s.id == id) {
				return s;
			}
		}
		return null;
	}

	/** groupon/grouponGood_get.action: id. The deal, with its shop's name as shop_name. */
	Reply groupGoods(Form f) {
		for (GroupGoods g : state.groupbuy_goods) {
			if (String.valueOf(g.id).equals(f.get("id"))) {
				JsonObject json = Reply.GSON.toJsonTree(g).getAsJsonObject();
				GroupShop shop = shop(g.shop_id);
				json.addProperty("shop_name", shop == null ? "" : shop.name);
				return Reply.ok(json);
			}
		}
		return Reply.fail("0", "团购商品不存在");
	}

	/** groupon/grouponShop_get.action: id. */
	Reply groupShop(Form f) {
		GroupShop shop = shop(f.intOr("id", 0));
		return shop == null ? Reply.fail("0", "商家不存在") : Reply.ok(shop);
	}

	/** groupon/grouponShop_list.action: category_id, page_no, page_size (10). The category's shops, best rated first. */
	Reply groupShops(Form f) {
		int category = f.intOr("category_id", 0);
		List<GroupShop> list = new ArrayList<GroupShop>();
		for (GroupShop s : state.groupbuy_shops) {
			if (s.category_id == category) {
				list.add(s);
			}
		}
		list.sort(Comparator.comparingDouble((GroupShop s) -> -s.star).thenComparingInt(s -> s.id));
		return Reply.ok(Reply.page(list, f.intOr("page_no", 1), f.intOr("page_size", 10)));
	}
}
