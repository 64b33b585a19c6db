package com.quabevo.kkdj.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Replaces the Umeng share SDK with Android's system share chooser: the title, the content and
 * the link are shared as plain text. A text share cannot
 * carry the image, so imageUrl is not used.
 */
public class UmengShareUtils {

	private final Activity activity;
	private final String title;
	private final String content;
	private final String targetUrl;

	public UmengShareUtils(Activity activity, String title, String content, String targetUrl,
			String imageUrl) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.targetUrl = targetUrl;
	}

	/** Opens the share chooser. The flag (which Umeng panel to use) has no meaning here. */
	public void showCustomUI(boolean forceLogin) {
		StringBuilder text = new StringBuilder();
		append(text, title);
		append(text, content);
		append(text, targetUrl);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}

	private static void append(StringBuilder sb, String s) {
		if (s != null && s.length() > 0) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(s);
		}
	}
}
