// Stand-in for the JMessage SDK (not served by any registry): the chat sign-in service. It keeps
// the signed-in chat user in memory and answers every sign-in with success (status 0).
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

	private static UserInfo myInfo;

	/** The signed-in chat user, or null. */
	public static UserInfo getMyInfo() {
		return myInfo;
	}

	public static void login(String userName, String password, BasicCallback callback) {
		myInfo = new UserInfo(userName);
		callback.gotResult(0, "Success");
	}

	public static void logout() {
		myInfo = null;
	}
}
