/*
 * Shows one product's details. It reads the product id and a local/global flag from the launching
 * Intent, asks LocationUtil for a location, and then requests the details, passing the activity
 * handler to GoodsApi. When handleMsg gets code 10006, it stores the GoodsBean in data, sizes and
 * fills the recommended-goods list, and calls setData. setData fills the price, fee, discount,
 * shop, distance, square image pager and inline comment rows. The same handler goes to the
 * bottom-button fragment and the spec popup, and code 10131 updates the chosen-spec label. The row
 * click handlers that read product fields check data first, so they do nothing or show a toast
 * until the details arrive.
 */
package com.quabevo.kkdj.activity.good.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quabevo.kkdj.AppApplication;
import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.TabsActivity;
import com.quabevo.kkdj.activity.good.js.JsFenleiGoodsActivity;
import com.quabevo.kkdj.activity.good.js.JsGoodsListActivity;
import com.quabevo.kkdj.activity.good.js.JsShopDetailsActivity;
import com.quabevo.kkdj.activity.good.js.ShopTuwenDetailsActivity;
import com.quabevo.kkdj.activity.groupbuy.KTV.HuoDongListActivity;
import com.quabevo.kkdj.activity.show.ImagePagerActivity;
import com.quabevo.kkdj.activity.waimai.fragment.WaiMaiMainActivity.MyFragmentPagerAdapter;
import com.quabevo.kkdj.adapter.GoodGridListAdapter;
import com.quabevo.kkdj.adapter.GoodsCommentAdapter;
import com.quabevo.kkdj.api.GoodsApi;
import com.quabevo.kkdj.bean.GoodsBean;
import com.quabevo.kkdj.bean.GoodsComment;
import com.quabevo.kkdj.bean.GoodsImgBean;
import com.quabevo.kkdj.map.xianlu.RoutePlanDemo;
import com.quabevo.kkdj.popwin.GoodsStandardPopupWindow;
import com.quabevo.kkdj.util.DialPhoneUtil;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.LocationUtil;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.util.UIUtil;
import com.quabevo.kkdj.util.UmengShareUtils;
import com.quabevo.kkdj.widget.FlowIndicator;
import com.quabevo.kkdj.widget.GoodImgViewPage;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own title-bar listener: back finishes, right button 1 opens sharing, and right
 * button 2 notifies other screens and then finishes.
 */
