/*
 * Shows one takeout dish's details, its comments and a small shopping cart, and sends the chosen
 * items to order creation. The dish passed in the launching Intent is used as a template for cart
 * entries, and server data arrives later as handler messages sorted by code in handleMsg. The cart
 * lives only in goodscheck: buy clicks, popup edits and the clear dialog change it, then
 * getTotalNum/getTotalPrice recompute badge and bottom-bar text through setGoodsPrice. onResume
 * empties the cart and requests the details again, so a cart never outlives a pause.
 */
package com.quabevo.kkdj.activity.waimai.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.account.LoginActivity;
import com.quabevo.kkdj.activity.waimai.order.MakeOrderActivity;
import com.quabevo.kkdj.adapter.GoodsCommentAdapter;
import com.quabevo.kkdj.api.GoodsApi;
import com.quabevo.kkdj.api.GroupbuyApi;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.CommonParameterBean;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.bean.GoodsComment;
import com.quabevo.kkdj.bean.GoodsCommentListResp;
import com.quabevo.kkdj.bean.TakeOutFoods;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.FoodDBUtils;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.popwin.ShoppingCartGoodsListPop;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.util.UIUtil;
import com.quabevo.kkdj.util.UmengShareUtils;
import com.quabevo.kkdj.util.UserUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TakeoutGoodsDetailInfoActivity extends BaseActivity implements
		MyTitleViewLeft.BackListener, View.OnClickListener,
		MyTitleViewLeft.Right1Listener, MyTitleViewLeft.Right2Listener {
	MyTitleViewLeft top_takeout_good_titlel;// 自定义标题栏
	private RelativeLayout btn_takeout_food_rob_buy;// 购买按钮
	private TextView tv_takeout_food_name, tv_takeout_food_sellnum,
			tv_takeout_food_price, tv_takeout_old_price, tv_takeout_food_desc;// 商品信息
	private ImageView mShoppingCartImv;// 购物车
	private TextView mGoodsNum;// 购物车上的数量
	private TextView mBottomLeftTxt, mBottomRightTxt;// 底部左右按钮
	private UserBean user;// 用户信息
	/**
	 * Dish passed by the caller; it supplies the start-shipping threshold and the fields copied
	 * into each cart entry, and setGoodsPrice refuses to run while it is null.
	 */
	FoodBean itemEntity;
	Intent intent;// 传递数据
	private int buyNum = 0;// 数量
	float totalprice;
	private ImageView buyImg;
	private ViewGroup anim_mask_layout;
	/**
	 * Window position of the buy button for the latest fly animation, taken from the click
	 * message's arg1/arg2.
	 */
	private int[] start_location;
	private ShoppingCartGoodsListPop pop;
	private RelativeLayout shopping_cart_lay;
	/**
	 * Each entry is keyed by food name concatenated with price, and its num holds the quantity;
	 * quantities are summed by getTotalNum and weighted by price in getTotalPrice.
	 */
	public List<FoodBean> goodscheck = new ArrayList<FoodBean>();// 选中的商品
	float sum;
	float free;
	private Display currDisplay;
	private ImageView iv_home_top_vp;
	public int displayWidth;
	DisplayImageOptions options;
	private ImageLoader imagLoader;
	private ListView commentList;
	private GoodsCommentAdapter adapter;// 评论适配器
	private List<GoodsComment> list;
	private String goodid;//商品id 为了获取评论数据
	private ScrollView scroll;


	/**
	 * Start price from common parameter "8", parsed in message 100103 and forwarded to
	 * MakeOrderActivity; it stays 0 until that reply arrives.
	 */
	private double ship_free = 0;

	/**
	 * Server copy of the dish from message 100105; order placement, the image and sharing all wait
	 * until it is non-null.
	 */
	TakeOutFoods foodbean;
	/**
	 * Pattern always shows two decimals, e.g. 7.5 becomes "7.50".
	 */
	DecimalFormat df;// 精致小数点
	private String down_url;//分享的下载地址
	private String img_url;//分享的图片地址
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takeout_good_detail);
		df = new DecimalFormat("######0.00");
		imagLoader = ImageLoader.getInstance();
		currDisplay = getWindowManager().getDefaultDisplay();// 取得当前窗口对象
		displayWidth = currDisplay.getWidth();
		context = this;
		// The requests fired below answer asynchronously through handler, so findViews must run
		// before any reply can touch the views.
		startBaiduLocation();
		intent = getIntent();
		user = new UserDBUtils(context).getDbUserData();
		
		itemEntity = (FoodBean) intent
				.getSerializableExtra("groupbuyorder");
		// groupbuyorderid 从外卖详情得到了.商品id,传递到评论列表页
		goodid = getIntent().getStringExtra("groupbuyorderid");
		Log.i("goodid", goodid+"-------------------------------------");
		showProgressDialog();
		findViews();
		setListeners();
		// Runs after findViews because it writes to mGoodsNum and the bottom-bar text views.
		clearFoods();
		getShip_free();
		UserApi.getCommonParamsS(handler, this, "15",
				URLS.GET_COMMON_PARAMENT);
		
		// 获取评论列表
		GoodsApi.getFoodCommentList(handler, context, goodid, URLS.GET_TAKEOUT_FOOD_COMMENT_LIST);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cart is emptied on every resume, so the "foodnum" value stored below is always "0"
		// at this point.
		clearFoods();
		// Uses itemEntity's id; the reply arrives as message 100105.
		getGoods();
		PreferencesManager manager = PreferencesManager.getInstance();
		manager.putString("foodnum",getTotalNum()+"");
		mGoodsNum.setText(getTotalNum() + "");
		if (getTotalNum() == 0) {
			mGoodsNum.setVisibility(View.GONE);
		} else {
			mGoodsNum.setVisibility(View.VISIBLE);
			mGoodsNum.setText(getTotalNum()+"");
		}

		if (itemEntity != null) {
			setGoodsPrice(getTotalPrice());
		}
	}
	//获取系统设置好的起送价
	private void getShip_free(){
		// Reply arrives as message 100103 and sets ship_free.
		UserApi.getCommonParams(handler, context, "8", URLS.GET_COMMON_PARAMENT);
	}
	private void getGoods() {
		//根据外卖详情页传递过来的id ,查询该商品
		GroupbuyApi.getTakeOutGoodsDetails(handler, this, itemEntity.getId()+"",
				URLS.GET_TAKEOUT_GOODS_DETAILS);
	}

	/**
	 * Fills the detail views from the server copy; the bottom-right text shows the threshold from
	 * itemEntity, not from goods.
	 */
	private void setData(TakeOutFoods goods) {
		if (goods == null) {
			System.out.println("---------有空");
		} else {
			tv_takeout_food_name
					.setText(goods.getName() != null ? goods.getName() : "");
			// Each string concatenation here is never null, so these branches always take the
			// formatted text.
			tv_takeout_food_sellnum
					.setText((goods.getSell_number() + "") != null ? "已售"
							+ goods.getSell_number() + "份" : "");
			tv_takeout_food_price
					.setText((goods.getPrice() + "") != null ? "￥"
							+ goods.getPrice() : "");

			tv_takeout_old_price.setText((goods.getOld_price() + "") != null ? "￥"
					+ goods.getOld_price() : "");
			// setFlags replaces every existing paint flag with strike-through only.
			tv_takeout_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_takeout_food_desc
					.setText((goods.getDescr()) != null ? goods
							.getDescr() : "");
			if(itemEntity != null){
				mBottomRightTxt.setText(df.format(itemEntity .getStart_ship_limit()) + "元起送");
			}
			SetImg();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_takeout_food_rob_buy:
				// The button's window coordinates travel in arg1/arg2 so the handler can start the
				// fly animation from that point.
				int[] start_location = new int[2];
				btn_takeout_food_rob_buy.getLocationInWindow(start_location);
				Message msg =handler
						.obtainMessage(10116);
				msg.arg1 = start_location[0];
				msg.arg2 = start_location[1];
				msg.obj = itemEntity;
				msg.sendToTarget();
				break;
			case R.id.shopping_cart_lay:
				// The cart popup opens only when the cart has at least one entry.
				if (goodscheck.size() > 0) {
					getShoppingGoodsList();
				}
				break;
		case R.id.bottom_takeout_right_txt:
			// Only entries with a positive quantity are sent to the order screen.
			List<FoodBean> goodList = new ArrayList<FoodBean>();
			for (int i = 0; i < goodscheck.size(); i++) {
				FoodBean good = goodscheck.get(i);
				int number = good.getNum();
				if (number > 0) {
					goodList.add(good);
				}
			}
			if(UserUtil.isLogin(context)) {
				//直接跳转到订单界面
				if (goodList != null && goodList.size() > 0&&foodbean!=null&&foodbean.getShop_bean()!=null) {
					Intent intent = new Intent(context,
							MakeOrderActivity.class);
					intent.putExtra("list", (Serializable) goodList);
					intent.putExtra("limit", foodbean.getShop_bean().getLimit());
					intent.putExtra("is_fu",foodbean.getShop_bean().getIs_fu());
					intent.putExtra("shop_id", foodbean.getShop_id() + "");// 传递店铺id
					intent.putExtra("ship_free", ship_free);// 传递起步价
					intent.putExtra("box_free", foodbean.getShop_bean().getBox_fee());// 传递 打包费 
					intent.putExtra("cut_free", foodbean.getShop_bean().getCut());
					intent.putExtra("is_piao", foodbean.getShop_bean().getIs_piao());
					intent.putExtra("limit1", foodbean.getShop_bean().getLimit1());
					intent.putExtra("limit2", foodbean.getShop_bean().getLimit2());
					intent.putExtra("cut1", foodbean.getShop_bean().getCut1()); //传递附加费1
					intent.putExtra("cut2", foodbean.getShop_bean().getCut2()); //传递附加费2
					Log.i("itemEntity.getShip_fee()",foodbean.getShop_bean().getShip_fee()+"");
					Log.i("itemEntity.getBox_fee()",foodbean.getShop_bean().getBox_fee()+"");
					context.startActivity(intent);
				}
			} else {
				Intent intent = new Intent(context,
						LoginActivity.class);
				context.startActivity(intent);
			}
			break;
			default:
				break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			case 8036://清空购物车
				showDeleteDialog();
				break;
			case 8129:
				dismissProgressDialog();
				GoodsCommentListResp resp = (GoodsCommentListResp) msg.obj;
				if (resp.getData() == null || resp.getData().size() == 0) {
					return;
				}
				if (resp.getData().size() > 0) {
					list = new ArrayList<GoodsComment>();
					//adapter里的数据
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);// 评论适配器
					adapter.notifyDataSetChanged();
					//再次修改listview 的大小
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) commentList
							.getLayoutParams();
					// The list sits inside a ScrollView, so its height is fixed to count times
					// 110dp; e.g. 3 comments at density 2 give 3 × 220 = 660px.
					param.height = list.size() * UIUtil.dip2px(context_, 110f);
					commentList.setLayoutParams(param);
					//让scrollview滚动到最顶端
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							scroll.fullScroll(ScrollView.FOCUS_UP);
						}
					}, 10);
				}
				break;
			case 10001:// 分享
				CommonParameterBean msgStr = (CommonParameterBean) msg.obj;
				if (msgStr != null) {
					down_url = msgStr.getContent() != null ? msgStr.getContent() : "";
				}
				break;
			case 10116:// 点击购买
				FoodBean tem = (FoodBean) msg.obj;
				// 显示动画
				FoodBean food = new FoodBean();
				food.setId(tem.getId()+"");
				food.setFoodName(tem.getFoodName());
				food.setPrice(tem.getPrice());
				food.setSell_number(tem.getSell_number());
				food.setBox_fee(tem.getBox_fee());
				food.setShop_id("1");
				food.setCut(tem.getCut());
				food.setIpgUrl(tem.getIpgUrl());
				food.setBox_fee(tem.getBox_fee());
				food.setCut(tem.getCut());
				food.setIs_piao(tem.getIs_piao());

				start_location = new int[] { msg.arg1, msg.arg2 };
				buyImg = new ImageView(context);
				buyImg.setImageResource(R.drawable.sign);
				setAnim(buyImg, start_location);
				// j ends at the last index whose name+price key matches; it stays 0 when nothing
				// matches, but is then unused.
				int j = 0;
				List<String> goodsname = new ArrayList<String>();
				for (int i = 0; i < goodscheck.size(); i++) {
					FoodBean goods = goodscheck.get(i);
					String goodname = goods.getFoodName() + goods.getPrice();
					goodsname.add(goodname);
					if (goodname.equals(food.getFoodName() + food.getPrice())) {
						j = i;
					}
				}
				// A matching entry is removed and re-added with num+1, so it moves to the end;
				// e.g. [A×2, B×1] plus A becomes [B×1, A×3].
				if (goodsname.contains(food.getFoodName() + food.getPrice())) {
					int number = goodscheck.get(j).getNum();
					goodscheck.remove(j);
					food.setNum(number + 1);
					goodscheck.add(food);
				} else {
					food.setNum(1);
					goodscheck.add(food);
				}
				break;
			case 10117:// 点击了里边的修改
				// Sent by the cart popup: obj is the entry's index in goodscheck and arg1 the new
				// quantity, where 0 removes the entry.
				int goodsPosion = (Integer) msg.obj;
				int number = msg.arg1;
				Log.i("number--------2---------------->", number+"");
				LogUtil.showPrint("ChooseGoodsActivity goodsPosion:"
						+ goodsPosion + ",number" + number);
				if (number == 0) {
					LogUtil.showPrint("goodscheck=" + goodscheck);
					goodscheck.remove(goodsPosion);
					setGoodsPrice(getTotalPrice());
				} else {
					FoodBean good = goodscheck.get(goodsPosion);
					good.setNum(number);
					goodscheck.set(goodsPosion, good);
					totalprice = getTotalPrice();
					setGoodsPrice(totalprice);
				}
				// The badge is hidden only when the total drops to zero; otherwise it stays as it
				// was.
				mGoodsNum.setText(getTotalNum() + "");
				if (getTotalNum() == 0) {
					mGoodsNum.setVisibility(View.GONE);
				}
				break;
			case 100103:// 得到外卖起步价
				dismissProgressDialog();
				CommonParameterBean bean = (CommonParameterBean) msg.obj;
				// The content string must parse as a number, otherwise parseDouble throws.
				ship_free = Double.parseDouble(bean.getContent());
				break;
			case 100105:// 得到外卖商品详情
				dismissProgressDialog();
				foodbean = (TakeOutFoods) msg.obj;
				setData(foodbean);
				break;
			case 100106:// 错误
				dismissProgressDialog();
				// obj carries the error text to show.
				showToastMsg(msg.obj.toString());
				break;
		}
	}

	@Override
	protected void findViews() {
		top_takeout_good_titlel = (MyTitleViewLeft) findViewById(R.id.top_takeout_good_titlel);
		top_takeout_good_titlel.setVisibility(View.VISIBLE);
		top_takeout_good_titlel.setBackListener(this);
		top_takeout_good_titlel.setLeftText("商品详情");
		// 分享
		top_takeout_good_titlel.setRight1Visibility(View.VISIBLE);
		top_takeout_good_titlel.setRight1Listener(this);
		top_takeout_good_titlel.setRight1BackGround(R.drawable.iv_info_share);

		btn_takeout_food_rob_buy = (RelativeLayout) findViewById(R.id.btn_takeout_food_rob_buy);
		tv_takeout_food_name = (TextView) findViewById(R.id.tv_home_top_shop_name);
		tv_takeout_food_sellnum = (TextView) findViewById(R.id.tv_home_top_goods_desc);// 已售数量
		tv_takeout_food_price = (TextView) findViewById(R.id.tv_takeout_food_price);
		tv_takeout_food_desc = (TextView) findViewById(R.id.tv_takeout_food_desc);
		tv_takeout_old_price = (TextView) findViewById(R.id.tv_takeout_old_price);// 原价
		mShoppingCartImv = (ImageView) findViewById(R.id.shopping_takeout_cart_imv);
		mGoodsNum = (TextView) findViewById(R.id.goods_takeout_num);
		mBottomLeftTxt = (TextView) findViewById(R.id.bottom_takeout_left_txt);
		mBottomRightTxt = (TextView) findViewById(R.id.bottom_takeout_right_txt);

		shopping_cart_lay = (RelativeLayout) findViewById(R.id.shopping_cart_lay);
		iv_home_top_vp = (ImageView) findViewById(R.id.iv_home_top_vp);// 图片
		//滚动的层
		scroll = (ScrollView) findViewById(R.id.scroll);
		commentList = (ListView) findViewById(R.id.commentList);
		// The adapter starts empty; message 8129 fills it.
		adapter = new GoodsCommentAdapter(this);
		commentList.setAdapter(adapter);

	}

	@Override
	protected void setListeners() {
		btn_takeout_food_rob_buy.setOnClickListener(this);
		shopping_cart_lay.setOnClickListener(this);
		// setGoodsPrice later turns the bottom-right text's clickability on or off depending on
		// the threshold.
		mBottomRightTxt.setOnClickListener(this);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	private void getShoppingGoodsList() {
		LogUtil.showPrint("goodscheck=" + goodscheck);
		// The popup gets this handler and the live cart list, and reports edits back as 10117 and
		// clear requests as 8036.
		pop = new ShoppingCartGoodsListPop(this, handler, goodscheck,
				"菜品详情购物车");
		pop.showAsDropDown(shopping_cart_lay, 0, dip2px(context, 1));
		pop.setOutsideTouchable(true);
		pop.update();
	}

	/**
	 * @param v              动画图片
	 * @param start_location 开始位置
	 */
	private void setAnim(final View v, int[] start_location) {
		// Each call adds a new full-screen transparent layer on the decor view for the flying
		// image.
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到 动画层
		// Margins place the image at the buy button's window position; it is added to the layer
		// before these layout params are set.
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];// 存储购物车的坐标
		mShoppingCartImv.getLocationInWindow(end_location);

		// 计算位移
		int endX = 0 - start_location[0] + 40;// 动画位移的x坐标
		// Vertical move equals the distance to the cart icon's top; linear X plus accelerating Y
		// draws a falling curve.
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX,
				0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
				endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		AnimationSet set = new AnimationSet(false);
		// With fill-after off on the set, the image returns to its place when the run ends, and
		// onAnimationEnd hides it.
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(800);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			// 动画的开始
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			// 动画的结束
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				mGoodsNum.setVisibility(View.VISIBLE);
				mGoodsNum.setText(getTotalNum() + "");
				setGoodsPrice(getTotalPrice());
				PreferencesManager manager = PreferencesManager.getInstance();
				manager.putString("foodnum", getTotalNum() + "");
				manager.putString("foodprice", getTotalPrice() + "");
			}
		});
	}

	// 创建动画层
	public ViewGroup createAnimLayout() {
		// The decor view is the window's root, so the layer covers the whole window including the
		// title.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();// 指定根布局
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Only sets margins from location[0]/location[1] on the view; the vg argument is not used.
	 */
	public View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		int x = location[0];
		int y = location[1];

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Sums the quantities of every entry and also keeps the result in buyNum; an empty cart gives
	 * 0.
	 */
	public int getTotalNum() {
		buyNum = 0;

		if (goodscheck.size() != 0) {
			for (int i = 0; i < goodscheck.size(); i++) {
				FoodBean good = goodscheck.get(i);
				int number = good.getNum();
				buyNum += number;
			}
			return buyNum;
		} else {
			return buyNum;
		}
	}

	/**
	 * Sums price times quantity in float; e.g. 2 × 6.5 + 1 × 8 = 21.0.
	 */
	public float getTotalPrice() {
		float totalprice = 0;
		if (goodscheck == null || goodscheck.size() == 0) {
			return totalprice;
		} else {
			for (int i = 0; i < goodscheck.size(); i++) {
				FoodBean good = goodscheck.get(i);
				int number = good.getNum();
				totalprice += good.getPrice() * number;
			}
		}

		return totalprice;
	}

	/**
	 * Compares the total with the dish's start-shipping limit: at or above it the order button is
	 * enabled, below it the button is disabled.
	 */
	private void setGoodsPrice(float totalprice) {
		if(itemEntity == null){
			showToastMsg("未传入商品信息");
			return;
		}
		if (totalprice >= itemEntity.getStart_ship_limit()) {
			mBottomRightTxt.setText("确定下单");
			mBottomRightTxt.setBackgroundResource(R.color.seller_bg_green);
			mBottomRightTxt.setTextColor(Color.parseColor("#ffffff"));
			mBottomRightTxt.setClickable(true);
			mBottomLeftTxt.setText("￥" + df.format(totalprice) + "元");
		} else {
			// Amount still needed; e.g. limit 20 and total 12.5 show "还差7.50元起送".
			double freee = itemEntity.getStart_ship_limit() - totalprice;
			// A zero total shows the empty-cart text and the plain threshold in gray instead of
			// the amount still needed.
			if (totalprice <= 0) {
				mBottomLeftTxt.setText("购物车是空的");
				mBottomRightTxt.setText(df.format(itemEntity
						.getStart_ship_limit()) + "元起送");
				mBottomRightTxt.setTextColor(Color.parseColor("#666666"));
				mBottomRightTxt.setBackgroundResource(R.color.takeout_bg);
			} else {
				mBottomRightTxt.setText("还差"
						+ df.format(freee) + "元起送");
				mBottomRightTxt
						.setBackgroundResource(R.color.seller_bg_green);
				mBottomRightTxt.setTextColor(Color.parseColor("#ffffff"));
				mBottomLeftTxt.setText("￥" + df.format(totalprice) + "元");
				mBottomLeftTxt.setTextColor(Color.parseColor("#f98d00"));
			}
			mBottomRightTxt.setClickable(false);
		}

	}

	/**
	 * The dialog is shown before its content view is set; the right button empties the cart and
	 * refreshes the price bar.
	 */
	public void showDeleteDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		((TextView) window.findViewById(R.id.tv_title)).setText("亲，确定要清空购物车吗？");
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				goodscheck.clear();
				setGoodsPrice(getTotalPrice());
				if (getTotalNum() == 0) {
					mGoodsNum.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 清空购物车
	 */
	private void clearFoods() {
		goodscheck.clear();
		setGoodsPrice(getTotalPrice());
		if (getTotalNum() == 0) {
			mGoodsNum.setVisibility(View.GONE);
		}
	}
	/**
	 * Makes the image square at the full display width and keeps the first of any ';'-separated
	 * URLs as the share image.
	 */
	private void SetImg() {

		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		para.width= displayWidth;
		para.height= displayWidth;
		iv_home_top_vp.setLayoutParams(para);

		// Reads foodbean, so it must run only after message 100105 has set it, as setData does.
		if (!StringUtil.isNullOrEmpty(foodbean.getImage())) {
			String imgs = foodbean.getImage();
			if (imgs.contains(";")) {
				String[] img = imgs.split(";");
				imagLoader.displayImage(img[0], iv_home_top_vp,
						 ImageTools.getDefaultOptions());
				img_url = img[0];
			} else {
				imagLoader.displayImage(imgs, iv_home_top_vp,
						 ImageTools.getDefaultOptions());
				img_url = imgs;
			}
		}
	}
	/**
	 * 根据手机的分辨率从
	 * 将dp的单位转成为px
	 */
	public static int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel: 1dp at density 3 gives (int) 3.5 = 3.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	@Override
	public void onRight1Click() {
			// Sharing waits for the server details and the download URL from message 10001; until
			// both are present the click does nothing.
			if (foodbean != null) {
				// The server's fields overwrite itemEntity before sharing, so later threshold and
				// cart copies read the updated bean.
				itemEntity.setId(foodbean.getId()+"");
				itemEntity.setName(foodbean.getName() != null ? foodbean.getName() : "");
				itemEntity.setDescr(foodbean.getDescr() != null ? foodbean.getDescr() : "");
				itemEntity.setIcon(foodbean.getIcon() != null ? foodbean.getIcon() : "");
				itemEntity.setImage(foodbean.getImage() != null ? foodbean.getImage() : "");
				if(!StringUtil.isNullOrEmpty(down_url)&&!StringUtil.isNullOrEmpty(down_url)){
					if(StringUtil.isNullOrEmpty(img_url)){
						img_url="";
					}
					UmengShareUtils umengShareUtils = new UmengShareUtils(this,
							itemEntity.getName() != null ? itemEntity.getName() : "",
							itemEntity.getDescr() != null ? itemEntity.getDescr() : "", down_url, img_url);
					umengShareUtils.showCustomUI(false);
					// The shared dish is also saved to the local food database.
					FoodDBUtils db = new FoodDBUtils(this);
					 db.insertFoodBean(itemEntity);
				}

			 }
		}

	@Override
	public void onRight2nClick() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}


}
