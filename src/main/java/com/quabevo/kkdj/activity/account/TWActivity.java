/*
 * Shows a web page whose URL and title come from the launching Intent, in a WebView with
 * JavaScript and zoom on and caching off. Links with the mailto:, geo:, tel: or tmast: schemes are
 * passed to other apps through ACTION_VIEW, and every other link loads in the same WebView.
 * Downloads are also handed to an ACTION_VIEW intent. A progress dialog is shown when each page
 * starts and dismissed when it finishes, and a JavaScript object named android is exposed to the
 * page.
 */
package com.quabevo.kkdj.activity.account;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.widget.MyTitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class TWActivity extends BaseActivity  implements MyTitleView.LeftBtnListener{
	private final String TAG = "TWActivity";
	/**
	 * 这里的公用变量	
	 */
	private Context context;
	private WebView webview_;
	
	private String url;
	private String title;
	private MyTitleView mMyTitleView;
	private String titletype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tw);
		context = this;
		new UserDBUtils(this).getDbUserData();
		// Both extras are read before findViews, which uses title to set the heading.
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		LogUtil.showPrint("url:"+url);
		findViews();
		
		webview_ = (WebView) findViewById(R.id.webview);
		webview_.getSettings().setJavaScriptEnabled(true);
		webview_.loadUrl(url);
		webview_.getSettings().setJavaScriptEnabled(true);
		webview_.getSettings().setSupportZoom(true);
		webview_.getSettings().setBuiltInZoomControls(true);
		webview_.getSettings().setUseWideViewPort(true);
		webview_.getSettings().setLoadWithOverviewMode(true);
		webview_.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview_.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview_.requestFocus();
		// Page scripts reach the JavaScript instance as window.android and can call its annotated
		// method.
		webview_.addJavascriptInterface(new JavaScript(), "android");
		
		webview_.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// The download URL goes to whichever app handles ACTION_VIEW for it. Unlike link
				// handling, this call has no catch around it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		webview_.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url) {
				LogUtil.showPrint("url----:"+url);
				// The method always returns true, so the WebView never navigates on its own.
				// Non-external URLs are loaded explicitly through view.loadUrl.
				if(url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:") || url.startsWith("tmast:") ) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						LogUtil.showLog(TAG, "Exception:"+e);
					}
				} else {
					view.loadUrl(url);
				}
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.showLog(TAG, "webview:onPageFinished:"+url);
				// Wrapped so that a failure to dismiss the dialog is only logged and the page
				// still finishes.
				try {
					dismissProgressDialog();
				} catch (Exception e) {
					LogUtil.showLog(TAG, "Exception:"+e);
				}
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.showLog(TAG, "webview:onPageStarted:"+url);
				// Wrapped so that a failure to show the dialog is only logged and loading
				// continues.
				try {
					showProgressDialog();
				} catch (Exception e) {
					LogUtil.showLog(TAG, "Exception:"+e);
				}
				super.onPageStarted(view, url, favicon);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public class JavaScript{
		@JavascriptInterface  
		public void jumpToAppAndroid(String json){
			LogUtil.showPrint("jumpToAppAndroid");
			try {
				JSONObject js = new JSONObject(json);
				if(js.has("type")){
					js.get("type");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void handleMsg(Message msg) {
	}
	
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView)findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		// With no title extra, the app name is shown instead.
		if(title!=null){
			mMyTitleView.setTitle(title);
		}else{
			mMyTitleView.setTitle(getResources().getString(R.string.app_name));
		}
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void setListeners() {
		
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	/**
	 * 商品支付成功
	 */
	private void goodPaySucc(){
		getIntent().getStringExtra("id");
		finish();
	}
	/**
	 * 服务支付成功
	 */
	private void servicePaySucc(){
	}
}
