/*
 * Requests a category list and a city's delivery price by posting to URLs the caller gives, and
 * hands each result to a Handler as a Message. Each callback parses a ResultBaseBean and treats
 * code "1" as success; otherwise it sends the server's desc or a fixed no-data text. The static
 * msg_ is set and sent at once by each callback.
 */
package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quabevo.kkdj.bean.CityMysippingPriceBean;
import com.quabevo.kkdj.bean.CloudPopChooseBean;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.util.FinalHttp;
import com.quabevo.kkdj.util.GsonUtil;
import com.quabevo.kkdj.util.LogUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MysippingApi {
	static Message msg_ = null;

	/**
	 * Posts with no parameters; the handler gets 10149 with a list of CloudPopChooseBean parsed by
	 * GsonUtil.getMsCategoryList when the code is "1", or 10150 with text otherwise.
	 */
	public static void getCategory(final Handler handler,
			final Context context, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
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
							List<CloudPopChooseBean> res = GsonUtil
									.getMsCategoryList(result.getData());
							msg_ = handler.obtainMessage(10149, res);
						} else {
							msg_ = handler.obtainMessage(10150,
									result.getDesc());
						}
					} else {
						// A body that parses to null, any exception and a network failure all send
						// the same 10150 text, so the handler sees them as one case.
						msg_ = handler.obtainMessage(10150, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(10150, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(10150, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * @function 获取城市配送价格
	 * @param handler
	 * @param context
	 * @param city_id
	 * @param url
	 */
	public static void getCitySendPrice(final Handler handler,
			final Context context, final String city_id, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Only city_id is sent; the handler gets 10154 with a CityMysippingPriceBean when the code
		// is "1", or 10155 otherwise.
		params.put("city_id", city_id);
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
							CityMysippingPriceBean res = (CityMysippingPriceBean) GsonUtil
									.getObject(result.getData(),
											CityMysippingPriceBean.class);
							msg_ = handler.obtainMessage(10154, res);
						} else {
							msg_ = handler.obtainMessage(10155,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(10155, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(10155, "暂无数据，请检查网络或稍候再试");
				}
				// Sending after the try means the catch branch still delivers a 10155 to the
				// handler.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(10155, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

}