public class GoodsDetailsActivity extends BaseActivity implements MyTitleViewLeft.BackListener,MyTitleViewLeft.Right1Listener,MyTitleViewLeft.Right2Listener{
	private  MyTitleViewLeft mMyTitleViewLeft;
	Intent intent;
	 private Display currDisplay;//得到屏幕的分辨率 
	/**
	 * Screen width in pixels, read once in onCreate. It is used as both sides of the square image
	 * pager and, halved, as the recommended-grid cell width.
	 */
	private int displayWidth;
	private ListView lv_comments;
	private ListView lv_tuijian_goods;//推荐商品
	private ImageView iv_recommend_pic1,iv_recommend_pic2;
	private TextView tv_recommend_goods_name1,tv_recommend_goods_name2,tv_recommend_price1,tv_recommend_price2,tv_recommend_old_price1,tv_recommend_old_price2;
	Context context;
	private LinearLayout lay_manjian;
	private ViewPager home_top_vp;
	private FlowIndicator flowIndicator;  
	private TextView tv_goods_name,tv_price,tv_old_price,tv_sell_number,tv_local_ship_fee,tv_local_fee,tv_send_news;//运费,自提不要运费
	private TextView tv_shop_name,tv_shop_address,tv_juli,tv_comment_count,tv_tishi;
	private LinearLayout lay_template,lay_color_jinru,lay_comments_jinru,lay_lianxikefu,lay_jinru_shop,lay_shop_address;//查看价格说明,商品规格,查看全部评论,联系客服,进入店铺
	private LinearLayout lay_comments;//评论
	private TextView tv_manjian;
	/**
	 * The default is replaced by the "goodsid" extra in onCreate. The id is then passed to the
	 * details request, the bottom fragment and the comments screen.
	 */
	String goodsid = "2";
	private TextView tv_local_ship_fee_text,tv_local_fee_text;
	private TextView tv_manjian_type,tv_color;
	GoodsCommentAdapter gcAdapter ;
	/**
	 * Null until a 10006 message delivers a GoodsBean. The click handlers test it before reading
	 * product fields.
	 */
	GoodsBean data;
	private GoodGridListAdapter adapter;
	private List<GoodsComment> gcList;
	private TabPageIndicator indicator;
	 GoodImgViewPage viewPage;
	 private ArrayList<Fragment> fragmentList;
	 BottomBtnFrament frag;
	 private UmengShareUtils umengShareUtils;
	private String url;
	/**
	 * Prefix of the share link assembled in onRight1Click.
	 */
	private static String webapi_home = "http://";
	 private ImageLoader imageloader_;	
	 /**
	  * Default coordinates that the details request uses when getBaiduLocationResult gets no
	  * location. They are kept as strings because the request takes strings, and route planning
	  * parses them with Double.parseDouble.
	  */
	 private String longitude = "113.5";
	 private String latitude = "34.1";
	 GoodsStandardPopupWindow pop;
	private String name;
	private String goodid;
	ViewPager viewpager;
	PreferencesManager manager;
	private String template = "";
	/**
	 * Read from preferences with fallback "1"; it forms the middle part of the share link.
	 */
	private String city_name_pinyin = "";
	public static Handler handler_=null;
	/**
	 * Comes from the "local_or_global" extra, default 1. A value of 0 selects the local shipping
	 * fee and enables route planning; any other value selects the global fee. It is also forwarded
	 * to the adapter, fragment, popup and request.
	 */
	int type_ = 0;
	/**
	 * The order matters. Views are found before addView uses viewpager and before listeners
	 * attach. The location is read before getData, so the request carries it. addView creates frag
	 * before any result reaches setData, which calls frag.setGoods.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_info);
		intent = getIntent();
		type_ = intent.getIntExtra("local_or_global", 1);
		goodsid= intent.getStringExtra("goodsid");
		context = this; 
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率  
	    displayWidth = currDisplay.getWidth(); 
		startBaiduLocation();
		findViews();
		setListeners();
		addView();
		getBaiduLocationResult();
		imageloader_ = ImageLoader.getInstance();
		manager = PreferencesManager.getInstance();
		city_name_pinyin = manager.getString("city_home_pinyin", "1");
		// The list and adapter exist before getData, so handleMsg can fill them when the result
		// arrives.
		list_goods = new ArrayList<GoodsBean>();
		adapter = new GoodGridListAdapter(GoodsDetailsActivity.this,type_) ;
		lv_tuijian_goods.setAdapter(adapter);
		getData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void getData() {
		// The progress dialog shown here is dismissed at the top of handleMsg, whatever the
		// message code.
		showProgressDialog();
		GoodsApi.getGoodsDetails(handler, context, goodsid+"",type_+"",longitude,latitude, URLS.URL_GET_GOODS_INFO);
	}
	
	
	/**
	 * Builds a one-page pager holding the bottom-button fragment. The fragment gets the handler
	 * and type_ so it can work with this screen.
	 */
	private void addView() {
		fragmentList = new ArrayList<Fragment>();
		frag = BottomBtnFrament.newInstance(2,goodsid,handler,type_);
		System.out.println(""+type_);
		fragmentList.add(frag);
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
	}
	
