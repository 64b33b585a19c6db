// Stand-in for the app's backend (/kuaikuaidaojia/phone/...), for the tests and the start.
package com.quabevo.kkdj.server;

import com.quabevo.kkdj.server.Store.CommonParam;
import com.quabevo.kkdj.server.Store.User;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Account endpoints (SMS codes, register, login, refresh) and the console texts. */
final class Users {

	static final String TYPE_REGISTER = "1";
	static final String TYPE_QUICK_LOGIN = "6";

	private final Store store;
	private final SecureRandom random = new SecureRandom();
	/** The last code sent, keyed by phone + "/" + type. */
	private final Map<String, String> codes = new HashMap<String, String>();

	Users(Store store) {
		this.store = store;
	}

	String smsCode(String phone, String type) {
		return codes.get(phone + "/" + type);
	}

	/**
	 * user/sms_get.action: the SMS gateway's stand-in. Sends (prints) a new 6-digit code for phone
	 * and type, replacing an earlier one.
	 */
	Reply smsGet(Form f) {
		String phone = f.get("phone");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return Reply.fail("0", "手机号格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone + "/" + f.get("type"), code);
		System.out.println("SMS to " + phone + " (type " + f.get("type") + "): " + code);
		return Reply.ok("验证码已发送", null);
	}

	/** user/user_register.action: phone, verify_code, password, invite_code (optional). */
	Reply register(Form f) {
		String phone = f.get("phone");
		if (!checkCode(phone, TYPE_REGISTER, f.get("verify_code"))) {
			return Reply.fail("0", "验证码错误");
		}
		if (byPhone(phone) != null) {
			return Reply.fail("0", "该手机号已注册");
		}
		if (!f.has("password")) {
			return Reply.fail("0", "请输入密码");
		}
		User u = newUser(phone);
		u.password = f.get("password");
		u.invite_code = f.get("invite_code");
		codes.remove(phone + "/" + TYPE_REGISTER);
		return Reply.ok("注册成功", null);
	}

	/** user/user_shortLogin.action: phone, type "6", verify_code. Makes the user on first use. */
	Reply shortLogin(Form f) {
		String phone = f.get("phone");
		if (!checkCode(phone, TYPE_QUICK_LOGIN, f.get("verify_code"))) {
			return Reply.fail("0", "验证码错误");
		}
		codes.remove(phone + "/" + TYPE_QUICK_LOGIN);
		User u = byPhone(phone);
		if (u == null) {
			u = newUser(phone);
		}
		return signIn(u);
	}

	/** user/user_login.action: phone, password. */
	Reply login(Form f) {
		User u = byPhone(f.get("phone"));
		if (u == null || u.password == null || !u.password.equals(f.get("password"))) {
			return Reply.fail("0", "手机号或密码错误");
		}
		return signIn(u);
	}

	/** user/user_get.action: the signed-in user again, by sessionid. */
	Reply get(Form f) {
		User u = store.userBySession(f.get("sessionid"));
		return u == null ? Reply.fail("0", "请重新登录") : Reply.ok(userJson(u));
	}

	/** user/console_get.action: the text with the given id, as {"id","content"}. */
	Reply consoleGet(Form f) {
		for (CommonParam p : store.common_params) {
			if (p.id.equals(f.get("id"))) {
				return Reply.ok(p);
			}
		}
		return Reply.fail("0", "参数不存在");
	}

	private boolean checkCode(String phone, String type, String code) {
		String sent = smsCode(phone, type);
		return sent != null && sent.equals(code);
	}

	private User byPhone(String phone) {
		for (User u : store.users) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	private User newUser(String phone) {
		User u = new User();
		for (User other : store.users) {
			u.id = Math.max(u.id, other.id);
		}
		u.id++;
		u.phone = phone;
		u.nickname = "用户" + phone.substring(phone.length() - 4);
		u.header = "";
		u.money = "0";
		u.integral = 0;
		u.is_new = "1";
		store.users.add(u);
		return u;
	}

	private Reply signIn(User u) {
		u.sessionid = UUID.randomUUID().toString().replace("-", "");
		return Reply.ok("登录成功", userJson(u));
	}

	/** The user as the app's UserBean reads it; never the password. */
	static Map<String, Object> userJson(User u) {
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("id", u.id);
		json.put("sessionid", u.sessionid);
		json.put("phone", u.phone);
		json.put("nickname", u.nickname);
		json.put("header", u.header);
		json.put("money", u.money);
		json.put("integral", u.integral);
		json.put("is_new", u.is_new);
		return json;
	}
}
