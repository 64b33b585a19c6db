// Stand-in for the Umeng update SDK (not served by any registry): the update service, which
// always answers that there is no update.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	/** The service never has an update, so it never has a dialog to pop up. */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Asks for an update; the listener hears UpdateStatus.No on the main thread. */
	public static void update(Context context) {
		final UmengUpdateListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onUpdateReturned(UpdateStatus.No, null);
				}
			});
		}
	}

	/** Only called for UpdateStatus.Yes, which this service never answers. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
