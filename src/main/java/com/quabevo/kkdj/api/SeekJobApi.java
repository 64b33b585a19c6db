package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;

import com.quabevo.kkdj.bean.ResultBaseBean;
import com.quabevo.kkdj.util.GsonUtil;

import net.tsz.afinal.http.AjaxParams;

/** The job screens' requests. */
public class SeekJobApi {

	/** The job categories with their seeker (count1) and recruiter (count2) counts: 10161 with List<CategoryOrderBean>, or 10162. */
	public static void getJobCategory(Handler handler, Context context, String url) {
		ApiRequest.post(handler, url, new AjaxParams(), 10161, 10162, new ApiRequest.Success() {
			public Object read(ResultBaseBean result) {
				return GsonUtil.getCategoryOrderBeanList(result.getData());
			}
		});
	}
}
