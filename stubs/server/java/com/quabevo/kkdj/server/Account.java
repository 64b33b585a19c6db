// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.quabevo.kkdj.server.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Account endpoints: the user's profile, bank cards, withdrawals from the balance, feedback, the message count. */
final class Account {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** Withdrawal status: 申请中, 提现成功, 提现失败. */
	static final String APPLIED = "1", PAID = "2", FAILED = "3";

	/** A bank card bound to a user. */
	static final class Card {
		int id;
		int user_id;
		String bank_name;
		String opening_bank;
		String name;
		String phone;
		String card_no;
	}

	/** A withdrawal of money (yuan, two decimals) from a user's balance to one of the user's cards. */
	static final class Withdraw {
		int id;
		int user_id;
		int card_id;
		String money;
		String status;
		String oprate_time;
	}

	/** A feedback text; user_id 0 when sent signed out. */
	static final class Feedback {
		int user_id;
		String content;
		String create_time;
	}

	/** data/account.json. */
	static final class State {
		List<String> banks = new ArrayList<String>();
		List<Card> cards = new ArrayList<Card>();
		List<Withdraw> withdraws = new ArrayList<Withdraw>();
		List<Feedback> feedbacks = new ArrayList<Feedback>();
	}

	private final Store store;
	private final State state;
	private final Messages messages;

	Account(Store store, Messages messages) {
		this.store = store;
		this.messages = messages;
		state = store.area("account", State.class);
	}

