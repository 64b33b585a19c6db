package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;

import com.quabevo.kkdj.bean.GoodsCommentListResp;
import com.quabevo.kkdj.util.LogUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * Goods requests: comment lists. Each one posts form params and sends exactly one Message: 8129
 * with a GoodsCommentListResp, or 8130 with a String to show.
 */
public class GoodsApi {

	/** Comments per page of the shop comment list. */
	private static final String PAGE_SIZE = "10";

	/**
	 * One page of a takeout shop's comments: id is the shop id, imageType "1" keeps only comments
	 * with images (null for all), type 1 asks for shop comments, page_no counts from "1".
	 */
	public static void getGoodsCommentList(Handler handler, Context context, String id, String imageType, int type,
			String page_no, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("image_type", imageType);
		params.put("type", type + "");
		params.put("page_no", page_no);
		params.put("page_size", PAGE_SIZE);
		postComments(handler, url, params);
	}

	/** The comments on one takeout food. */
	public static void getFoodCommentList(Handler handler, Context context, String foodId, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", foodId);
		postComments(handler, url, params);
	}

	private static void postComments(Handler handler, String url, AjaxParams params) {
		LogUtil.showPrint("url:" + url + "&" + params);
		ApiRequest.post(handler, url, params, 8129, 8130, ApiRequest.bean(GoodsCommentListResp.class));
	}
}
