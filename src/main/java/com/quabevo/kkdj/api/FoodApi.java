/*
 * Wraps each food-delivery server call as a static method that posts form parameters with
 * FinalHttp to a URL the caller supplies, and reports the outcome to an Android Handler instead of
 * returning it. Each callback follows the same path: the raw body is parsed into a ResultBaseBean
 * envelope. A code of "1" leads either to a second parse of the envelope's data into a
 * method-specific bean or, for the two action calls, to taking its desc text. Every other outcome
 * yields a String. Each method owns a success and a failure Message what code, and the static msg_
 * carries the built message to sendToTarget.
 */
package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quabevo.kkdj.bean.FoodBeanResp;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.FoodShopGoods;
import com.quabevo.kkdj.bean.FoodShopResp;
import com.quabevo.kkdj.bean.FoodshopcategoryResp;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.bean.TakeoutOrderDestailsBean;
import com.quabevo.kkdj.bean.TakeoutOrderListBeanResp;
import com.quabevo.kkdj.util.FinalHttp;
import com.quabevo.kkdj.util.GsonUtil;
import com.quabevo.kkdj.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/***
 * 外卖 接口
 */
public class FoodApi {
	
	/**
	 * Shared by every callback in the class: each onSuccess or onFailure assigns the message it
	 * built here and then sends it, so the field holds whatever the most recent callback produced.
	 */
	static Message msg_ = null;

