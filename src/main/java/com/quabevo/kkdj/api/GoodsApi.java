package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;

import com.quabevo.kkdj.bean.GoodsCommentListResp;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.util.FinalHttp;
import com.quabevo.kkdj.util.GsonUtil;
import com.quabevo.kkdj.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;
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

	private static void postComments(final Handler handler, final String url, AjaxParams params) {
		LogUtil.showPrint("url:" + url + "&" + params);
		new FinalHttp().post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:" + t);
				Object obj;
				int what = 8130;
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
					if (result.getCode().equals("1")) {
						obj = GsonUtil.getObject(result.getData(), GoodsCommentListResp.class);
						what = 8129;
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
				handler.obtainMessage(8130, "暂无数据，请检查网络或稍候再试").sendToTarget();
			}
		});
	}
}
