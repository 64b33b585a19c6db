// Stand-in for the JMessage SDK (not served by any registry): the answer of a chat service call.
package cn.jpush.im.api;

public abstract class BasicCallback {
	public abstract void gotResult(int status, String desc);
}
