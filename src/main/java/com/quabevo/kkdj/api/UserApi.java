package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;

import com.quabevo.kkdj.bean.BankCardBean;
import com.quabevo.kkdj.bean.CommonParameterBean;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.LunboPicBeanResp;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.bean.SubscriptBean;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.bean.WithdrawBeanResp;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.GsonUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * User requests: sign-in, registration, the SMS code, the user's refresh and the common parameters.
 * Each one posts form params and sends exactly one Message to the given handler. A sign-in saves
 * the returned user to the DB before its message goes out, since every caller then reads the DB.
 */
public class UserApi {

	/** Saves the signed-in user of the reply as the only user, with its password when given. */
	private static ApiRequest.Success saveUser(final Context context, final String pwd) {
		return new ApiRequest.Success() {
			public Object read(ResultBaseBean result) {
				UserBean user = (UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
				UserDBUtils db = new UserDBUtils(context);
				db.userCreateUpdate(true, user, true);
				if (pwd != null) {
					db.userCreateUpdatePWD(false, user, pwd);
				}
				return result.getDesc();
			}
		};
	}

	/** A common parameter (agreement, rules, help, service phone...): 100103 or 100104. */
	public static void getCommonParams(Handler handler, Context context, String id, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		ApiRequest.post(handler, url, params, 100103, 100104, ApiRequest.bean(CommonParameterBean.class));
	}

	/** The common parameter for the share link: 10001 with the CommonParameterBean, or 10002. */
	public static void getCommonParamsS(Handler handler, Context context, String id, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		ApiRequest.post(handler, url, params, 10001, 10002, ApiRequest.bean(CommonParameterBean.class));
	}

	/** The banners of a position ("1" home, "6" points exchange, "7" forum) in a city: 10099 or 100101. */
	public static void getLunboPic(Handler handler, Context context, String position, String cityCode, String source,
			String url) {
		AjaxParams params = new AjaxParams();
		params.put("position", position);
		params.put("city_code", cityCode);
		params.put("source", source);
		ApiRequest.post(handler, url, params, 10099, 100101, ApiRequest.bean(LunboPicBeanResp.class));
	}

	/** Whether the user keeps the item (type "3" a takeout shop) as a favourite: 10079 with "1" or "0", or 10080. */
	public static void collectOR(Handler handler, Context context, String sessionid, String type, String id, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("type", type);
		params.put("id", id);
		ApiRequest.post(handler, url, params, 10079, 10080, ApiRequest.bean(String.class));
	}

	/** Adds the item to the user's favourites or takes it out: 10008 with the server's text, or 10009. */
	public static void collectToggle(Handler handler, Context context, String sessionid, String type, String id,
			String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("type", type);
		params.put("id", id);
		ApiRequest.post(handler, url, params, 10008, 10009, ApiRequest.DESC);
	}

	/** Sends an SMS code to phone; type "1" registration, "6" quick login. 6543 or 6753. */
	public static void getRandom(Handler handler, Context context, String phone, String type, String url) {
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("type", type);
		ApiRequest.post(handler, url, params, 6543, 6753, ApiRequest.DESC);
	}

	/** Signs in with an SMS code, creating the user on first use: 2012 or 2130. */
	public static void quick_login(Handler handler, Context context, String phone, String type,
			String verifyCode, String url) {
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("type", type);
		params.put("verify_code", verifyCode);
		ApiRequest.post(handler, url, params, 2012, 2130, saveUser(context, null));
	}

	/** Signs in with phone and password: 2010 or 2011. */
	public static void login(Handler handler, Context context, String phone, String pwd, String url) {
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("password", pwd);
		ApiRequest.post(handler, url, params, 2010, 2011, saveUser(context, pwd));
	}

	/** Creates a user: 3023 or 3234. */
	public static void register(Handler handler, Context context, String phone, String verifyCode, String pwd,
			String inviteCode, String type, String url) {
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("verify_code", verifyCode);
		params.put("password", pwd);
		params.put("invite_code", inviteCode);
		params.put("type", type);
		ApiRequest.post(handler, url, params, 3023, 3234, ApiRequest.DESC);
	}

	/** Reloads the signed-in user and saves it before 7015 goes out; 7016 on failure. */
	public static void refreshUser(Handler handler, Context context, String sessionid, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		ApiRequest.post(handler, url, params, 7015, 7016, saveUser(context, null));
	}

	/** Changes the user's nickname and avatar (a data URI, or empty to keep it): 7017 with the new UserBean, or 7018. */
	public static void updateUser(Handler handler, Context context, String sessionid, String nickname, String header,
			String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("nickname", nickname);
		params.put("header", header);
		ApiRequest.post(handler, url, params, 7017, 7018, ApiRequest.bean(UserBean.class));
	}

	/** The count of the user's unread messages: 10186 with a SubscriptBean, or 10187. */
	public static void getMessageConunt(Handler handler, Context context, String userId, String url) {
		AjaxParams params = new AjaxParams();
		params.put("user_id", userId);
		ApiRequest.post(handler, url, params, 10186, 10187, ApiRequest.bean(SubscriptBean.class));
	}

	/** One page of the user's withdrawals (type "1"), newest first: 10026 with a WithdrawBeanResp, or 10027. */
	public static void getWithdrawList(Handler handler, Context context, String sessionid, String type, String page,
			String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("type", type);
		params.put("page_no", page);
		ApiRequest.post(handler, url, params, 10026, 10027, ApiRequest.bean(WithdrawBeanResp.class));
	}

	/** Binds a bank card to the user: 10020 or 10021, with the server's text. */
	public static void saveBindBankcard(Handler handler, Context context, String sessionid, String type, String bank,
			String openingBank, String holderName, String holderPhone, String cardNo, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("type", type);
		params.put("bank_name", bank);
		params.put("opening_bank", openingBank);
		params.put("name", holderName);
		params.put("phone", holderPhone);
		params.put("card_no", cardNo);
		ApiRequest.post(handler, url, params, 10020, 10021, ApiRequest.DESC);
	}

	/** The banks a card can be bound at: 10022 with a String[] of names, or 10023. */
	public static void getBankList(Handler handler, Context context, String url) {
		ApiRequest.post(handler, url, new AjaxParams(), 10022, 10023, ApiRequest.bean(String[].class));
	}

	/** The user's bound cards: 10024 with a BankCardBean[], or 10025. */
	public static void getBankCardList(Handler handler, Context context, String sessionid, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		ApiRequest.post(handler, url, params, 10024, 10025, ApiRequest.bean(BankCardBean[].class));
	}

	/** Asks to withdraw money (yuan) from the balance to the user's card: 10028 or 10029, with the server's text. */
	public static void applyForWithdraw(Handler handler, Context context, String sessionid, String cardId,
			String money, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("card_id", cardId);
		params.put("money", money);
		ApiRequest.post(handler, url, params, 10028, 10029, ApiRequest.DESC);
	}

	/** Sends the user's feedback (sessionid may be null): 10030 or 10031, with the server's text. */
	public static void saveFeedback(Handler handler, Context context, String sessionid, String content, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("content", content);
		ApiRequest.post(handler, url, params, 10030, 10031, ApiRequest.DESC);
	}

	/** The user's favourites of a type ("3" takeout shops), the latest first: 10032 with a FoodShop[], or 10033. */
	public static void getMyCollectList(Handler handler, Context context, String sessionid, String type, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("type", type);
		ApiRequest.post(handler, url, params, 10032, 10033, ApiRequest.bean(FoodShop[].class));
	}
}
