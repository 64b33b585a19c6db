package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.bean.VouChersBean;
import com.quabevo.kkdj.util.FinalHttp;
import com.quabevo.kkdj.util.GsonUtil;
import com.quabevo.kkdj.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.util.List;

/** The user's vouchers (优惠券). */
public class VoucherApi {

	/**
	 * The user's unused vouchers; with money (an order's amount) only those usable on it: 8051 with
	 * a List&lt;VouChersBean&gt;, or 8052 with a String.
	 */
	public static void getVouchers(final Handler handler, Context context, String sessionid, String money,
			final String url) {
		AjaxParams params = new AjaxParams();
		params.put("sessionid", sessionid);
		params.put("money", money);
		new FinalHttp().post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:" + t);
				Object obj;
				int what = 8052;
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
					if (result.getCode().equals("1")) {
						List<VouChersBean> list = new Gson().fromJson(result.getData(),
								new TypeToken<List<VouChersBean>>() {
								}.getType());
						obj = list;
						what = 8051;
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
				handler.obtainMessage(8052, "暂无数据，请检查网络或稍候再试").sendToTarget();
			}
		});
	}
}
