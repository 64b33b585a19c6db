package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.bean.VouChersBean;

import net.tsz.afinal.http.AjaxParams;

import java.util.List;

/** The user's vouchers (优惠券). */
public class VoucherApi {

	/**
	 * The user's unused vouchers; with money (an order's amount) only those usable on it: 8051 with
	 * a List&lt;VouChersBean&gt;, or 8052 with a String.
	 */
	public static void getVouchers(Handler handler, Context context, String sessionid, String money, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("money", money);
		ApiRequest.post(handler, url, params, 8051, 8052, new ApiRequest.Success() {
			public Object read(ResultBaseBean result) {
				return new Gson().fromJson(result.getData(), new TypeToken<List<VouChersBean>>() {
				}.getType());
			}
		});
	}
}
