/*
 * Shows one takeout shop's details in a fragment: onCreateView inflates the layout, reads the shop
 * id and the stored user, binds views and listeners, then calls getData to request the shop
 * record. When handleMsg receives a FoodShop it keeps it in foodExpress and setData fills the
 * texts, logo and feature rows. The dial, map and chat listeners all read that shared foodExpress,
 * so each does nothing useful until the shop has loaded.
 */
package com.quabevo.kkdj.activity.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseFragment;
import com.quabevo.kkdj.activity.chat.ChatActivity;
import com.quabevo.kkdj.api.FoodApi;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.map.LocationShopActivity;
import com.quabevo.kkdj.util.DialPhoneUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class StoreDetailFragement extends BaseFragment implements OnClickListener {
	View layoutView;
	private ImageView seller_head_imv;// 头部图片
	private ImageView iv_zixun;

	private TextView seller_name;// 店铺名称
	private TextView tv_arrive_time;// 平均送达时间
	private TextView tv_qisongjia;// 起送价
	private TextView tv_peisongfei;// 配送费
	private TextView tv_open_time;// 营业时间
	private TextView tv_addr;// 地址
	private TextView tv_bak;// 公告
	private View lay_right_dial;// 联系商家

	private View lay_is_zheng;
	private View lay_is_fu;
	private View lay_is_piao;
	private View lay_is_pei;
	private TextView tv_piao;
	private TextView tv_manjian;

	private Context mContext;

	/**
	 * Null until handleMsg receives a FoodShop, so every listener below checks it before use.
	 */
	FoodShop foodExpress;

	DisplayImageOptions options;
	private String shopid;

	/**
	 * Read from the local database once, in onCreateView; the chat button decides between login
	 * and chat from this copy.
	 */
	private UserBean user;

	/**
	 * The shop id is kept in a plain field, so getData sends whatever setShopid last stored; it is
	 * also kept in the arguments Bundle, from which onCreateView takes it back after recreation.
	 */
	public static StoreDetailFragement newInstance(String shopid) {

		final StoreDetailFragement storeDetailFragement = new StoreDetailFragement();

		storeDetailFragement.setShopid(shopid);
		Bundle args = new Bundle();
		args.putString("shopid", shopid);
		storeDetailFragement.setArguments(args);

		return storeDetailFragement;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(
				R.layout.fragment_food_shop_detail_info, container, false);
		mContext = getActivity();
		// A shop id already set by newInstance wins; the Bundle is only a fallback when the field
		// is empty.
		if (shopid == null && getArguments() != null) {
			shopid = getArguments().getString("shopid");
		}
		user = new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();

		// RGB_565 halves the memory per pixel against ARGB_8888, and EXACTLY scales the logo to
		// the view size; the options are built before getData so setData can use them.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		getData();
		return layoutView;
	}

	/**
	 * Passes the fragment's handler along with the shop id and the detail URL, so the result comes
	 * back through handleMsg.
	 */
	private void getData() {
		FoodApi.getFoodShopDetail(handler, mContext, shopid,
				URLS.GET_TAKEOUT_SHOP_DESTAILS);
	}

	@Override
	protected void handleMsg(Message msg) {
		// A null obj shows the toast whatever the what code is, so the cases below never see null.
		if (msg.obj == null) {
			showToastMsg("未获取到数据");
		} else {
			switch (msg.what) {
			// This code carries the shop record, which replaces any earlier one before the screen
			// is refilled.
			case 10001:
				foodExpress = (FoodShop) msg.obj;
				setData();
				break;

			// This code carries a message object whose text is shown as-is; any other code with a
			// non-null obj is ignored.
			case 90002:
				showToastMsg(msg.obj.toString());
				break;
			}
		}
	}

	/**
	 * Each field falls back when null: name, address and notice to empty text, prices to "￥0"; for
	 * example limit "20" and cut "5" give "满20元减5元(首单专享)", and both null give "满0元减0元(首单专享)".
	 */
	private void setData() {
		// A null logo gets the bundled default image; a non-null one goes through
		// StringUtil.getImageFirst before loading.
		if (foodExpress.getLogo() != null) {
			ImageLoader.getInstance().displayImage(
					StringUtil.getImageFirst(foodExpress.getLogo()),
					seller_head_imv, options);
		} else {
			seller_head_imv.setImageResource(R.drawable.default_head_img);
		}// 商家头像

		// These lookups repeat the ids used in findViews on the same layout, so the fields keep
		// the same views.
		seller_name = (TextView) layoutView.findViewById(R.id.seller_name);// 商家名称
		tv_arrive_time = (TextView) layoutView
				.findViewById(R.id.tv_arrive_time);// 送达时间
		tv_qisongjia = (TextView) layoutView.findViewById(R.id.tv_qisongjia);// 起送价
		tv_peisongfei = (TextView) layoutView.findViewById(R.id.tv_peisongfei);// 配送费
		tv_open_time = (TextView) layoutView
				.findViewById(R.id.tv_open_time);// 营业时间
		tv_addr = (TextView) layoutView.findViewById(R.id.tv_addr);// 商家地址
		tv_bak = (TextView) layoutView.findViewById(R.id.tv_bak);// 商家公告
		tv_manjian = (TextView) layoutView.findViewById(R.id.tv_manjian);// 满减

		lay_right_dial = layoutView.findViewById(R.id.lay_right_dial);// 联系商家

		lay_is_zheng = layoutView.findViewById(R.id.lay_is_zheng);
		lay_is_fu = layoutView.findViewById(R.id.lay_is_fu);
		lay_is_piao = layoutView.findViewById(R.id.lay_is_piao);
		lay_is_pei = layoutView.findViewById(R.id.lay_is_pei);

		tv_piao = (TextView) layoutView.findViewById(R.id.tv_piao);// 发票信息

		seller_name
				.setText(foodExpress.getName() != null ? foodExpress.getName()
						: "");
		tv_arrive_time
				.setText(foodExpress.getAverage_duration() != null ? foodExpress
						.getAverage_duration() + "分钟" : "");
		tv_qisongjia
				.setText(foodExpress.getStart_ship_limit() != null ? "￥"
						+ foodExpress.getStart_ship_limit() : "￥0");
		tv_peisongfei.setText(foodExpress.getShip_fee() != null ? "￥"
				+ foodExpress.getShip_fee() : "￥0");

		// Missing times become empty strings, so a null start with end "22:00" shows "-22:00".
		String start_time = "", end_time = "";
		if (foodExpress.getStart_time() != null)
			start_time = foodExpress.getStart_time();
		if (foodExpress.getEnd_time() != null)
			end_time = foodExpress.getEnd_time();
		tv_open_time.setText(start_time + "-" + end_time);
		tv_addr.setText(foodExpress.getAddress() != null ? foodExpress
				.getAddress() : "");
		tv_bak.setText(foodExpress.getPs() != null ? foodExpress.getPs() : "");

		 String limit = "0" ,cut = "0";
		 if(foodExpress.getLimit() != null)
			 limit = foodExpress.getLimit();
		 if(foodExpress.getCut() != null)
			 cut = foodExpress.getCut();
		
		 tv_manjian.setText("满"+limit+"元减"+cut+"元(首单专享)");

		// Only the exact string "1" shows a row; null, "0" or any other value hides it.
		if ("1".equals(foodExpress.getIs_zheng())) {
			lay_is_zheng.setVisibility(View.VISIBLE);
		} else {
			lay_is_zheng.setVisibility(View.GONE);
		}

		if ("1".equals(foodExpress.getIs_fu())) {
			lay_is_fu.setVisibility(View.VISIBLE);
		} else {
			lay_is_fu.setVisibility(View.GONE);
		}
		// The invoice row stays visible in both branches; only its text tells whether invoices are
		// offered.
		if ("1".equals(foodExpress.getIs_piao())) {
			lay_is_piao.setVisibility(View.VISIBLE);
			tv_piao.setText("支持索要发票");
		} else {
			lay_is_piao.setVisibility(View.VISIBLE);
			tv_piao.setText("不支持索要发票");
		}
		if ("1".equals(foodExpress.getIs_pei())) {
			lay_is_pei.setVisibility(View.VISIBLE);
		} else {
			lay_is_pei.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run after layoutView is inflated and before setListeners, which attaches listeners to
	 * these fields.
	 */
	protected void findViews() {

		seller_head_imv = (ImageView) layoutView
				.findViewById(R.id.seller_head_imv);// 商家头像
		iv_zixun = (ImageView) layoutView.findViewById(R.id.iv_zixun);// 咨询按钮

		seller_name = (TextView) layoutView.findViewById(R.id.seller_name);// 商家名称
		tv_arrive_time = (TextView) layoutView
				.findViewById(R.id.tv_arrive_time);// 送达时间
		tv_qisongjia = (TextView) layoutView.findViewById(R.id.tv_qisongjia);// 起送价
		tv_peisongfei = (TextView) layoutView.findViewById(R.id.tv_peisongfei);// 配送费
		tv_open_time = (TextView) layoutView
				.findViewById(R.id.tv_open_time);// 营业时间
		tv_addr = (TextView) layoutView.findViewById(R.id.tv_addr);// 商家地址
		tv_bak = (TextView) layoutView.findViewById(R.id.tv_bak);// 商家公告

		tv_manjian = (TextView) layoutView.findViewById(R.id.tv_manjian);// 满减

		lay_right_dial = layoutView.findViewById(R.id.lay_right_dial);// 联系商家

		lay_is_zheng = layoutView.findViewById(R.id.lay_is_zheng);
		lay_is_fu = layoutView.findViewById(R.id.lay_is_fu);
		lay_is_piao = layoutView.findViewById(R.id.lay_is_piao);
		lay_is_pei = layoutView.findViewById(R.id.lay_is_pei);

	}

	/**
	 * Each listener reads foodExpress when clicked, not when attached, so a click works once data
	 * has loaded.
	 */
	protected void setListeners() {
		lay_right_dial.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click before the shop has loaded is dropped instead of dialling.
				if (foodExpress != null) {
					DialPhoneUtil.dial(getActivity(), foodExpress.getPhone());
				}
			}
		});

		tv_addr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shop data may not be loaded yet, or may have no coordinates
				if (foodExpress == null || StringUtil.isNullOrEmpty(foodExpress.getLongitude())
						|| StringUtil.isNullOrEmpty(foodExpress.getLatitude())) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, LocationShopActivity.class);
				// Double.parseDouble throws NumberFormatException on a non-numeric coordinate; the
				// check above only rules out null or empty strings.
				intent.putExtra("longitude",
						Double.parseDouble(foodExpress.getLongitude()));
				intent.putExtra("latitude",
						Double.parseDouble(foodExpress.getLatitude()));
				mContext.startActivity(intent);
			}
		});

		iv_zixun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing user or an id of 0 counts as not logged in and sends the user to
				// login.
				if (user == null || user.getId() == 0) {
					UserUtil.jumpToLogin(getActivity());
				} else if (foodExpress != null) {
					Intent i = new Intent(getActivity(), ChatActivity.class);
					i.putExtra("isUser", true);
					i.putExtra("user_id", user.getId() + "");
					// Both ids are turned into strings by appending "".
					i.putExtra("merchant_id", foodExpress.getId() + "");
					getActivity().startActivity(i);
				}
			}
		});

	}

	/**
	 * No view ids are handled here; the clicks this screen uses go through the anonymous listeners
	 * in setListeners.
	 */
	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		switch (viewID) {
		default:
			break;
		}
	}

}
