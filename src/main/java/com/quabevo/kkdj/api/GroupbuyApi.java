package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quabevo.kkdj.bean.GroupFilmBean;
import com.quabevo.kkdj.bean.GroupbuyGoodsBean;
import com.quabevo.kkdj.bean.GroupbuyOrderBean;
import com.quabevo.kkdj.bean.GroupbuyShopBean;
import com.quabevo.kkdj.bean.GroupbuyShopBeanResp;
import com.quabevo.kkdj.bean.GroupbuyShopCategoryBean;
import com.quabevo.kkdj.bean.RefundOrderBean;
import com.quabevo.kkdj.bean.RegionBean;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.bean.TakeOutFoods;

import net.tsz.afinal.http.AjaxParams;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Category pickers (group-buy and takeout shop categories), the open cities, a takeout food's
 * detail, and group-buy deals, shops, orders and refunds. Each call posts form params and sends exactly one Message to the given handler: the
 * success code with the parsed data, or the failure code with a text to show.
 */
public class GroupbuyApi {

	private static final Gson GSON = new Gson();
	private static final Type CATEGORIES = new TypeToken<List<GroupbuyShopCategoryBean>>() {
	}.getType();
	private static final Type FILMS = new TypeToken<List<GroupFilmBean>>() {
	}.getType();
	private static final Type REGIONS = new TypeToken<List<RegionBean>>() {
	}.getType();

	/** The "data" list of a reply's {"data":[...]} payload. */
	private static ApiRequest.Success list(final Type type) {
		return new ApiRequest.Success() {
			public Object read(ResultBaseBean result) {
				return GSON.fromJson(JsonParser.parseString(result.getData()).getAsJsonObject().get("data"), type);
			}
		};
	}

	/** The first-level group-buy categories: 10120 with List<GroupbuyShopCategoryBean>, or 10119. */
	public static void getGroupbuyFirstCategory(Handler handler, Context context, String url) {
		ApiRequest.post(handler, url, new AjaxParams(), 10120, 10119, list(CATEGORIES));
	}

	/** The group-buy categories under parentId: 10118 with List<GroupbuyShopCategoryBean>, or 10050. */
	public static void getGroupbuyCategory(Handler handler, Context context, String parentId, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", parentId);
		ApiRequest.post(handler, url, params, 10118, 10050, list(CATEGORIES));
	}

	/**
	 * The takeout shop categories under parentId ("0" for the first level). Level 0 answers
	 * 10120 / 10119 (the picker's left list), level 1 answers 10118 / 10050 (its right list).
	 */
	public static void getWaiMaiShopCategory(Handler handler, Context context, String parentId, int level,
			String url) {
		AjaxParams params = new AjaxParams();
		params.put("father_id", parentId);
		if (level == 0) {
			ApiRequest.post(handler, url, params, 10120, 10119, list(CATEGORIES));
		} else {
			ApiRequest.post(handler, url, params, 10118, 10050, list(CATEGORIES));
		}
	}

	/** The films showing today in cityId: 10097 with List<GroupFilmBean>, or 10098. */
	public static void getGroupbuyFilmList(Handler handler, Context context, String cityId, String url) {
		AjaxParams params = new AjaxParams();
		params.put("city_id", cityId);
		ApiRequest.post(handler, url, params, 10097, 10098, list(FILMS));
	}

	/** The cities the service is open in: 10001 with List<RegionBean>, or 10002. */
	public static void getOpenCityList(Handler handler, Context context, String url) {
		ApiRequest.post(handler, url, new AjaxParams(), 10001, 10002, list(REGIONS));
	}

	/** A group-buy deal: 10311 with a GroupbuyGoodsBean, or 10312 with a String. */
	public static void getGroupbuyGoodsDetail(Handler handler, Context context, String id, String url) {
		GoodsApi.postDetail(handler, url, null, id, GroupbuyGoodsBean.class);
	}

	/** A group-buy shop (food, goods or hotel): 10311 with a GroupbuyShopBean, or 10312 with a String. */
	public static void getGroupShopInfo(Handler handler, Context context, String id, String url) {
		GoodsApi.postDetail(handler, url, null, id, GroupbuyShopBean.class);
	}

	/** The user's group-buy order: 10311 with a GroupbuyOrderBean, or 10312 with a String. */
	public static void getGroupbuyOrderDetail(Handler handler, Context context, String sessionid, String id,
			String url) {
		GoodsApi.postDetail(handler, url, sessionid, id, GroupbuyOrderBean.class);
	}

	/** The user's refund of a group-buy order: 10311 with a RefundOrderBean, or 10312 with a String. */
	public static void getGroupReturnMoneyDetail(Handler handler, Context context, String sessionid, String id,
			String url) {
		GoodsApi.postDetail(handler, url, sessionid, id, RefundOrderBean.class);
	}

	/**
	 * One page (page_no from "1") of a category's group-buy shops, best rated first: 10313 with a
	 * GroupbuyShopBeanResp, or 10314 with a String.
	 */
	public static void getGroupbuyShopList(Handler handler, Context context, String categoryId, String page_no,
			String page_size, String url) {
		AjaxParams params = new AjaxParams();
		params.put("category_id", categoryId);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		ApiRequest.post(handler, url, params, 10313, 10314, ApiRequest.bean(GroupbuyShopBeanResp.class));
	}

	/** One takeout food with its shop's fees: 100105 with TakeOutFoods, or 100106. */
	public static void getTakeOutGoodsDetails(Handler handler, Context context, String id, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		ApiRequest.post(handler, url, params, 100105, 100106, ApiRequest.bean(TakeOutFoods.class));
	}
}
