// Stand-in for the JMessage SDK (not served by any registry): the signed-in chat user.
package cn.jpush.im.android.api.model;

public class UserInfo {
	private final String userName;

	public UserInfo(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}