	/**
	 * Posts shop_id and, on code "1", sends what 10113 with a FoodShopGoods parsed from the
	 * envelope data. Any other outcome sends what 10114 with a String. The post is asynchronous,
	 * so this method returns before either message arrives.
	 */
	public static void getFoodList(final Handler handler,Context mContext
			,String shop_id,final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("shop_id", shop_id);
		// Log output only; the request itself is sent by post below, with params as the form body.
		LogUtil.showPrint("url:"+url+"&"+params);
		fh.post(url, params, new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				// Lets the library base class run its own success handling before the body is
				// parsed.
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					// First parse turns the body into the envelope whose code, desc and data drive
					// the branches below. A null result takes the outer else branch, and any
					// thrown exception takes the catch branch.
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result!=null) {
						// Only the exact string "1" counts as success, so a code of "0" or "2"
						// falls to the desc branch. A missing code throws on equals and ends in
						// the catch branch.
						if (result.getCode().equals("1")) {
							// Second parse reads the envelope's data as FoodShopGoods. A failure
							// here throws into the catch, so the handler gets what 10114 rather
							// than 10113.
							FoodShopGoods foodShopGoods = (FoodShopGoods) GsonUtil.getObject(result.getData(), FoodShopGoods.class);
                            msg_= handler.obtainMessage(10113,
    								foodShopGoods);
						}else {
							// The server's own desc text is passed through, so the UI can show the
							// server's reason for refusing.
							msg_= handler.obtainMessage(10114,
									result.getDesc());
						}
					}else {
						// A null envelope gets the same fixed no-data text that onFailure uses.
						msg_= handler.obtainMessage(10114,
								"暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					// Any exception from either parse or from getCode ends up here and becomes the
					// fixed load-failed text instead of escaping the callback.
					e.printStackTrace();
					msg_= handler.obtainMessage(10114,
							"抱歉，加载失败，我们仍需努力。");
				}
				// Every branch above assigns msg_ first, so each HTTP response produces exactly
				// one message for the handler.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Runs when no usable response arrived. It logs errorNo, strMsg and the URL, which
				// is why url is declared final and captured by the callback.
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				// Reuses what 10114 with the no-data text, so by code alone the handler cannot
				// tell a network failure from a null envelope.
				msg_= handler.obtainMessage(10114,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Submits the order string under the key "order". On code "1" the data is read as a
	 * TakeoutOrderDestailsBean and sent as what 10109; otherwise a String goes out as what 10110.
	 */
	public static void savaFoodOrder(final Handler handler, Context mContext
			, String order, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("order", order);
		LogUtil.showPrint("url:"+url+"&"+params);
		fh.post(url, params, new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result!=null) {
						if (result.getCode().equals("1")) {
							// This local order hides the order parameter inside the callback: here
							// it is the parsed response bean, not the posted string.
							TakeoutOrderDestailsBean order = (TakeoutOrderDestailsBean) GsonUtil.getObject(result.getData(), TakeoutOrderDestailsBean.class);
                            msg_= handler.obtainMessage(10109,
                            		order);
						}else {
							msg_= handler.obtainMessage(10110,
									result.getDesc());
						}
					}else {
						msg_= handler.obtainMessage(10110,
								"暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure of the returned order becomes a load-failed String under the
					// same failure code as a refusal.
					msg_= handler.obtainMessage(10110,
							"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				msg_= handler.obtainMessage(10110,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	/**
	 * Fetches one takeout order by sessionid and order_id. Success sends what 10038 with a
	 * TakeoutOrderDestailsBean, the same bean type savaFoodOrder returns. Every failure path sends
	 * what 10039 with a String.
	 */
	public static void getFoodOrderDetail(final Handler handler, Context mContext
			,String sessionid ,String order_id, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("order_id", order_id);
		// Logs only the URL, not the session or order id.
		LogUtil.showPrint("url:"+url);
		fh.post(url, params, new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result!=null) {
						if (result.getCode().equals("1")) {
							TakeoutOrderDestailsBean order = (TakeoutOrderDestailsBean) 
							GsonUtil.getObject(result.getData(), TakeoutOrderDestailsBean.class);
                            msg_= handler.obtainMessage(10038,
    								order);
						}else {
							msg_= handler.obtainMessage(10039,
									result.getDesc());
						}
					}else {
						msg_= handler.obtainMessage(10039,
								"暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_= handler.obtainMessage(10039,
							"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				msg_= handler.obtainMessage(10039,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Loads one page of takeout orders filtered by status, sending page_no and status unchanged as
	 * strings. Success sends a TakeoutOrderListBeanResp as what 10036; failures send what 10037.
	 */
	public static void getTakeoutOrderList(final Handler handler, Context context
			, String sessionid, String page_no, String status, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("page_no", page_no);
		params.put("status", status);
		fh.post(url, params,  new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The URL is logged only once a response has arrived, not before the post.
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result!=null) {
						if (result.getCode().equals("1")) {
							TakeoutOrderListBeanResp resp = (TakeoutOrderListBeanResp) GsonUtil.getObject(result.getData(), TakeoutOrderListBeanResp.class);
                            msg_= handler.obtainMessage(10036,
    								resp);
						}else {
							msg_= handler.obtainMessage(10037,
									result.getDesc());
						}
					}else {
						msg_= handler.obtainMessage(10037,
								"暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_= handler.obtainMessage(10037,
							"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				msg_= handler.obtainMessage(10037,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Performs an action of the given type on the order with this id. No bean is parsed: success
	 * sends what 10040 and failure what 10041, both carrying a String, so obj has the same type
	 * either way.
	 */
	public static void foodOrderOperaton(final Handler handler, Context mContext
			,String sessionid ,String id ,String type, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("id", id);
		params.put("type", type);
		LogUtil.showPrint("url:"+url);
		fh.post(url, params, new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result!=null) {
						if (result.getCode().equals("1")) {
                            // Success carries desc rather than data, so the handler shows whatever
                            // text the server put there.
                            msg_= handler.obtainMessage(10040,
    								result.getDesc());
						}else {
							msg_= handler.obtainMessage(10041,
									result.getDesc());
						}
					}else {
						msg_= handler.obtainMessage(10041,
								"暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_= handler.obtainMessage(10041,
							"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				msg_= handler.obtainMessage(10041,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * Posts a comment with text, images and two star ratings for an order. Success sends what
	 * 10042 with the server's desc; failure sends what 10043.
	 */
	public static void savaFoodComment(final Handler handler, Context mContext
			, String sessionid,String order_id,String content,String images,
			String ship_star,String quality_star, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("order_id", order_id);
		params.put("content", content);
		// images goes out as one string value, already in whatever form the caller built it.
		params.put("images", images);
		// The ship_star argument is sent under the key sender_star, so the form key differs from
		// the parameter name.
		params.put("sender_star", ship_star);
		params.put("quality_star", quality_star);
		LogUtil.showPrint("url:"+url);
		LogUtil.showPrint("images:"+images);
		fh.post(url, params, new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result!=null) {
						if (result.getCode().equals("1")) {
                            msg_= handler.obtainMessage(10042,
    								result.getDesc());
						}else {
							msg_= handler.obtainMessage(10043,
									result.getDesc());
						}
					}else {
						msg_= handler.obtainMessage(10043,
								"暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_= handler.obtainMessage(10043,
							"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				msg_= handler.obtainMessage(10043,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	/**
	 * Loads categories under father_id and sends a FoodshopcategoryResp as what 10001, or a String
	 * as what 90002. getFoodShopDetail uses the same two codes, so a handler serving both must
	 * tell them apart by obj type or by which request it issued.
	 */
	public static void getFoodShopCategory_list(final Handler handler
			, Context mContext, String father_id, final String url) {
		FinalHttp fh=new FinalHttp();
		AjaxParams params=new AjaxParams();
		params.put("father_id", father_id);
		// No request log is written before this post, unlike getFoodList.
		fh.post(url,params,new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result!=null) {
						if (result.getCode().equals("1")) {
							FoodshopcategoryResp resp = (FoodshopcategoryResp) GsonUtil.getObject(result.getData(), FoodshopcategoryResp.class);
                            msg_= handler.obtainMessage(10001,
    								resp);
						}else {
							// Refusal text and both fixed texts below share what 90002, so the
							// handler always receives a String under this code.
							msg_= handler.obtainMessage(90002,
                                result.getDesc());
						}
					}else {
						msg_= handler.obtainMessage(90002,
                                "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_= handler.obtainMessage(90002,
                            "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				msg_= handler.obtainMessage(90002,
                        "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}


	/**
	 * Lists shops by category, sub-category, area, keyword, type and position, one page at a time,
	 * sending every value as given. Success sends a FoodShopResp as what 7163; every failure sends
	 * a String as what 7164.
	 */
	public static void getFoodShoplist(final Handler handler, Context mContext
			,String shop_category_id,String shop_category_son_id,String area_id
			,String key_word,String type,String latitude,String longitude
			,String page_no, String page_size,final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The shop_category_id argument goes out under the key shop_category_father_id.
		params.put("shop_category_father_id", shop_category_id);
		params.put("shop_category_son_id", shop_category_son_id);
		params.put("area_id", area_id);
		params.put("key_word", key_word);
		params.put("type", type);
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		fh.post(url, params, new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result!=null) {
						if (result.getCode().equals("1")) {
							// The data is read as FoodShopResp; a parse failure becomes what 7164
							// through the catch.
							FoodShopResp resp = (FoodShopResp) GsonUtil.getObject(result.getData(), FoodShopResp.class);
                            msg_= handler.obtainMessage(7163,
    								resp);
						}else {
                            msg_= handler.obtainMessage(7164,
    								result.getDesc());
						}
					}else {
                        msg_= handler.obtainMessage(7164,
								"暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
                    msg_= handler.obtainMessage(7164,
							"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
                msg_= handler.obtainMessage(7164,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}


	/***
	 * 外卖-商家详情
	 * @param handler
	 * @param mContext
	 * @param id
	 * @param url
	 */
	public static void getFoodShopDetail(final Handler handler, Context mContext, String id, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The shop is identified only by id, and on success the envelope data is parsed as a
		// single FoodShop.
		params.put("id", id);
		fh.post(url,params,new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result!=null) {
						if (result.getCode().equals("1")) {
							FoodShop resp = (FoodShop) GsonUtil.getObject(result.getData(), FoodShop.class);
                            // Same what 10001 as the category list, but carrying a FoodShop
                            // instead of a FoodshopcategoryResp.
                            msg_= handler.obtainMessage(10001,
    								resp);
						}else {
							// Failure code 90002 is also shared with the category list, so the
							// String alone does not say which request failed.
							msg_= handler.obtainMessage(90002,
                                result.getDesc());
						}
					}else {
						msg_= handler.obtainMessage(90002,
                                "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_= handler.obtainMessage(90002,
                            "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
				msg_= handler.obtainMessage(90002,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	/***
	 * 最新外卖列表
	 * 
	 * @param handler
	 * @param mContext
	 * @param latitude
	 * @param longitude
	 * @param page_no
	 * @param page_size
	 * @param url
	 */
	public static void getNewFoodlist(final Handler handler,
			Context mContext,  String  latitude, String longitude,
			String page_no, String page_size, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// isNew is sent as "1" on every call; the caller has no parameter to change it.
		params.put("isNew", "1");
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		fh.post(url, params, new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result!=null) {
						if (result.getCode().equals("1")) {
							// Success sends a FoodBeanResp as what 10018. searFoodlist sends the
							// same type under the same codes, so one handler can render either
							// result.
							FoodBeanResp resp = (FoodBeanResp) GsonUtil.getObject(result.getData(), FoodBeanResp.class);
                            msg_= handler.obtainMessage(10018,
    								resp);
						}else {
                            // The server's desc travels under what 10019, the same code as the
                            // transport failure below.
                            msg_= handler.obtainMessage(10019,
    								result.getDesc());
						}
					}else {
                        msg_= handler.obtainMessage(10019,
								"暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
                    msg_= handler.obtainMessage(10019,
							"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
                msg_= handler.obtainMessage(10019,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/***
	 * 外卖搜索
	 * @param handler
	 * @param mContext
	 * @param keyword
	 * @param page_no
	 * @param page_size
	 * @param url
	 */
	public static void searFoodlist(final Handler handler,
			Context mContext,String keyword,
			String page_no, String page_size, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Search sends the key keyword, unlike key_word in getFoodShoplist, and sends no position.
		params.put("keyword", keyword);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		fh.post(url, params, new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:"+t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result!=null) {
						if (result.getCode().equals("1")) {
							// The data is parsed as FoodBeanResp, the same shape as the
							// newest-list result.
							FoodBeanResp resp = (FoodBeanResp) GsonUtil.getObject(result.getData(), FoodBeanResp.class);
                            msg_= handler.obtainMessage(10018,
    								resp);
						}else {
                            msg_= handler.obtainMessage(10019,
    								result.getDesc());
						}
					}else {
                        msg_= handler.obtainMessage(10019,
								"暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
                    // A parse failure becomes the load-failed String under what 10019, like a
                    // refusal.
                    msg_= handler.obtainMessage(10019,
							"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);
                // Network failure uses what 10019 as well, so the handler cannot tell this apart
                // from getNewFoodlist's failures by code.
                msg_= handler.obtainMessage(10019,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
}
