package com.quabevo.kkdj.api;

import android.content.Context;
import android.os.Handler;

import com.quabevo.kkdj.bean.ShowBean;
import com.quabevo.kkdj.bean.ShowCommentListResp;
import com.quabevo.kkdj.bean.ShowsListResp;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;

import net.tsz.afinal.http.AjaxParams;

/**
 * Forum (圈子) requests: the post list, a post, its comments, liking, commenting, publishing and
 * deleting. Each one posts form params and sends exactly one Message to the given handler.
 */
public class ShowApi {

	/**
	 * A page of posts of one type in a city, newest first: 10018 with a ShowsListResp, or 10019.
	 * userId ("" when signed out) marks the posts that user liked; scope "1" keeps only that user's
	 * own posts, "2" everyone's.
	 */
	public static void getShowList(Handler handler, Context context, String type, String page_no, String userId,
			String page_size, String scope, String city_code, String url) {
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		params.put("page_no", page_no);
		params.put("user_id", userId);
		params.put("page_size", page_size);
		params.put("scope", scope);
		params.put("city_code", city_code);
		ApiRequest.post(handler, url, params, 10018, 10019, ApiRequest.bean(ShowsListResp.class));
	}

	/** One post, with whether uid ("0" when signed out) liked it: 1111 with the ShowBean, or 1112. */
	public static void getShowDetails(Handler handler, Context context, String id, String uid, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("user_id", uid);
		ApiRequest.post(handler, url, params, 1111, 1112, ApiRequest.bean(ShowBean.class));
	}

	/** A page of a post's comments, newest first: 1113 with a ShowCommentListResp, or 1114. */
	public static void getShowCommentList(Handler handler, Context context, String id, String page_no,
			String page_size, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("page_no", page_no);
		params.put("page_size", page_size);
		ApiRequest.post(handler, url, params, 1113, 1114, ApiRequest.bean(ShowCommentListResp.class));
	}

	/** Likes the post for the user (once per user): 10014 or 10015, each with the server's text. */
	public static void topFoodShow(Handler handler, Context context, String id, String userId, String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("user_id", userId);
		ApiRequest.post(handler, url, params, 10014, 10015, ApiRequest.DESC);
	}

	/** Comments on the post as the user: 10016 or 10017, each with the server's text. */
	public static void disFoodShow(Handler handler, Context context, String id, String userId, String content,
			String url) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("user_id", userId);
		params.put("content", content);
		ApiRequest.post(handler, url, params, 10016, 10017, ApiRequest.DESC);
	}

	/**
	 * Publishes a post of the type in the city; each image is a "data:png;base64,..." text, or ""
	 * for an empty slot. 10012 or 10013, each with the server's text.
	 */
	public static void saveShow(Handler handler, Context context, String userId, String content, String type,
			String city_code, String image1, String image2, String image3, String image4, String url) {
		AjaxParams params = new AjaxParams();
		params.put("user_id", userId);
		params.put("content", content);
		params.put("type", type);
		params.put("city_code", city_code);
		params.put("image1", image1);
		params.put("image2", image2);
		params.put("image3", image3);
		params.put("image4", image4);
		ApiRequest.post(handler, url, params, 10012, 10013, ApiRequest.DESC);
	}

	/**
	 * Deletes the post; the stored user's session goes with it, since only the author may delete.
	 * 7088 or 7089, each with the server's text.
	 */
	public static void deleteShow(Handler handler, Context context, String id, String url) {
		UserBean user = new UserDBUtils(context).getDbUserData();
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("sessionid", user.getSessionid());
		ApiRequest.post(handler, url, params, 7088, 7089, ApiRequest.DESC);
	}
}
