package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabevo.kkdj.bean.RegionBean;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.bean.TakeoutAddressBean;
import com.quabevo.kkdj.bean.TakeoutAddressBeanResp;

import net.tsz.afinal.http.AjaxParams;

import java.util.List;

/**
 * Address requests: the areas of a city and the user's takeout addresses (list, default, save,
 * delete, set default). Each one posts form params and sends exactly one Message to the handler:
 * the success code with the parsed data, or the failure code with a String to show.
 */
public class AddressApi {

	private static final ApiRequest.Success ADDRESSES = ApiRequest.bean(TakeoutAddressBeanResp.class);

	/**
	 * The areas one level below a region (level "3" = the districts of the city regionId): 10001
	 * with a List&lt;RegionBean&gt;, or 90002.
	 */
	public static void getArea(Handler handler, Context context, String level, String regionId, String type,
			String url) {
		AjaxParams params = new AjaxParams();
		params.put("level", level);
		params.put("region_id", regionId);
		params.put("type", type);
		ApiRequest.post(handler, url, params, 10001, 90002, new ApiRequest.Success() {
			public Object read(ResultBaseBean result) {
				return new Gson().fromJson(result.getData(), new TypeToken<List<RegionBean>>() {
				}.getType());
			}
		});
	}

	/** The user's default takeout address, as the only entry of the list: 10111, or 10112 when there is none. */
	public static void getDefaultTakeOutAddress(Handler handler, Context context, String sessionid, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		ApiRequest.post(handler, url, params, 10111, 10112, ADDRESSES);
	}

	/** One page of the user's takeout addresses, the default first: 8041 or 8042. */
	public static void getTakeoutAddressList(Handler handler, Context context, String sessionid, String page_no,
			String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("page_no", page_no);
		ApiRequest.post(handler, url, params, 8041, 8042, ADDRESSES);
	}

	/** Adds an address (id null) or changes the user's address id: 8043 with the saved address, or 8044. */
	public static void saveTakeoutAddress(Handler handler, Context context, String sessionid, String id,
			String name, String phone, String address, String house_number, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("id", id);
		params.put("name", name);
		params.put("phone", phone);
		params.put("address", address);
		params.put("house_number", house_number);
		ApiRequest.post(handler, url, params, 8043, 8044, ApiRequest.bean(TakeoutAddressBean.class));
	}

	/** Deletes the user's address id: 8045 or 8046, with the server's text. */
	public static void deleteTakeoutAddress(Handler handler, Context context, String sessionid, String id,
			String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("id", id);
		ApiRequest.post(handler, url, params, 8045, 8046, ApiRequest.DESC);
	}

	/** Makes the user's address id the default: 8047 or 8048, with the server's text. */
	public static void setDefaultTakeoutAddress(Handler handler, Context context, String sessionid, String id,
			String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("id", id);
		ApiRequest.post(handler, url, params, 8047, 8048, ApiRequest.DESC);
	}
}
