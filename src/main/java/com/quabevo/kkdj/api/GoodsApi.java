package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;

import com.quabevo.kkdj.bean.GoodOrderBean;
import com.quabevo.kkdj.bean.GoodsBean;
import com.quabevo.kkdj.bean.GoodsCommentListResp;
import com.quabevo.kkdj.bean.GoodsShopBean;
import com.quabevo.kkdj.bean.MessageBeanResp;
import com.quabevo.kkdj.bean.RefundOrderBean;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.util.LogUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * Goods requests: an item's details, its shop, its comments and the cart; goods orders and refunds,
 * and the user's messages. Each one posts form params and sends exactly one Message: its success
 * code with what it reads, or its failure code with a String to show.
 */
public class GoodsApi {

	/** Comments per page of the comment lists. */
	private static final String PAGE_SIZE = "10";

	/**
	 * One page of comments: id is the takeout shop's (type 1) or the goods item's (type 2, with the
	 * goods comment url), imageType "1" keeps only comments with images (null for all), page_no
	 * counts from "1". 8129 with a GoodsCommentListResp, or 8130 (as the food comments).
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

	/**
	 * One page (page_no from "1", 10 a page) of the user's messages, newest first: 8133 with a
	 * MessageBeanResp, or 8134 with a String.
	 */
	public static void getMessageList(Handler handler, Context context, String sessionid, String page_no, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("page_no", page_no);
		params.put("page_size", PAGE_SIZE);
		ApiRequest.post(handler, url, params, 8133, 8134, ApiRequest.bean(MessageBeanResp.class));
	}

	/** Marks the message read: 8131 with messageId, or 8132 with a String. */
	public static void setMessageRead(Handler handler, final String messageId, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", messageId);
		ApiRequest.post(handler, url, params, 8131, 8132, new ApiRequest.Success() {
			public Object read(ResultBaseBean result) {
				return messageId;
			}
		});
	}

	/** The user's goods order: 10311 with a GoodOrderBean, or 10312 with a String. */
	public static void getGoodsOrderDetail(Handler handler, Context context, String sessionid, String id, String url) {
		postDetail(handler, url, sessionid, id, GoodOrderBean.class);
	}

	/** The user's refund of a goods order: 10311 with a RefundOrderBean, or 10312 with a String. */
	public static void getRefundOrderDetail(Handler handler, Context context, String sessionid, String id, String url) {
		postDetail(handler, url, sessionid, id, RefundOrderBean.class);
	}

	/** sessionid and id to url: 10311 with the data as type, or 10312 with a String (the detail screens' codes). */
	static void postDetail(Handler handler, String url, String sessionid, String id, Class<?> type) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("id", id);
		ApiRequest.post(handler, url, params, 10311, 10312, ApiRequest.bean(type));
	}

	private static void postComments(Handler handler, String url, AjaxParams params) {
		LogUtil.showPrint("url:" + url + "&" + params);
		ApiRequest.post(handler, url, params, 8129, 8130, ApiRequest.bean(GoodsCommentListResp.class));
	}

	/**
	 * One goods item with its shop, latest comments and other items: 10006 with a GoodsBean, or
	 * 7119. type is the scope, "0" local or "1" global; the location gives the shop's distance.
	 */
	public static void getGoodsDetails(Handler handler, Context context, String goodsid, String type,
			String longitude, String latitude, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", goodsid);
		params.put("type", type);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		ApiRequest.post(handler, url, params, 10006, 7119, ApiRequest.bean(GoodsBean.class));
	}

	/** A goods shop with its goods: 10007 with a GoodsShopBean, or 10008. */
	public static void getGoodsShopInfo(Handler handler, Context context, String shopId, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", shopId);
		ApiRequest.post(handler, url, params, 10007, 10008, ApiRequest.bean(GoodsShopBean.class));
	}

	/**
	 * Puts number pieces of the item, with the chosen spec (null when it has none), in the user's
	 * cart for the scope type: 10124 with the server's text, or 10125.
	 */
	public static void addGoodsToCart(Handler handler, Context context, String sessionid, String goodsId,
			String number, String standard, String type, String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("goods_id", goodsId);
		params.put("number", number);
		params.put("standard", standard);
		params.put("type", type);
		ApiRequest.post(handler, url, params, 10124, 10125, ApiRequest.DESC);
	}
}
