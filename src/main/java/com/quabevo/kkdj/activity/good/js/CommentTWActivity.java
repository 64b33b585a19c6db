/*
 * Hosts the shared web view, loading the URL from the launching Intent, and shows a retry layout
 * instead while the device has no connection. onCreate reads the "url", "type" and "title" extras.
 * findViews must run before setListeners and phoneIsConnectInternet, since both use the views it
 * looks up. The type extra picks the chrome: 1 or 2 show the back and share icons and hide the
 * title bar, and any other value shows the title bar with the given title or the app name. Sharing
 * sends the loaded URL with a message chosen by type.
 */
package com.quabevo.kkdj.activity.good.js;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseWebViewActivity;
import com.quabevo.kkdj.util.UmengShareUtils;
import com.quabevo.kkdj.util.Util;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

public class CommentTWActivity extends BaseWebViewActivity implements MyTitleViewLeft.BackListener{
	String subtype;
	String title;
	String item_id = "2";
	private ImageView iv_back_;
	private ImageView iv_fenxiang;
	private MyTitleViewLeft mMyTitleViewLeft;
	private LinearLayout lay_fenlei_goods;
	
	private int type;
	private Button list_no_wifi_btn;
	private ImageView list_no_wifi_imv;
	private View list_no_wifi_lay;
	private TextView list_no_wifi_tv;
	
	private String urls = "";

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_comment_tw);
		
		PreferencesManager.getInstance();
		urls = getIntent().getStringExtra("url");
		// A missing "type" extra gives 0, which falls into the title-bar branch of findViews.
		type = getIntent().getIntExtra("type", 0);
		title = getIntent().getStringExtra("title");
		
		findViews();
		setListeners();
		phoneIsConnectInternet();
	}
	
	@Override
	protected void handleMsg(Message msg) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void phoneIsConnectInternet(){
		// Runs at startup and again from the retry button, so each call resets both layouts'
		// visibility before loading.
		if (!Util.isConnectInternet(this)) {
			lay_fenlei_goods.setVisibility(View.GONE);
			list_no_wifi_lay.setVisibility(View.VISIBLE);
		}else{
			lay_fenlei_goods.setVisibility(View.VISIBLE);
			list_no_wifi_lay.setVisibility(View.GONE);
			// A null URL leaves the content layout visible but empty. removeAllViews also detaches
			// webview_ left from an earlier call, so adding it again on retry does not give it a
			// second parent.
			if (null != urls) {
				lay_fenlei_goods.removeAllViews();
				lay_fenlei_goods.addView(webview_);
				setUrl(urls);
			}
		}
	}
	@Override
	protected void findViews() {
		
		iv_back_ = (ImageView) findViewById(R.id.iv_back_);
		iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
		
		mMyTitleViewLeft = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);
		// A missing "title" extra falls back to the app name, so the title bar never shows empty
		// text from here.
		if (null!=title) {
			mMyTitleViewLeft.setLeftText(title);
		}else {
			mMyTitleViewLeft.setLeftText(getResources().getString(R.string.app_name));
		}
		
		lay_fenlei_goods = (LinearLayout) findViewById(R.id.lay_fenlei_goods);
		
		// Types 1 and 2 set identical visibility; they differ only in the share text chosen in
		// setListeners.
		if (type == 1) {
			iv_back_.setVisibility(View.VISIBLE);
			iv_fenxiang.setVisibility(View.VISIBLE);
			mMyTitleViewLeft.setVisibility(View.GONE);
		}else if (type == 2) {
			iv_back_.setVisibility(View.VISIBLE);
			iv_fenxiang.setVisibility(View.VISIBLE);
			mMyTitleViewLeft.setVisibility(View.GONE);
		}else {
			iv_back_.setVisibility(View.GONE);
			iv_fenxiang.setVisibility(View.GONE);
			mMyTitleViewLeft.setVisibility(View.VISIBLE);
		}
		
		list_no_wifi_lay = (RelativeLayout)findViewById(R.id.list_no_wifi_lay);
		list_no_wifi_imv = (ImageView) list_no_wifi_lay.findViewById(R.id.list_no_wifi_imv);
		list_no_wifi_tv = (TextView) list_no_wifi_lay.findViewById(R.id.list_no_wifi_tv);
		list_no_wifi_btn= (Button) list_no_wifi_lay.findViewById(R.id.list_no_wifi_btn);
		
	}

	@Override
	protected void setListeners() {
		iv_back_.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		iv_fenxiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any other type makes this click do nothing, but findViews already hides the
				// share icon for such types.
				if (type==1) {
					// Both share branches pass urls, the page loaded from the Intent, as the
					// shared link with the same image.
					UmengShareUtils umengShareUtils = new UmengShareUtils(CommentTWActivity.this, "有货你就来！免费入驻快快到家、开启全新营销模式！", "有货你就来。开启全新营销模式", urls, "http://m.shop-app.example/images/ic_launcher.png");			
					umengShareUtils.showCustomUI(false);
				}else if (type == 2) {
					UmengShareUtils umengShareUtils = new UmengShareUtils(CommentTWActivity.this, "欢迎您成为快快到家自由快递人，利用空闲时间随时赚钱！", "欢迎您成为快快到家自由快递人，利用空闲时间随时赚钱！", urls, "http://m.shop-app.example/images/ic_launcher.png");			
					umengShareUtils.showCustomUI(false);
				}
			}
		});
		
		list_no_wifi_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks the connection again: shows the page, or the no-connection layout again.
				phoneIsConnectInternet();
			}
		});
	}

	@Override
	public void onBackClick() {
		finish();
	}

	

}
