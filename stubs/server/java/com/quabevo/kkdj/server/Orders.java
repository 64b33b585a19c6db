// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabevo.kkdj.server.Store.CommonParam;
import com.quabevo.kkdj.server.Store.Food;
import com.quabevo.kkdj.server.Store.FoodComment;
import com.quabevo.kkdj.server.Store.FoodShop;
import com.quabevo.kkdj.server.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Orders endpoints: takeout addresses, areas, vouchers, takeout orders and their comments. */
final class Orders {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** Order status: 待付款, 待发货, 待收货, 已取消, 待评价, 已完成. */
	static final String UNPAID = "1", TO_SEND = "2", SENT = "3", CANCELLED = "4", TO_COMMENT = "5", DONE = "6";
	/** pay_type of an order: online (Alipay) or on delivery. */
	static final String PAY_ONLINE = "1", PAY_ON_DELIVERY = "5";

	/** A region; level 1 province, 2 city, 3 district, under parent_id. */
	static final class Region {
		String regionID;
		String regionName;
		String parent_id;
		int level;
	}

	/** A takeout address of a user; is_default 1 on at most one per user. */
	static final class Address {
		int id;
		int user_id;
		String name;
		String phone;
		String address;
		String house_number;
		double latitude;
		double longitude;
		int is_default;
	}

	/** A voucher of a user: money off an order of at least limit_money, until end_time (a date). */
	static final class Voucher {
		int id;
		int user_id;
		String name;
		BigDecimal money;
		BigDecimal limit_money;
		String end_time; // "yyyy-MM-dd", the last day it is valid
		String is_use; // "1" once spent on an order
	}

	/** A food line of an order, priced when the order was made. */
	static final class Line {
		int id;
		String name;
		BigDecimal price;
		int num;
	}

	/** A takeout order; the amounts are yuan texts with two decimals. */
	static final class Order {
		int id;
		int user_id;
		int shop_id;
		String shop_name;
		String status;
		String pay_type;
		List<Line> foods = new ArrayList<Line>();
		String food_price;
		String ship_fee;
		String box_fee;
		String cut_price;
		String total_price;
		String name;
		String phone;
		String address;
		String send_time;
		String descr;
		String is_piao;
		String piao_tou;
		int card_id;
		String sender_id;
		String create_time;
	}

	/** data/orders.json. */
	static final class State {
		List<Region> regions = new ArrayList<Region>();
		List<Address> addresses = new ArrayList<Address>();
		List<Voucher> vouchers = new ArrayList<Voucher>();
		List<Order> orders = new ArrayList<Order>();
	}

	private final Store store;
	private final State state;
	private final Messages messages;
	/** The highest order id given so far: a new order's id is never a deleted one's. */
	private int lastOrderId;

	/** messages gets a message for the user each time an order is placed or its status changes. */
	Orders(Store store, Messages messages) {
		this.store = store;
		this.messages = messages;
		state = store.area("orders", State.class);
		for (Order o : state.orders) {
			lastOrderId = Math.max(lastOrderId, o.id);
		}
	}

	void routes(StubServer server) {
		server.route("user/city_getArea.action", this::area);
		server.route("user/usertakeoutaddress_list.action", this::addressList);
		server.route("user/usertakeoutaddress_get.action", this::addressDefault);
		server.route("user/usertakeoutaddress_save.action", this::addressSave);
		server.route("user/usertakeoutaddress_delete.action", this::addressDelete);
		server.route("user/usertakeoutaddress_setDefault.action", this::addressSetDefault);
		server.route("user/user_getCard.action", this::vouchers);
		server.route("user/foodorder_submit.action", this::orderSubmit);
		server.route("user/foodorder_list.action", this::orderList);
		server.route("user/foodorder_get.action", this::orderGet);
		server.route("user/foodorder_option.action", this::orderOption);
		server.route("user/foodshopcomment_save.action", this::commentSave);
	}

