/*
 * post() returns at once while a pooled thread runs the request, and every outcome reaches the
 * callback through a main-looper Handler, so callback code may touch views. A reply outside 2xx
 * becomes onFailure with the status as errorNo. An I/O error becomes onFailure with the last
 * status read, or 0 if none was read. The reply always reaches the callback as a String, whatever
 * type the callback declares.
 */
package com.quabevo.kkdj.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts afinal-style AjaxParams as a UTF-8 form with HttpURLConnection on a shared background
 * executor, then hands the whole reply body (a String) to the callback on the main thread.
 */
public class FinalHttp {

	/**
	 * Shared by all instances; a cached pool adds a thread when none is idle, so concurrent posts
	 * do not queue behind each other.
	 */
	private static final Executor EXECUTOR = Executors.newCachedThreadPool();

	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread posts them.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public FinalHttp() {
	}

	@SuppressWarnings("unchecked")
	public void post(final String url, final AjaxParams params,
			AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<String> cb = (AjaxCallBack<String>) callBack;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Stays 0 until a response code is read, so a failure while connecting or writing
				// reports errorNo 0.
				int status = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					byte[] body = encode(params).getBytes("UTF-8");
					// Sends a Content-Length for the exact body size; this must be set before
					// getOutputStream is called.
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					try {
						out.write(body);
					} finally {
						out.close();
					}
					status = conn.getResponseCode();
					// A reply such as 404 gives onFailure(IOException("HTTP 404"), 404, "HTTP
					// 404") without reading the body.
					if (status < 200 || status >= 300) {
						conn.disconnect();
						fail(cb, new IOException("HTTP " + status), status, "HTTP " + status);
						return;
					}
					InputStream in = conn.getInputStream();
					final String result;
					try {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) != -1) {
							bos.write(buf, 0, n);
						}
						// The bytes are collected first and decoded once, so a multi-byte UTF-8
						// character split across two 4096-byte reads stays whole.
						result = new String(bos.toByteArray(), "UTF-8");
					} finally {
						in.close();
						conn.disconnect();
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							cb.onSuccess(result);
						}
					});
				} catch (IOException e) {
					// Covers connect, write and read errors, timeouts included.
					fail(cb, e, status, e.toString());
				}
			}
		});
	}

	private void fail(final AjaxCallBack<String> cb, final Throwable t, final int errorNo,
			final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				cb.onFailure(t, errorNo, msg);
			}
		});
	}

	private static String encode(AjaxParams params) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Null params give an empty body with length 0.
		if (params != null) {
			for (Map.Entry<String, String> e : params.getParams().entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Keys and values are URL-encoded as UTF-8, so for example "a b&c" becomes
				// "a+b%26c".
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}
}
