package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quabevo.kkdj.bean.GroupbuyShopCategoryBean;
import com.quabevo.kkdj.bean.RegionBean;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.bean.TakeOutFoods;
import com.quabevo.kkdj.util.FinalHttp;
import com.quabevo.kkdj.util.GsonUtil;
import com.quabevo.kkdj.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Category pickers (group-buy and takeout shop categories), the open cities and a takeout food's
 * detail. Each call posts form params and sends exactly one Message to the given handler: the
 * success code with the parsed data, or the failure code with a text to show.
 */
public class GroupbuyApi {

	private static final Gson GSON = new Gson();
	private static final Type CATEGORIES = new TypeToken<List<GroupbuyShopCategoryBean>>() {
	}.getType();
	private static final Type REGIONS = new TypeToken<List<RegionBean>>() {
	}.getType();

	/** Turns the data of a successful reply into the success message's obj. */
	interface Success {
		Object read(String data) throws Exception;
	}

	/** The "data" list of a reply's {"data":[...]} payload. */
	private static Success list(final Type type) {
		return new Success() {
			public Object read(String data) {
				return GSON.fromJson(JsonParser.parseString(data).getAsJsonObject().get("data"), type);
			}
		};
	}

	/**
	 * Posts params to url. Code "1" gives okWhat with what success reads; any other code gives
	 * failWhat with the server's text, and a broken reply or network failure failWhat with a fixed
	 * text.
	 */
	private static void post(final Handler handler, final String url, AjaxParams params, final int okWhat,
			final int failWhat, final Success success) {
		new FinalHttp().post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:" + t);
				Object obj;
				int what = failWhat;
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
					if (result.getCode().equals("1")) {
						obj = success.read(result.getData());
						what = okWhat;
					} else {
						obj = result.getDesc();
					}
				} catch (Exception e) {
					e.printStackTrace();
					obj = "抱歉，加载失败，我们仍需努力。";
				}
				handler.obtainMessage(what, obj).sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
				handler.obtainMessage(failWhat, "暂无数据，请检查网络或稍候再试").sendToTarget();
			}
		});
	}

	/** The first-level group-buy categories: 10120 with List<GroupbuyShopCategoryBean>, or 10119. */
	public static void getGroupbuyFirstCategory(Handler handler, Context context, String url) {
		post(handler, url, new AjaxParams(), 10120, 10119, list(CATEGORIES));
	}

	/** The group-buy categories under parentId: 10118 with List<GroupbuyShopCategoryBean>, or 10050. */
	public static void getGroupbuyCategory(Handler handler, Context context, String parentId, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", parentId);
		post(handler, url, params, 10118, 10050, list(CATEGORIES));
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
			post(handler, url, params, 10120, 10119, list(CATEGORIES));
		} else {
			post(handler, url, params, 10118, 10050, list(CATEGORIES));
		}
	}

	/** The cities the service is open in: 10001 with List<RegionBean>, or 10002. */
	public static void getOpenCityList(Handler handler, Context context, String url) {
		post(handler, url, new AjaxParams(), 10001, 10002, list(REGIONS));
	}

	/** One takeout food with its shop's fees: 100105 with TakeOutFoods, or 100106. */
	public static void getTakeOutGoodsDetails(Handler handler, Context context, String id, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		post(handler, url, params, 100105, 100106, new Success() {
			public Object read(String data) {
				return GsonUtil.getObject(data, TakeOutFoods.class);
			}
		});
	}
}
