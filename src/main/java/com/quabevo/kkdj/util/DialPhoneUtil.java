package com.quabevo.kkdj.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DialPhoneUtil {

	/** Opens the dialer with the number filled in (the user presses call). */
	public static void dial(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}
}
