/*
 * Shows one server-provided text page in a WebView. The integer extra "type" chooses both the
 * title and the common-parameter id requested. Type 2 asks for "26", type 1 for "25", and any
 * other value for "6". When reply 100103 arrives with non-null content, a fixed HTML head is put
 * in front of it and the result is loaded. Link taps with the mailto, geo, tel or tmast schemes
 * are sent to other apps, and every other link opens in the same WebView. Failure reply 100104
 * shows its message as a toast.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.CommonParameterBean;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * 快快到家协议
 *
 */
public class AggrementActivity extends BaseActivity implements MyTitleViewLeft.BackListener {

    private MyTitleViewLeft mMyTitleViewLeft;
    private WebView webview;
    private String html;

    private Context mContext;
    private final String TAG = "AggrementActivity";
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);

        mContext = this;

        // This must come before findViews, because findViews picks the title from type, and before
        // getData, which picks the parameter id from it.
        type = this.getIntent().getIntExtra("type", 0);

        findViews();
        setListeners();

        getData();
    }

    private void getData() {
        // Types are checked in this order. For example, type 2 requests "26", and a missing extra
        // defaults to 0 and requests "6".
        if (type == 2) {
            UserApi.getCommonParams(handler, mContext, "26", URLS.GET_COMMON_PARAMENT);
        } else if (type == 1) {
            UserApi.getCommonParams(handler, mContext, "25", URLS.GET_COMMON_PARAMENT);
        } else {
            UserApi.getCommonParams(handler, mContext, "6", URLS.GET_COMMON_PARAMENT);
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 100103:

                dismissProgressDialog();
                CommonParameterBean bean = (CommonParameterBean) msg.obj;
                html = bean.getContent();
                if (html != null) {

                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.getSettings().setBuiltInZoomControls(true);
                    // The viewport locks the page to the device width at scale 1. The style makes
                    // every image a full-width block with a 10px vertical margin.
                    String header = "<head><meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>"
                            + "<meta http-equiv='content-type' content='text/html; charset=UTF-8'><meta charset='utf-8'>"
                            + "<meta name='apple-mobile-web-app-capable' content='yes'><meta name='apple-touch-fullscreen' content='yes'>"
                            + "<meta name='apple-mobile-web-app-status-bar-style' content='black'><meta name='format-detection' content='telephone=no'>"
                            + "<meta name='format-detection' content='address=no'><style type='text/css'>img{display: block;margin: 10px 0;data-height:435; width: 100%;}</style></head>";

                    webview.setWebViewClient(new WebViewClient());

                    // The content is loaded as an in-memory string with no base URL, decoded as
                    // UTF-8.
                    webview.loadDataWithBaseURL(null, header + html, "text/html", "utf-8", null);
                    // Each download request is handed to whichever app handles ACTION_VIEW for its
                    // URL.
                    webview.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String userAgent,
                                                    String contentDisposition, String mimetype,
                                                    long contentLength) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    });
                    // This client replaces the plain one set above, and it handles every link tap
                    // from here on.
                    webview.setWebViewClient(new WebViewClient() {

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            LogUtil.showPrint("url----:" + url);
                            // Only these four scheme prefixes leave the WebView. If no app can
                            // open them, the ActivityNotFoundException is logged and the tap does
                            // nothing.
                            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:") || url.startsWith("tmast:")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(url));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    LogUtil.showLog(TAG, "Exception:" + e);
                                }
                            } else {
                                view.loadUrl(url);
                            }
                            // Returning true tells the WebView the tap has been handled here,
                            // whether it was opened externally or loaded through loadUrl.
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // Pairs with onPageStarted below, which shows the progress dialog for
                            // each page load. Errors while dismissing it are logged, not thrown.
                            LogUtil.showLog(TAG, "webview:onPageFinished:" + url);
                            try {
                                dismissProgressDialog();
                            } catch (Exception e) {
                                LogUtil.showLog(TAG, "Exception:" + e);
                            }
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            LogUtil.showLog(TAG, "webview:onPageStarted:" + url);
                            try {
                                showProgressDialog();
                            } catch (Exception e) {
                                LogUtil.showLog(TAG, "Exception:" + e);
                            }
                            super.onPageStarted(view, url, favicon);
                        }
                    });
                } else {
                    showToastMsg("");
                }
                break;
            // On a failure reply, the text of msg.obj is shown as a toast after the dialog is
            // dismissed.
            case 100104:

                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleViewLeft = (MyTitleViewLeft) findViewById(R.id.top_title);
        mMyTitleViewLeft.setVisibility(View.VISIBLE);
        mMyTitleViewLeft.setBackListener(this);
        mMyTitleViewLeft.setLeftText("注册协议");
        webview = (WebView) findViewById(R.id.webview_xieyi);

        // The default title set above is replaced for types 1 and 2.
        if (type == 1) {
            mMyTitleViewLeft.setLeftText("积分说明");
        } else if (type == 2) {
            mMyTitleViewLeft.setLeftText("帮助与支持");
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onBackClick() {
        finish();
    }
}
