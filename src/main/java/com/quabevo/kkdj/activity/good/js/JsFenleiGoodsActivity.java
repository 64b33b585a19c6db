/*
 * Shows a goods listing page in the shared web view. The page is built from a scope, an optional
 * search keyword or goods code, the stored city pinyin and the device location. onCreate fills
 * fields by the "where" extra, looks up views, registers the static handler_, then loads the page.
 * The search button opens SearchActivity for a result. onActivityResult stores the new keyword and
 * scope in title_ and local_or_global_, and onResume reloads when they differ from the values
 * shown. The cart button posts to two other screens' handlers before finishing.
 */
package com.quabevo.kkdj.activity.good.js;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseWebViewActivity;
import com.quabevo.kkdj.activity.TabsActivity;
import com.quabevo.kkdj.util.LocationUtil;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.util.Util;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

public class JsFenleiGoodsActivity extends BaseWebViewActivity implements MyTitleViewLeft.BackListener ,MyTitleViewLeft.Right2Listener ,MyTitleViewLeft.Right1Listener{
	/**
	 * Static so other screens can post to the open instance; it is set in onCreate and cleared in
	 * onDestroy.
	 */
	public static Handler handler_ = null;
	String goods_code;
	String title;
	String title_;
	String name;
	String item_id = "";
	
	/**
	 * local_or_global is the scope the current page was built with: 0 selects the urls path and
	 * any other value selects urls_all. The underscored copy holds the pending value that onResume
	 * compares.
	 */
	int local_or_global;
	int local_or_global_;
	int where;
	private String shop_category_id;
	private String longitude;
	private String latitude;
	private Context context;
	
	private MyTitleViewLeft mMyTitleViewLeft;
	private LinearLayout lay_fenlei_goods;
	

	private String type;
	
	private Button list_no_wifi_btn;
	private ImageView list_no_wifi_imv;
	private View list_no_wifi_lay;
	private TextView list_no_wifi_tv;
	