	void routes(StubServer server) {
		server.route("user/user_update.action", this::userUpdate);
		server.route("subscript_get.action", this::subscript);
		server.route("bank_list.action", this::bankList);
		server.route("bankcard_save.action", this::cardSave);
		server.route("bankcard_list.action", this::cardList);
		server.route("withdraw_save.action", this::withdrawSave);
		server.route("withdraw_list.action", this::withdrawList);
		server.route("feedBack_save.action", this::feedbackSave);
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/**
	 * user/user_update.action: sessionid, nickname, header (a data URI for a new avatar, or empty).
	 * The avatar is kept as upload/header_<id>_<n>.png and named by its URL. Replies the user.
	 */
	Reply userUpdate(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		if (!f.has("nickname") || f.get("nickname").trim().isEmpty()) {
			return Reply.fail("0", "请输入昵称");
		}
		if (f.has("header")) {
			if (!f.get("header").startsWith("data:") || !f.get("header").contains(";base64,")) {
				return Reply.fail("0", "图片格式不正确");
			}
			user.header = store.upload("upload/header_" + user.id + "_" + System.currentTimeMillis() + ".png",
					f.get("header"));
		}
		user.nickname = f.get("nickname").trim();
		return Reply.ok("保存成功", Users.userJson(user));
	}

	/** subscript_get.action: user_id. {"push_count": the user's unread messages}. */
	Reply subscript(Form f) {
		User user = store.userById(f.get("user_id"));
		if (user == null) {
			return Reply.fail("0", "用户不存在");
		}
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("push_count", messages.unread(user));
		return Reply.ok(json);
	}

	/** bank_list.action: the names of the banks a card can be bound at. */
	Reply bankList(Form f) {
		return Reply.ok(state.banks);
	}

	/** The card number as shown: its last four digits. */
	private static String masked(Card c) {
		return "**** **** " + c.card_no.substring(c.card_no.length() - 4);
	}

	private Card cardOf(User user, String id) {
		for (Card c : state.cards) {
			if (c.user_id == user.id && String.valueOf(c.id).equals(id)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * bankcard_save.action: sessionid, type ("1" a card for withdrawals), bank_name (one of the
	 * bank list), opening_bank, name, phone, card_no (12 to 19 digits, once per user).
	 */
	Reply cardSave(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		if (!state.banks.contains(f.get("bank_name"))) {
			return Reply.fail("0", "请选择开户银行");
		}
		if (!f.has("opening_bank") || !f.has("name")) {
			return Reply.fail("0", "请填写开户行和户主姓名");
		}
		if (f.get("phone") == null || !f.get("phone").matches("1\\d{10}")) {
			return Reply.fail("0", "请输入正确的户主手机号");
		}
		String cardNo = f.get("card_no") == null ? "" : f.get("card_no").replace(" ", "");
		if (!cardNo.matches("\\d{12,19}")) {
			return Reply.fail("0", "银行卡号格式不正确");
		}
		for (Card c : state.cards) {
			if (c.user_id == user.id && c.card_no.equals(cardNo)) {
				return Reply.fail("0", "该银行卡已绑定");
			}
		}
		Card card = new Card();
		for (Card other : state.cards) {
			card.id = Math.max(card.id, other.id);
		}
		card.id++;
		card.user_id = user.id;
		card.bank_name = f.get("bank_name");
		card.opening_bank = f.get("opening_bank");
		card.name = f.get("name");
		card.phone = f.get("phone");
		card.card_no = cardNo;
		state.cards.add(card);
		return Reply.ok("绑定成功", null);
	}

	/** bankcard_list.action: sessionid. The user's cards, the latest first, as {id, bank_name, card_no (masked)}. */
	Reply cardList(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = state.cards.size() - 1; i >= 0; i--) {
			Card c = state.cards.get(i);
			if (c.user_id == user.id) {
				Map<String, Object> json = new LinkedHashMap<String, Object>();
				json.put("id", c.id);
				json.put("bank_name", c.bank_name);
				json.put("card_no", masked(c));
				list.add(json);
			}
		}
		return Reply.ok(list);
	}

	/**
	 * withdraw_save.action: sessionid, card_id, money (yuan, more than 0, at most two decimals).
	 * Takes the money off the balance at once and records the withdrawal as 申请中; more than the
	 * balance is refused.
	 */
	Reply withdrawSave(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		Card card = cardOf(user, f.get("card_id"));
		if (card == null) {
			return Reply.fail("0", "请选择银行卡");
		}
		BigDecimal money = new BigDecimal(f.has("money") ? f.get("money").trim() : "0");
		if (money.signum() <= 0 || money.scale() > 2) {
			return Reply.fail("0", "请输入正确的提现金额");
		}
		BigDecimal balance = new BigDecimal(user.money);
		if (money.compareTo(balance) > 0) {
			return Reply.fail("0", "余额不足");
		}
		user.money = balance.subtract(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
		Withdraw w = new Withdraw();
		for (Withdraw other : state.withdraws) {
			w.id = Math.max(w.id, other.id);
		}
		w.id++;
		w.user_id = user.id;
		w.card_id = card.id;
		w.money = money.setScale(2, RoundingMode.HALF_UP).toPlainString();
		w.status = APPLIED;
		w.oprate_time = now();
		state.withdraws.add(w);
		return Reply.ok("申请成功，请等待审核", null);
	}

	/**
	 * withdraw_list.action: sessionid, type ("1" withdrawals), page_no, page_size (10). The user's
	 * withdrawals, newest first, as {oprate_time, money, status, bank_name, card_id (the masked card
	 * number)}.
	 */
	Reply withdrawList(Form f) {
		User user = store.userBySession(f.get("sessionid"));
		if (user == null) {
			return Reply.fail("0", "请先登录");
		}
		List<Withdraw> mine = new ArrayList<Withdraw>();
		for (Withdraw w : state.withdraws) {
			if (w.user_id == user.id) {
				mine.add(w);
			}
		}
		mine.sort(Comparator.comparing((Withdraw w) -> w.oprate_time).thenComparingInt(w -> w.id).reversed());
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Withdraw w : mine) {
			Card c = cardOf(user, String.valueOf(w.card_id));
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("oprate_time", w.oprate_time);
			row.put("money", w.money);
			row.put("status", w.status);
			row.put("bank_name", c.bank_name);
			row.put("card_id", masked(c));
			rows.add(row);
		}
		return Reply.ok(Reply.page(rows, f.intOr("page_no", 1), f.intOr("page_size", 10)));
	}

	/** feedBack_save.action: sessionid (optional), content (at most 500 characters). */
	Reply feedbackSave(Form f) {
		String content = f.get("content") == null ? "" : f.get("content").trim();
		if (content.isEmpty()) {
			return Reply.fail("0", "请输入反馈内容");
		}
		if (content.length() > 500) {
			return Reply.fail("0", "反馈内容不能超过500字");
		}
		User user = store.userBySession(f.get("sessionid"));
		Feedback fb = new Feedback();
		fb.user_id = user == null ? 0 : user.id;
		fb.content = content;
		fb.create_time = now();
		state.feedbacks.add(fb);
		return Reply.ok("感谢您的反馈", null);
	}
}
