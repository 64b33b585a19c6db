package com.quabevo.kkdj.api;

import android.os.Handler;

import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.util.FinalHttp;
import com.quabevo.kkdj.util.GsonUtil;
import com.quabevo.kkdj.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * The request helper of the api classes: posts form params and sends exactly one Message to the
 * handler, the success code with what a Success reads from the reply, or the failure code with a
 * String to show.
 */
class ApiRequest {

	/** Turns the data of a successful reply into the success message's obj. */
	interface Success {
		Object read(ResultBaseBean result) throws Exception;
	}

	/** The reply's text, as the success obj. */
	static final Success DESC = new Success() {
		public Object read(ResultBaseBean result) {
			return result.getDesc();
		}
	};

	/** The reply's data parsed as type. */
	static Success bean(final Class<?> type) {
		return new Success() {
			public Object read(ResultBaseBean result) {
				return GsonUtil.getObject(result.getData(), type);
			}
		};
	}

	/**
	 * Posts params to url. Code "1" gives okWhat with what success reads; any other code gives
	 * failWhat with the server's text, and a broken reply or network failure failWhat with a fixed
	 * text.
	 */
	static void post(final Handler handler, final String url, AjaxParams params, final int okWhat,
			final int failWhat, final Success success) {
		new FinalHttp().post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				Object obj;
				int what = failWhat;
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
					if (result.getCode().equals("1")) {
						obj = success.read(result);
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
}
