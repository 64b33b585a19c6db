package com.quabevo.kkdj.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A screen that shows web pages: webview_ exists from onCreate on, and the subclass adds it to its
 * layout.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
	protected WebView webview_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webview_ = new WebView(this);
		initWebView();
	}

	/** Sets the page up to run its scripts and open links in place; safe to call again. */
	public void initWebView() {
		if (webview_ == null) {
			return;
		}
		WebSettings settings = webview_.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webview_.setWebViewClient(new WebViewClient());
	}

	public WebView getWebview() {
		return webview_;
	}

	public void setUrl(String url) {
		webview_.loadUrl(url);
	}
}