	@Override
	protected void findViews() {
		mMyTitleViewLeft =  (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setRight1Visibility(View.VISIBLE);
		mMyTitleViewLeft.setRight2Visibility(View.VISIBLE);
		mMyTitleViewLeft.setRight2BackGround(R.drawable.gowuche);
		mMyTitleViewLeft.setRight1BackGround(R.drawable.fenxiang);
		mMyTitleViewLeft.setRight1Listener(this);
		mMyTitleViewLeft.setRight2Listener(this);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setLeftText("");
		lv_tuijian_goods =(ListView) findViewById(R.id.lv_tuijian_goods);
		// Disabled and not focusable so its rows take no touch or focus. handleMsg sets its height
		// explicitly so every row fits.
		lv_tuijian_goods.setEnabled(false);
		lv_tuijian_goods.setFocusable(false);
		lay_manjian = (LinearLayout) findViewById(R.id.lay_manjian);
		home_top_vp = (ViewPager) findViewById(R.id.home_top_vp);
		flowIndicator = (FlowIndicator) findViewById(R.id.flowIndicator);
		tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_old_price = (TextView) findViewById(R.id.tv_old_price);
		tv_local_ship_fee = (TextView) findViewById(R.id.tv_local_ship_fee);//运费,自提不要运费
		tv_sell_number = (TextView) findViewById(R.id.tv_sell_number);
		tv_local_fee = (TextView) findViewById(R.id.tv_local_fee);
		tv_send_news = (TextView) findViewById(R.id.tv_send_news);
		tv_manjian = (TextView) findViewById(R.id.tv_manjian);
		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
		tv_juli = (TextView) findViewById(R.id.tv_juli);
		tv_color = (TextView) findViewById(R.id.tv_color);
		// Stays hidden until a 10131 message brings non-empty text.
		tv_color.setVisibility(View.GONE);
		lay_template = (LinearLayout) findViewById(R.id.lay_template);
		lay_color_jinru = (LinearLayout) findViewById(R.id.lay_color_jinru);
		lay_comments_jinru = (LinearLayout) findViewById(R.id.lay_comments_jinru);
		lay_lianxikefu = (LinearLayout) findViewById(R.id.lay_lianxikefu);
		lay_jinru_shop = (LinearLayout) findViewById(R.id.lay_jinru_shop);
		lay_shop_address = (LinearLayout) findViewById(R.id.lay_shop_address);
		viewpager = ( ViewPager ) findViewById(R.id.pvr_user_pager);
		home_top_vp = (ViewPager) findViewById(R.id.home_top_vp);
		lay_comments = (LinearLayout) findViewById(R.id.lay_comments);
		tv_local_ship_fee_text = (TextView) findViewById(R.id.tv_local_ship_fee_text);
		tv_local_fee_text = (TextView) findViewById(R.id.tv_local_fee_text);
		tv_manjian_type = (TextView) findViewById(R.id.tv_manjian_type);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
	}

	@Override
	protected void setListeners() {
		lay_template.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the whole bean as a Serializable, with type_tuwen set to 2 and the
				// local/global flag. Before the details arrive it only shows a toast.
				if(data != null)
				{
					Intent intent = new Intent(context,ShopTuwenDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("GoodsBean", data);
					bundle.putInt("type_tuwen", 2);
					bundle.putInt("local_or_global", type_);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				else
				{
					showToastMsg("");
				}
			}
		});
		lay_color_jinru.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(data != null)
				{
					// A new popup is made on each click and given the handler and the bean. It is
					// shown at the bottom of the root layout.
					pop = new GoodsStandardPopupWindow(GoodsDetailsActivity.this,handler,data,2,type_);
					pop.showAtLocation(findViewById(R.id.lay_goods_details_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
				}
					
			}
		});
		lay_comments_jinru.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs only the id, so it works even before the details arrive.
				Intent in = new Intent(context,GoodsCommentActivity.class);
				in.putExtra("item_id", goodsid+"");
				context.startActivity(in);
			}
		});
		lay_lianxikefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data != null) {
					  // Dials the shop phone from the loaded bean.
					  DialPhoneUtil.dial(context, data.getShop_phone());
				}
			}
		});

		lay_jinru_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(data != null)
				{
					 Bundle bundle = new Bundle();
		        	 bundle.putString("shop_id", data.getShop_id()+"");
		        	 bundle.putString("merchant_id", data.getMerchant_id());
		        	 // Opens the shop page with the shop and merchant ids from the bean.
		        	 jumpToPage(JsShopDetailsActivity.class, bundle, false);
				}	
			}
		});
		
		lay_shop_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Route planning runs only for local goods (type_ 0). The start point is the
				// current coordinates parsed from strings, and the end point is the shop's
				// coordinates from the bean.
				if (data != null && type_==0) {
					Bundle bundle = new Bundle();
					bundle.putDouble("end_longitude", data.getLongtitude());
					bundle.putDouble("end_latitude", data.getLatitude());
					bundle.putDouble("st_longitude", Double.parseDouble(longitude));
					bundle.putDouble("st_latitude", Double.parseDouble(latitude));
					jumpToPage(RoutePlanDemo.class, bundle, false);
				}
			}
		});
		
		
	}
	
	private void setData(GoodsBean bean_){
		// A null bean leaves every view as it was.
		if(bean_ != null)
		{
			// The spec row is shown only when the standards value is non-null.
			if(bean_.getStandards() != null)
			{
				lay_color_jinru.setVisibility(View.VISIBLE);
			}
			else
			{
				lay_color_jinru.setVisibility(View.GONE);
			}
			template = bean_.getTemplate();
			// frag is non-null here because addView already ran in onCreate.
			frag.setGoods(bean_);
			goodid = bean_.getId()+"";
			name = bean_.getName() != null ? bean_.getName() :"";
		tv_goods_name.setText(bean_.getName() != null ? bean_.getName() :"");
		tv_price.setText(bean_.getPrice()+"");
		tv_old_price.setText(bean_.getOld_price()+"");
		// Draws the old price struck through.
		tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_sell_number.setText(bean_.getSell_number()+"");
		// Type 0 shows the local shipping fee, and every other type shows the global fee. Both fee
		// views receive the same value.
		if(type_==0){
			tv_local_ship_fee_text.setText("");
			tv_local_fee_text.setText("");
			tv_local_ship_fee.setText(bean_.getLocal_ship_fee()+"");
			tv_local_fee.setText(bean_.getLocal_ship_fee()+"");
		}else{
			tv_local_ship_fee_text.setText("");
			tv_local_fee_text.setText("");
			tv_local_ship_fee.setText(bean_.getGlobal_ship_fee()+"");
			tv_local_fee.setText(bean_.getGlobal_ship_fee()+"");
		}
		// The limit is shown only when it is positive; zero or a negative value leaves the view
		// empty.
		tv_send_news.setText(bean_.getLocal_fee_ship_limit() > 0 ? bean_.getLocal_fee_ship_limit()+"" : "");
		// The discount row appears only when cut_money is positive and cut_type is non-empty. The
		// first character after trimming picks the label, so " 2 " selects case '2'. Any character
		// other than 1 to 3 leaves the type label unchanged.
		if (bean_.getCut_money() > 0 && !StringUtil.isNullOrEmpty(bean_.getCut_type())) {
			lay_manjian.setVisibility(View.VISIBLE);
			tv_manjian.setText(bean_.getCut_money()+"");
			switch (bean_.getCut_type().trim().charAt(0)) {
			case '1':
				tv_manjian_type.setText("");
				break;
			case '2':
				tv_manjian_type.setText("");
				break;
			case '3':
				tv_manjian_type.setText("");
				break;
			default:
				break;
			}
		}else{
			lay_manjian.setVisibility(View.GONE);
		}
		// An is_tishi of 0 hides and clears the notice. Any other value shows the tishi text, or
		// an empty string when it is null.
		if (bean_.getIs_tishi() == 0) {
			tv_tishi.setVisibility(View.GONE);
			tv_tishi.setText("");
		}else{
			tv_tishi.setText(bean_.getTishi() != null? bean_.getTishi() :"");
			tv_tishi.setVisibility(View.VISIBLE);
		}
		// The count is wrapped in parentheses, so 12 becomes "(12)".
		tv_comment_count.setText("("+bean_.getComment_number()+")");
		if (!StringUtil.isNullOrEmpty(bean_.getShop_name())) {
			tv_shop_name.setText(bean_.getShop_name());
		}else{
			tv_shop_name.setText("");
		}
		tv_shop_address.setText(bean_.getShop_address() != null ? bean_.getShop_address() :"");
		// Values above 1000 are shown in thousands with one truncated decimal. For example, 2399
		// gives 2399/100 = 23 by integer division, and 23/10f = 2.3. A value of exactly 1000 is
		// shown raw as "1000".
		if(bean_.getDistance() > 1000)
		{
			int distance = bean_.getDistance()/100;
			float jili = ((float)distance)/10;
			tv_juli.setText(jili+"");
		}
		else
		{
			tv_juli.setText(bean_.getDistance()+"");
		}
		// The image pager is built before the comment rows.
		setGoodsImgViewPager(bean_);
		addComments(bean_.getComments());
		}
	}
	
	
	private void setGoodsImgViewPager(GoodsBean bean_) {
		// Java's split drops trailing empty parts, so "a.jpg;b.jpg;" gives 2 images and ";" gives
		// an empty array. That empty case is why the length is checked.
		if (!StringUtil.isNullOrEmpty(bean_.getImages())) {
			String [] imgs = bean_.getImages().split(";");
			if (imgs.length > 0) {
				List<GoodsImgBean>  goodsImg = new ArrayList<GoodsImgBean>();
				for(int i=0;i < imgs.length;i++)
				{
					goodsImg.add(new GoodsImgBean(imgs[i]));
				}
				// Makes the pager square: displayWidth by displayWidth.
				FrameLayout.LayoutParams params =new FrameLayout.LayoutParams( displayWidth,displayWidth);
				home_top_vp.setLayoutParams(params);
				// One dot per image.
				flowIndicator.setCount(goodsImg.size());
				viewPage = new GoodImgViewPage(home_top_vp,goodsImg,context,0,releaseBitmap);
				viewPage.init();
				// The indicator is created here but not added to any layout. Its page-change
				// listener keeps the dot indicator and viewPage on the selected page index.
				indicator = new TabPageIndicator(this);
				indicator.setViewPager(home_top_vp);
				indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						flowIndicator.setSeletion(arg0);
						viewPage.setCurrentItem(arg0);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
							
						}

					@Override
					public void onPageScrollStateChanged(int arg0) {
						
					}
					});
			}
		}
	}

	
	
	private void addComments(List<GoodsComment> data){
		// Rows are rebuilt only for a non-empty list. Clearing first keeps repeated results from
		// duplicating rows. A null or empty list leaves the existing rows in place.
		if(data != null && data.size() != 0){
			lay_comments.removeAllViews();
			for (GoodsComment tag : data) {
			ViewHolder holder =new ViewHolder();
			// A fresh row is inflated for every comment; no row is reused.
			View convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_details, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.img_touxiang = (ImageView) convertView.findViewById(R.id.img_touxiang);
			holder.lay_tupian = (LinearLayout) convertView.findViewById(R.id.lay_tupian);
			holder.tv_name.setText(tag.getNickname() != null ? tag.getNickname() : "");
			holder.tv_time.setText(tag.getCreate_time());
			holder.tv_comment.setText(tag.getContent());
			if (StringUtil.isNullOrEmpty(tag.getImages())) {
				holder.lay_tupian.setVisibility(View.GONE);
			} else {
				holder.lay_tupian.removeAllViewsInLayout();
				// All thumbnails in a row share one 57dp-square layout params object.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dip2px(context, 57f),
						UIUtil.dip2px(context, 57f));
				// With several URLs, each image's tag stores its index, and the click reads it
				// back to open the viewer there. For "a;b;c", tapping the second thumbnail opens
				// position 1 of the same three-item list.
				if(tag.getImages().contains(";")){
					String[] imas = tag.getImages().split(";");
					final List<String> list = new ArrayList<String>();
					for (int i = 0; i < imas.length; i++) {
						list.add(imas[i]);
					}
					for (int i = 0; i < imas.length; i++) {
						ImageView image = new ImageView(context);
						image.setPadding(5, 0, 5, 0);
						image.setLayoutParams(params);
						holder.lay_tupian.addView(image);
						imageloader_.displayImage(imas[i], image, ImageTools.getDefaultOptions(),releaseBitmap);
						image.setTag(i);
						image.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								imageBrower(Integer.parseInt(v.getTag().toString()),list);
							}});
					}
				  }else{
					  // A single URL gets one unpadded thumbnail that opens the viewer at position
					  // 0.
					  final List<String> list = new ArrayList<String>();
					  list.add(tag.getImages());
					  ImageView image = new ImageView(context);
					  image.setLayoutParams(params);
					  holder.lay_tupian.addView(image);
					  imageloader_.displayImage(tag.getImages(), image, ImageTools.getDefaultOptions(),releaseBitmap);
					  image.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								imageBrower(0,list);
							}});
				  }
				holder.lay_tupian.setVisibility(View.VISIBLE);
			}
			// A non-empty header URL is loaded as a round avatar; otherwise the default head
			// drawable is used.
			if (!StringUtil.isNullOrEmpty(tag.getHeader())) {
				SetImg(tag.getHeader(), holder);
			} else {
				holder.img_touxiang.setImageResource(R.drawable.default_head_img);
			}
			lay_comments.addView(convertView);
			}
		}
	}
	
	
	/**
	 * The cast succeeds for the ArrayList that every caller here passes. AppApplication.isClear is
	 * set to false before the viewer starts.
	 */
	protected void imageBrower(int position, List<String> list) {
		AppApplication.isClear = false;
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("list", (Serializable) list);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}
	
	
	
	/**
	 * Loads the avatar with the default options. On success, it replaces the image with a round
	 * copy made by ImageTools.toRoundBitmap. Loading progress is only logged.
	 */
	private void SetImg(String header,
			final ViewHolder holder) {
		ImageLoader.getInstance().displayImage(header, holder.img_touxiang,
				ImageTools.getDefaultOptions(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (loadedImage != null) {
							holder.img_touxiang
									.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
						}
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String arg0, View arg1,
							int arg2, int arg3) {
						LogUtil.showPrint("arg2,:" + arg2 + ",arg3:" + arg3);
					}
				});
	}
	@Override
	public void onBackClick() {
		finish();
	}
	/**
	 * The adapter's backing list. It is cleared and refilled on each result instead of being
	 * replaced.
	 */
	private List<GoodsBean> list_goods;
	/**
	 * The progress dialog is dismissed for every message. Code 7119 shows obj's text as a toast,
	 * 10006 carries the product bean, and 10131 carries the spec label text.
	 */
	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 7119:
			((BaseActivity)context).showToastMsg("" + msg.obj.toString());
			break;
		case 10006:
			if(msg.obj != null){
				 data = (GoodsBean) msg.obj;
				 // The list is resized and refilled only when there are recommended goods, but
				 // setData still runs for any non-null bean.
				 if( data != null  && data.getRandom_goods() != null && data.getRandom_goods().size() > 0)
				 {
					 // two goods per row: row height times number of rows
					 LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lv_tuijian_goods.getLayoutParams();
		        	 // Rows = count/2 + count%2, which rounds up for two items per row. For
		        	 // example, with 5 goods, a width of 1080 and 69dp converting to 207px: (540 +
		        	 // 207) * (2 + 1) = 2241 pixels.
		        	 param.height = (displayWidth/2+UIUtil.dip2px(this, 69f))* (data.getRandom_goods().size()/2+data.getRandom_goods().size()%2);
		        	 lv_tuijian_goods.setLayoutParams(param);

					 lv_tuijian_goods.setEnabled(false);
					 lv_tuijian_goods.setFocusable(false);
					 list_goods.clear();
					 list_goods.addAll(data.getRandom_goods());
					 adapter.setData(list_goods);
					 adapter.notifyDataSetChanged();
				 }
				setData(data);
			}
			break;
		case 10131:
			// Empty text hides the spec label; otherwise the label shows the text.
			String stands = msg.obj.toString();
			if (StringUtil.isNullOrEmpty(stands)) {
				tv_color.setVisibility(View.GONE);
			} else {
				tv_color.setVisibility(View.VISIBLE);
				tv_color.setText(stands);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRight1Click() {
		// The link is prefix + city pinyin + goodid. goodid and name are both set by setData.
		url = new StringBuilder(webapi_home).append(city_name_pinyin).append("")
				.append(goodid).toString();
		umengShareUtils = new UmengShareUtils(GoodsDetailsActivity.this, ""
				+ name, "", url,"");
		umengShareUtils.showCustomUI(false);
	}
	
	/**
	 * Removes the three preference keys that hold the spec selection. It is called from onDestroy,
	 * so those keys don't outlive this screen.
	 */
	public void clearStands() {
		PreferencesManager manager = PreferencesManager.getInstance();
		manager.clearData("standerValue");
		manager.clearData("stands_number");
		manager.clearData("stands_or");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The base-class cache helpers run first. The bitmaps gathered through releaseBitmap are
		// then released; that listener is passed to every pager and thumbnail load here.
		onClearDiskClick(home_top_vp);
		onClearMemoryClick(home_top_vp);
		releaseBitmap.cleanBitmaps();
		System.gc();
		clearStands();
	}
	
	
	private void getBaiduLocationResult() {
		// When no location info is returned, the default coordinates stay in place.
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener, this, lm);
		if(locationInfo_ != null){
			longitude = locationInfo_.getLongitude();
			latitude = locationInfo_.getLatitude();
			LogUtil.showLog("", locationInfo_.getLongitude()+""+locationInfo_.getLatitude()+""+locationInfo_.getCity());
		}
	}

	@Override
	public void onRight2nClick() {
		// For each of five other screens whose static handler is currently set, this posts a
		// message with a fixed what and arg1. Screens with a null handler are skipped, and this
		// screen then finishes.
		if (TabsActivity.handler_ != null) {
			 Message msga =  TabsActivity.handler_.obtainMessage(213);
			 msga.arg1 = 3;
			 msga.sendToTarget();
		}
	        if (JsGoodsListActivity.handler_ != null) {
	        	 Message m =  JsGoodsListActivity.handler_.obtainMessage(10123);
	        	 m.arg1 = 111;
	        	 m.sendToTarget();
	        } 
	        if (JsFenleiGoodsActivity.handler_ != null) {
	             Message msg =  JsFenleiGoodsActivity.handler_.obtainMessage(10132);
	             msg.arg1 = 123;
	             msg.sendToTarget();
	            } 
	        if (MakeOrderActivity.handler_ != null) {
	            Message msg =  MakeOrderActivity.handler_.obtainMessage(10133);
	            msg.arg1 = 23;
	            msg.sendToTarget();
	           } 
	        if (HuoDongListActivity.handler_ != null) {
	            Message msg =  HuoDongListActivity.handler_.obtainMessage(10190);
	            msg.arg1 = 124;
	            msg.sendToTarget();
	           } 
	        finish();
	}
	/**
	 * Holds the views of one inflated comment row. A new holder is made for each comment in
	 * addComments.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_time;
		TextView tv_comment;
		ImageView img_touxiang;
		LinearLayout lay_tupian;
		RatingBar rb_comment;
		}
	
}
