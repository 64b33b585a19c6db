package com.quabevo.kkdj.util;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabevo.kkdj.bean.CategoryOrderBean;
import com.quabevo.kkdj.bean.CloudPopChooseBean;

/**
 * Gson parsing of the server's JSON text. A null input gives null; bad JSON throws
 * (callers catch it).
 */
public class GsonUtil {

	private static final Gson gson = new Gson();

	public static Object getObject(String json, Class<?> cls) {
		if (json == null) {
			return null;
		}
		return gson.fromJson(json, cls);
	}

	public static List<CloudPopChooseBean> getMsCategoryList(String json) {
		if (json == null) {
			return null;
		}
		return gson.fromJson(json, new TypeToken<List<CloudPopChooseBean>>() {
		}.getType());
	}

	public static List<CategoryOrderBean> getCategoryOrderBeanList(String json) {
		if (json == null) {
			return null;
		}
		return gson.fromJson(json, new TypeToken<List<CategoryOrderBean>>() {
		}.getType());
	}
}