	private String city_name_pinyin = "shi";
	private String urls = ".shop-app.example/bdg/goods_cate/";
	private String urls_all = ".shop-app.example/qwg/goods_cate/";
	private String apx="?api=api";
	private static String webapi_home= "http://";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_js_fenlei_goods);
		context = this;
		
		// Location is requested and then read at once; if no location info comes back, longitude
		// and latitude stay null.
		startBaiduLocation();
		getBaiduLocationResult();
		// This always replaces the field's initial value, with "1" when the key is absent.
		city_name_pinyin =  PreferencesManager.getInstance().getString("city_home_pinyin", "1");
		where = getIntent().getIntExtra("where", 0);
		if(where == 1){
			local_or_global = Integer.parseInt(getIntent().getStringExtra("subtype"));
			// Both scope copies start equal, so the onResume that follows onCreate does not reload
			// a second time.
			local_or_global_ = local_or_global;
			title = getIntent().getStringExtra("title");
		}else if (where == 2){
			local_or_global = Integer.parseInt(getIntent().getStringExtra("subtype"));
			local_or_global_ = local_or_global;
			item_id = getIntent().getStringExtra("itemid");
			name = getIntent().getStringExtra("name");
		}else if (where == 3) {
			goods_code = getIntent().getStringExtra("goods_code");
			// The page still loads once at the end of onCreate with scope 0, and either dialog
			// button reloads it with the chosen scope. Clicks arrive after onCreate returns, so
			// the views looked up below exist by then.
			showDlg();
		}
		
		
		findViews();
		setListeners();
		
		handler_ = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				case 10132:
					// Another screen closes this one by posting 10132 with arg1 123; any other
					// arg1 or code is ignored.
					if (msg.arg1 == 123 ) {
						finish();
					}
					break;
				}
			}
		};
		phoneIsConnectInternet();
	}
	
	@Override
	protected void handleMsg(Message msg) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// && binds tighter than ||, so this reloads when a non-null new keyword differs or when
		// the scope differs. Example: the page shows "rice" at scope 0 and search returns "tea" at
		// scope 1, so both are copied and the page reloads. If only the scope changed, title
		// becomes null too.
		if (title_ != null && !title_.equals(title) || local_or_global_!=local_or_global) {
			title = title_;
			local_or_global = local_or_global_;
			phoneIsConnectInternet();
		}
	}
	
	private void phoneIsConnectInternet(){
		if (!Util.isConnectInternet(this)) {
			lay_fenlei_goods.setVisibility(View.GONE);
			list_no_wifi_lay.setVisibility(View.VISIBLE);
		}else{
			lay_fenlei_goods.setVisibility(View.VISIBLE);
			list_no_wifi_lay.setVisibility(View.GONE);
			// Clearing first lets each reload re-add the single reused web view without it getting
			// a second parent.
			lay_fenlei_goods.removeAllViews();
			if(webview_ == null)
				webview_ = getWebview();
			lay_fenlei_goods.addView(webview_);
			String uls =  "";
			// The URL is webapi_home, then city pinyin, then urls or urls_all, item_id and apx,
			// then longitude and latitude, then at most one filter. A non-empty title adds
			// key_word with the URL-encoded title, else a goods_code adds appcode, so a title
			// takes precedence over a goods code.
			if (local_or_global == 0) {
				if(StringUtil.isNullOrEmpty(title)){
					if(StringUtil.isNullOrEmpty(goods_code)){
						uls =webapi_home+city_name_pinyin+urls+item_id+apx+"&longitude="+longitude+"&latitude="+latitude;	
					}else {
						uls = webapi_home+city_name_pinyin+urls+item_id+apx+"&longitude="+longitude+"&latitude="+latitude+"&appcode="+goods_code;
					}
				}else {
					uls = webapi_home+city_name_pinyin+urls+item_id+apx+"&longitude="+longitude+"&latitude="+latitude+"&key_word="+Uri.encode(title);
				}
			}else {
				if(StringUtil.isNullOrEmpty(title)){
					if(StringUtil.isNullOrEmpty(goods_code)){
						uls = webapi_home+city_name_pinyin+urls_all+item_id+apx+"&longitude="+longitude+"&latitude="+latitude;
					}else{
						uls = webapi_home+city_name_pinyin+urls_all+item_id+apx+"&longitude="+longitude+"&latitude="+latitude+"&appcode="+goods_code;
					}
				}else {
					uls = webapi_home+city_name_pinyin+urls_all+item_id+apx+"&longitude="+longitude+"&latitude="+latitude+"&key_word="+Uri.encode(title);
				}
			}
			setUrl(uls);
			System.out.println("------urls------>"+uls);
		}
	}
	@Override
	protected void findViews() {
		
		mMyTitleViewLeft = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setRight1Visibility(View.VISIBLE);
		mMyTitleViewLeft.setRight2Visibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setRight2Listener(this);
		mMyTitleViewLeft.setRight1Listener(this);
		mMyTitleViewLeft.setRight1BackGround(R.drawable.sousuo);
		mMyTitleViewLeft.setRight2BackGround(R.drawable.gowuche);
		
		list_no_wifi_lay = (RelativeLayout)findViewById(R.id.list_no_wifi_lay);
		list_no_wifi_imv = (ImageView) list_no_wifi_lay.findViewById(R.id.list_no_wifi_imv);
		list_no_wifi_tv = (TextView) list_no_wifi_lay.findViewById(R.id.list_no_wifi_tv);
		list_no_wifi_btn= (Button) list_no_wifi_lay.findViewById(R.id.list_no_wifi_btn);
		
		// For where 3 and any other value the left text is left unchanged.
		if (where == 1) {
			mMyTitleViewLeft.setLeftText("搜索商品："+title);
		}else if(where==2) {
			mMyTitleViewLeft.setLeftText("商品列表");
		}
		lay_fenlei_goods = (LinearLayout) findViewById(R.id.lay_fenlei_goods);
		
	}

	@Override
	protected void setListeners() {
		list_no_wifi_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry checks the connection again and loads the current title and scope.
				phoneIsConnectInternet();
			}
		});
	}

	@Override
	public void onBackClick() {
		finish();
	}
	@Override
	public void onRight2nClick() {
		// Each message goes out only if that screen's handler is currently set; the codes and arg1
		// values are read by those screens.
		if (TabsActivity.handler_ != null) {
			Message msga = TabsActivity.handler_.obtainMessage(213);
			msga.arg1 = 3;
			msga.sendToTarget();
		}
		if (JsGoodsListActivity.handler_ != null) {
			Message m = JsGoodsListActivity.handler_.obtainMessage(10123);
			m.arg1 = 111;
			m.sendToTarget();
		}
		finish();
	}
	@Override
	public void onRight1Click() {
		Bundle b = new Bundle();
		// The search screen receives the scope shifted by one, so 0 becomes 1, along with
		// where_search 7. Request code 147 is the one onActivityResult checks.
		b.putInt("type", local_or_global+1);
		b.putInt("where_search", 7);
		jumpToPage(SearchActivity.class, b, true, 147, false);
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 369 for request 147 is taken. The values stay pending until onResume,
		// which runs after this callback, compares and applies them.
		if (requestCode == 147 && resultCode == 369) {
			title_ = data.getStringExtra("title");
			local_or_global_ = data.getIntExtra("local_or_global", 0);
			System.out.println("------title_------>"+title_+"<---------------local_or_global_-------->"+local_or_global_);
			
		}
	}
	private void getBaiduLocationResult() {
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener,
				JsFenleiGoodsActivity.this, lm);
		if (locationInfo_ != null) {
			longitude = locationInfo_.getLongitude();
			latitude = locationInfo_.getLatitude();
			LogUtil.showLog(
					"-------获取定位-------:",
					String.valueOf(locationInfo_.getLongitude())
							+ String.valueOf(locationInfo_.getLatitude())
							+ ",城市："
							+ String.valueOf(locationInfo_.getCity()));

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so callers that check handler_ for null, as onRight2nClick does for other
		// screens, stop reaching this finished activity.
		handler_  = null;
	}
	
	
	// Asks whether to search local or global goods
	public void showDlg(){
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		
		window.setContentView(R.layout.dialog_check_kaitong);
		
			TextView tv_title = (TextView)window.findViewById(R.id.tv_title);
			
			TextView tv_content = (TextView)window.findViewById(R.id.tv_content);
			
			tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
			
			tv_title.setText("提示");
			tv_title.setTextColor(Color.BLACK);
			tv_content.setText("确认查找类型？");
			Button left = (Button) window.findViewById(R.id.btn_left);
			Button right = (Button) window.findViewById(R.id.btn_right);
			
			window.findViewById(R.id.lay_right).setVisibility(View.VISIBLE);

			left.setTextColor(Color.BLUE);
			left.setText("本地购");
			right.setText("全网购");
			right.setVisibility(View.VISIBLE);
			
			left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both copies are set together, so the next onResume sees no difference and
					// does not reload again.
					local_or_global = local_or_global_ = 0;
					phoneIsConnectInternet();
					dlg.dismiss();
				}
			});

			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					local_or_global = local_or_global_ = 1;
					phoneIsConnectInternet();
					dlg.dismiss();
				}
			});
	}
	
	
}