	/**
	 * user/city_getArea.action: level, region_id. The regions of that level under region_id (level
	 * "1" under "0": the provinces; "2" and a province: its cities; "3" and a city: its districts),
	 * as {regionID, regionName}. type is not used here.
	 */
	Reply area(Form f) {
		int level = f.intOr("level", 3);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Region r : state.regions) {
			if (r.level == level && r.parent_id.equals(f.get("region_id"))) {
				Map<String, Object> json = new LinkedHashMap<String, Object>();
				json.put("regionID", r.regionID);
				json.put("regionName", r.regionName);
				list.add(json);
			}
		}
		if (list.isEmpty()) {
			return Reply.fail("0", "该城市暂无区域");
		}
		return Reply.ok(list);
	}

	// ---- takeout addresses (per user, by sessionid) ----

	/** The user's addresses, the default first, then the newest. */
	private List<Address> addressesOf(User user) {
		List<Address> list = new ArrayList<Address>();
		for (Address a : state.addresses) {
			if (a.user_id == user.id) {
				list.add(a);
			}
		}
		list.sort(Comparator.comparingInt((Address a) -> -a.is_default).thenComparingInt(a -> -a.id));
		return list;
	}

	private Address addressOf(User user, String id) {
		for (Address a : state.addresses) {
			if (a.user_id == user.id && String.valueOf(a.id).equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** user/usertakeoutaddress_list.action: sessionid, page_no, page_size (20). */
	Reply addressList(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		return Reply.ok(Reply.page(addressesOf(user), f.intOr("page_no", 1), f.intOr("page_size", 20)));
	}

	/** user/usertakeoutaddress_get.action: sessionid. {"data":[the default address]}, or a failure. */
	Reply addressDefault(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		for (Address a : addressesOf(user)) {
			if (a.is_default == 1) {
				Map<String, Object> json = new LinkedHashMap<String, Object>();
				json.put("data", List.of(a));
				return Reply.ok(json);
			}
		}
		return Reply.fail("0", "暂无默认收货地址");
	}

	/**
	 * user/usertakeoutaddress_save.action: sessionid, id (empty for a new address), name, phone,
	 * address, house_number. A user's first address becomes the default. Replies the address.
	 */
	Reply addressSave(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		if (!f.has("name")) {
			return Reply.fail("0", "请填写收货人姓名");
		}
		if (f.get("phone") == null || !f.get("phone").matches("1\\d{10}")) {
			return Reply.fail("0", "请填写正确的手机号");
		}
		if (!f.has("address")) {
			return Reply.fail("0", "请填写收货地址");
		}
		Address a;
		if (f.has("id")) {
			a = addressOf(user, f.get("id"));
			if (a == null) {
				return Reply.fail("0", "地址不存在");
			}
		} else {
			a = new Address();
			for (Address other : state.addresses) {
				a.id = Math.max(a.id, other.id);
			}
			a.id++;
			a.user_id = user.id;
			a.is_default = addressesOf(user).isEmpty() ? 1 : 0;
			state.addresses.add(a);
		}
		a.name = f.get("name");
		a.phone = f.get("phone");
		a.address = f.get("address");
		a.house_number = f.get("house_number") == null ? "" : f.get("house_number");
		return Reply.ok("保存成功", a);
	}

	/** user/usertakeoutaddress_delete.action: sessionid, id. The newest remaining one becomes the default. */
	Reply addressDelete(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		Address a = addressOf(user, f.get("id"));
		if (a == null) {
			return Reply.fail("0", "地址不存在");
		}
		state.addresses.remove(a);
		List<Address> rest = addressesOf(user);
		if (a.is_default == 1 && !rest.isEmpty()) {
			rest.get(0).is_default = 1;
		}
		return Reply.ok("删除成功", null);
	}

	/** user/usertakeoutaddress_setDefault.action: sessionid, id. */
	Reply addressSetDefault(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		Address chosen = addressOf(user, f.get("id"));
		if (chosen == null) {
			return Reply.fail("0", "地址不存在");
		}
		for (Address a : addressesOf(user)) {
			a.is_default = a == chosen ? 1 : 0;
		}
		return Reply.ok("已设为默认地址", null);
	}

	// ---- vouchers ----

	private static boolean valid(Voucher v) {
		return !"1".equals(v.is_use) && !LocalDate.parse(v.end_time).isBefore(LocalDate.now());
	}

	/**
	 * user/user_getCard.action: sessionid, money (optional). The user's unused vouchers, those
	 * ending first at the top; with money (an order's amount) only the valid ones whose
	 * limit_money it reaches.
	 */
	Reply vouchers(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		BigDecimal money = f.has("money") ? new BigDecimal(f.get("money").trim()) : null;
		List<Voucher> list = new ArrayList<Voucher>();
		for (Voucher v : state.vouchers) {
			if (v.user_id != user.id || "1".equals(v.is_use)) {
				continue;
			}
			if (money != null && (!valid(v) || v.limit_money.compareTo(money) > 0)) {
				continue;
			}
			list.add(v);
		}
		list.sort(Comparator.comparing((Voucher v) -> v.end_time).thenComparingInt(v -> v.id));
		return Reply.ok(list);
	}

	// ---- takeout orders ----

	private static String yuan(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static BigDecimal decimal(Object value) {
		return value == null || value.toString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.toString());
	}

	/** The delivery fee of an order: console parameter 8, the one the app's order form adds. */
	private BigDecimal deliveryFee() {
		for (CommonParam p : store.common_params) {
			if ("8".equals(p.id)) {
				return decimal(p.content);
			}
		}
		return BigDecimal.ZERO;
	}

	private Order orderOf(User user, String id) {
		for (Order o : state.orders) {
			if (o.user_id == user.id && String.valueOf(o.id).equals(id)) {
				return o;
			}
		}
		return null;
	}

	private Voucher voucherOf(User user, int id) {
		for (Voucher v : state.vouchers) {
			if (v.user_id == user.id && v.id == id) {
				return v;
			}
		}
		return null;
	}

	private static String text(JsonObject json, String key) {
		JsonElement e = json.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/**
	 * user/foodorder_submit.action: order, the JSON {foods:[{id,number}], pay_type ("1" online,
	 * "5" on delivery), sessionid, shop_id, card_id?, address_id, send_time, descr?, is_piao,
	 * piao_tou?}. Prices the foods, adds the delivery fee and the shop's box fee, and for online
	 * payment takes off the voucher, or else the new-customer cut (food sum at least limit) and the
	 * tier cut (food sum after that above limit1: cut1, above limit2: cut2), as the order form
	 * shows them. Stores the order (online: 待付款, on delivery: 待发货), spends the voucher and
	 * clears the user's is_new. Replies the order.
	 */
	Reply orderSubmit(Form f) {
		JsonObject json;
		try {
			json = JsonParser.parseString(f.get("order")).getAsJsonObject();
		} catch (RuntimeException e) {
			return Reply.fail("0", "订单信息有误");
		}
		User user = store.userBySession(text(json, "sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		FoodShop shop = store.shop(text(json, "shop_id"));
		if (shop == null) {
			return Reply.fail("0", "商家不存在");
		}
		String payType = text(json, "pay_type");
		if (!PAY_ONLINE.equals(payType) && !PAY_ON_DELIVERY.equals(payType)) {
			return Reply.fail("0", "请选择支付方式");
		}
		if (PAY_ONLINE.equals(payType) && !"1".equals(shop.is_fu)) {
			return Reply.fail("0", "该商家不支持在线支付");
		}
		Address address = addressOf(user, text(json, "address_id"));
		if (address == null) {
			return Reply.fail("0", "请选择收货地址");
		}
		String sendTime = text(json, "send_time");
		if (sendTime == null || sendTime.isEmpty()) {
			return Reply.fail("0", "请选择送餐时间");
		}
		boolean piao = "1".equals(text(json, "is_piao"));
		if (piao && !"1".equals(shop.is_piao)) {
			return Reply.fail("0", "该商家不提供发票");
		}
		if (piao && (text(json, "piao_tou") == null || text(json, "piao_tou").isEmpty())) {
			return Reply.fail("0", "请填写发票抬头");
		}

		Order o = new Order();
		BigDecimal foodPrice = BigDecimal.ZERO;
		JsonArray foods = json.has("foods") ? json.getAsJsonArray("foods") : new JsonArray();
		for (JsonElement e : foods) {
			JsonObject item = e.getAsJsonObject();
			int number = item.get("number").getAsInt();
			if (number <= 0) {
				continue;
			}
			Food food = store.food(text(item, "id"));
			if (food == null || food.shop_id != shop.id) {
				return Reply.fail("0", "菜品不存在");
			}
			Line line = new Line();
			line.id = food.id;
			line.name = food.name;
			line.price = food.price;
			line.num = number;
			o.foods.add(line);
			foodPrice = foodPrice.add(food.price.multiply(BigDecimal.valueOf(number)));
		}
		if (o.foods.isEmpty()) {
			return Reply.fail("0", "请选择菜品");
		}
		if (foodPrice.compareTo(decimal(shop.start_ship_limit)) < 0) {
			return Reply.fail("0", "未达到起送价");
		}

		BigDecimal shipFee = deliveryFee();
		BigDecimal boxFee = decimal(shop.box_fee);
		BigDecimal cut = BigDecimal.ZERO;
		Voucher voucher = null;
		if (PAY_ONLINE.equals(payType)) {
			if (json.has("card_id")) {
				voucher = voucherOf(user, json.get("card_id").getAsInt());
				if (voucher == null || !valid(voucher)
						|| voucher.limit_money.compareTo(foodPrice.add(shipFee).add(boxFee)) > 0) {
					return Reply.fail("0", "优惠券不可用");
				}
				cut = voucher.money;
			} else {
				BigDecimal newCut = BigDecimal.ZERO;
				if ("1".equals(user.is_new) && foodPrice.compareTo(decimal(shop.limit)) >= 0) {
					newCut = decimal(shop.cut);
				}
				BigDecimal rest = foodPrice.subtract(newCut);
				BigDecimal tierCut = BigDecimal.ZERO;
				if (rest.compareTo(decimal(shop.limit1)) > 0) {
					tierCut = rest.compareTo(decimal(shop.limit2)) > 0 ? decimal(shop.cut2) : decimal(shop.cut1);
				}
				cut = newCut.add(tierCut);
			}
		}

		o.id = ++lastOrderId;
		o.user_id = user.id;
		o.shop_id = shop.id;
		o.shop_name = shop.name;
		o.status = PAY_ONLINE.equals(payType) ? UNPAID : TO_SEND;
		o.pay_type = payType;
		o.food_price = yuan(foodPrice);
		o.ship_fee = yuan(shipFee);
		o.box_fee = yuan(boxFee);
		o.cut_price = yuan(cut);
		o.total_price = yuan(foodPrice.add(shipFee).add(boxFee).subtract(cut).max(BigDecimal.ZERO));
		o.name = address.name;
		o.phone = address.phone;
		o.address = address.address + address.house_number;
		o.send_time = sendTime;
		o.descr = text(json, "descr");
		o.is_piao = piao ? "1" : "0";
		o.piao_tou = piao ? text(json, "piao_tou") : "";
		o.card_id = voucher == null ? 0 : voucher.id;
		o.create_time = LocalDateTime.now().format(TIME);
		state.orders.add(o);
		if (voucher != null) {
			voucher.is_use = "1";
		}
		user.is_new = "0";
		messages.add(user.id, Messages.ORDER_PLACED, o.id + "", "您在" + shop.name + "的订单已提交"
				+ (UNPAID.equals(o.status) ? "，请尽快付款" : "，商家正在备餐") + "，订单号：" + o.id);
		return Reply.ok("下单成功", o);
	}

	/**
	 * user/foodorder_list.action: sessionid, page_no, page_size (10), status (none or empty: all).
	 * The user's orders with that status, newest first, each as {id, shop_name, status, foods,
	 * total_price}.
	 */
	Reply orderList(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		List<Order> orders = new ArrayList<Order>();
		for (Order o : state.orders) {
			if (o.user_id == user.id && (!f.has("status") || f.get("status").equals(o.status))) {
				orders.add(o);
			}
		}
		orders.sort(Comparator.comparing((Order o) -> o.create_time).thenComparingInt(o -> o.id).reversed());
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Order o : orders) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", o.id);
			row.put("shop_name", o.shop_name);
			row.put("status", o.status);
			row.put("foods", o.foods);
			row.put("total_price", o.total_price);
			rows.add(row);
		}
		return Reply.ok(Reply.page(rows, f.intOr("page_no", 1), f.intOr("page_size", 10)));
	}

	/** user/foodorder_get.action: sessionid, order_id. The user's order. */
	Reply orderGet(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		Order o = orderOf(user, f.get("order_id"));
		return o == null ? Reply.fail("0", "订单不存在") : Reply.ok(o);
	}

	/**
	 * user/foodorder_option.action: sessionid, id, type. "1" cancels an order not yet sent (its
	 * voucher comes back), "2" confirms the receipt of a sent one (then it waits for a comment),
	 * "3" deletes a cancelled or finished one.
	 */
	Reply orderOption(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		Order o = orderOf(user, f.get("id"));
		if (o == null) {
			return Reply.fail("0", "订单不存在");
		}
		String type = f.get("type");
		if ("1".equals(type)) {
			if (!UNPAID.equals(o.status) && !TO_SEND.equals(o.status)) {
				return Reply.fail("0", "订单已发货，不能取消");
			}
			o.status = CANCELLED;
			changed(o, "已取消");
			Voucher v = voucherOf(user, o.card_id);
			if (v != null) {
				v.is_use = "0";
			}
			return Reply.ok("订单已取消", null);
		} else if ("2".equals(type)) {
			if (!SENT.equals(o.status)) {
				return Reply.fail("0", "订单尚未发货");
			}
			o.status = TO_COMMENT;
			changed(o, "已确认收货，快去评价吧");
			return Reply.ok("已确认收货", null);
		} else if ("3".equals(type)) {
			if (!CANCELLED.equals(o.status) && !DONE.equals(o.status)) {
				return Reply.fail("0", "订单进行中，不能删除");
			}
			state.orders.remove(o);
			return Reply.ok("订单已删除", null);
		}
		return Reply.fail("0", "参数错误");
	}

	/**
	 * user/foodshopcomment_save.action: sessionid, order_id, content, images (data URIs joined by
	 * "|"), sender_star ("" when the order had no sender), quality_star. Comments a delivered
	 * order (待评价) on its shop and foods; the order is then 已完成. Each picture is kept as
	 * upload/comment_<id>_<n>.png and named by its URL.
	 */
	Reply commentSave(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		Order o = orderOf(user, f.get("order_id"));
		if (o == null) {
			return Reply.fail("0", "订单不存在");
		}
		if (!TO_COMMENT.equals(o.status)) {
			return Reply.fail("0", "该订单不能评价");
		}
		if (!f.has("content")) {
			return Reply.fail("0", "请填写评价内容");
		}
		FoodComment c = new FoodComment();
		for (FoodComment other : store.food_comments) {
			c.id = Math.max(c.id, other.id);
		}
		c.id++;
		c.shop_id = o.shop_id;
		for (Line line : o.foods) {
			c.food_ids.add(line.id);
		}
		c.order_id = o.id;
		c.user_id = user.id;
		c.nickname = user.nickname;
		c.header = user.header;
		c.content = f.get("content");
		List<String> images = new ArrayList<String>();
		if (f.has("images")) {
			for (String image : f.get("images").split("\\|")) {
				if (!image.startsWith("data:") || !image.contains(";base64,")) {
					return Reply.fail("0", "图片格式不正确");
				}
				images.add(store.upload("upload/comment_" + c.id + "_" + (images.size() + 1) + ".png", image));
			}
		}
		c.images = String.join(";", images);
		c.quality_star = stars(f.get("quality_star"));
		c.sender_star = f.has("sender_star") ? stars(f.get("sender_star")) : 0;
		c.create_time = LocalDateTime.now().format(TIME);
		store.food_comments.add(c);
		o.status = DONE;
		changed(o, "已完成，感谢您的评价");
		return Reply.ok("评价成功", null);
	}

	private void changed(Order o, String what) {
		messages.add(o.user_id, Messages.ORDER_CHANGED, o.id + "", "您在" + o.shop_name + "的订单" + what + "，订单号：" + o.id);
	}

	/** A rating as the app sends it ("4.0"), rounded into 1..5. */
	private static int stars(String rating) {
		return Math.max(1, Math.min(5, (int) Math.round(Double.parseDouble(rating))));
	}
}
