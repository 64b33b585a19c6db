/*
 * Posts chat requests with the FinalHttp client to URLs the caller gives and reports each result
 * to a Handler as a Message, whose what code tells success from failure. Each method builds its
 * form parameters, and its callback parses the response body into a ResultBaseBean. A code of "1"
 * counts as success, and any other code passes on the server's desc. A parse error, which lands in
 * the catch, or a network failure sends a fixed error text instead. All callbacks share the static
 * msg_, and each one sets it and sends it at once.
 */
package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quabevo.kkdj.bean.ChatBeanListResp;
import com.quabevo.kkdj.bean.FoodShopResp;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.util.FinalHttp;
import com.quabevo.kkdj.util.GsonUtil;
import com.quabevo.kkdj.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ChatApi {

	static Message msg_ = null;

	/**
	 * Loads one page of messages between the user and a shop; the handler gets 10043 with a
	 * ChatBeanListResp when the code is "1", or 10044 with text otherwise.
	 */
	public static void getMessageDetail(final Handler handler,
			final Context context, final String userId,
			final String foodshopId, final String fromId, final String page,
			final String pageSize, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("foodshopId", foodshopId);
		params.put("fromId", fromId);
		params.put("page", page);
		params.put("pageSize", pageSize);
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("login onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("1")) {
							// The data field is parsed a second time, into the typed page
							// response.
							ChatBeanListResp res = (ChatBeanListResp) GsonUtil
									.getObject(result.getData(),
											ChatBeanListResp.class);
							msg_ = handler.obtainMessage(10043, res);
						} else {
							msg_ = handler.obtainMessage(10044,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(10044, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(10044, "抱歉，加载失败，我们仍需努力。");
				}
				// Each branch above assigns msg_, so one message reaches the handler per response.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				// A failed request sends the same 10044 code as a server error, so the handler
				// cannot tell the two apart by code.
				msg_ = handler.obtainMessage(10044, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Sends one text message as fromId; the handler gets 10143 with the server's desc when the
	 * code is "1", or 10144 with text otherwise, and success carries no parsed data.
	 */
	public static void sendMessage(final Handler handler,
			final Context context, final String userId, final String foodshopId, final String fromId,
			final String content, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("foodshopId", foodshopId);
		params.put("fromId", fromId);
		params.put("content", content);
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("login onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("1")) {
							msg_ = handler.obtainMessage(10143,
									result.getDesc());
						} else {
							msg_ = handler.obtainMessage(10144,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(10144, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(10144, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(10144, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Loads a page (from "1") of the user's chat list. The handler gets 9197 with a FoodShopResp on
	 * success, or 9196 with text otherwise.
	 */
	public static void getUserChatList(final Handler handler,
			final Context context, final String userId, final String page, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("page", page);
		// Only userId and page are posted; unlike getMessageDetail, no page size is sent.
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("1")) {
							FoodShopResp res = (FoodShopResp) GsonUtil
									.getObject(result.getData(),
											FoodShopResp.class);
							msg_ = handler.obtainMessage(9197, res);
						} else {
							msg_ = handler.obtainMessage(9196, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(9196, result.getDesc());
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(9196, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A network failure sends 9196 with a fixed text, so callers handle every kind of
				// failure under one code.
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(9196, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
}
