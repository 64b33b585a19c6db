/*
 * Two logging shortcuts: standard output, and debug-level Logcat.
 */
package com.quabevo.kkdj.util;

import android.util.Log;

public class LogUtil {

	public static void showPrint(String msg) {
		System.out.println(msg);
	}

	public static void showLog(String tag, String msg) {
		// A null message is logged as "null".
		Log.d(tag, String.valueOf(msg));
	}
}
