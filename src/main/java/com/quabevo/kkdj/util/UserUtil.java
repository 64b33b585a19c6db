package com.quabevo.kkdj.util;

import android.content.Context;
import android.content.Intent;

import com.quabevo.kkdj.activity.account.LoginActivity;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;

import cn.jpush.im.android.api.JMessageClient;

/**
 * The signed-in user, as the DB keeps it.
 */
public class UserUtil {

	/** True when the stored user is signed in. */
	public static boolean isLogin(Context context) {
		UserBean user = new UserDBUtils(context).getDbUserData();
		return user != null && user.isLogin_state();
	}

	/** Opens the sign-in screen. */
	public static void jumpToLogin(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	/** Puts the chat service in line with the stored user: once signed out, it leaves the service. */
	public static void inintJiPush(Context context) {
		if (!isLogin(context) && JMessageClient.getMyInfo() != null) {
			JMessageClient.logout();
		}
	}
}
