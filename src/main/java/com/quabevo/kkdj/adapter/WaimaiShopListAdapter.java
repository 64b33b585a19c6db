/*
 * Binds a list of FoodShop records to rows of item_food_shop_list for a list view. The caller
 * hands in the list through setData, and getCount and getItem read from it by position. For each
 * row, getView inflates a new row or reuses an old one, caches the row's child views in a
 * ViewHolder tag, fills each field with a fallback for missing values and sets a click that opens
 * WaiMaiMainActivity for that shop. After construction, the list is the only state that changes.
 */
package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.waimai.fragment.WaiMaiMainActivity;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WaimaiShopListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	/**
	 * Starts as an empty list so getCount returns 0 before any data arrives.
	 */
	private List<FoodShop> data;
	private ImageLoader imageloader_;

	public WaimaiShopListAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<FoodShop>();
		imageloader_ = ImageLoader.getInstance();

	}

	/**
	 * Keeps the caller's list by reference and ignores null, leaving the previous list in place;
	 * it does not refresh the view, so the caller must call notifyDataSetChanged afterward.
	 */
	public void setData(List<FoodShop> data_s) {

		if (data_s != null)
			this.data = data_s;

	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A null convertView means no row is free for reuse, so one is inflated and its child
		// views are looked up once and stored in its tag; a recycled row reads them back from the
		// tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = li.inflate(R.layout.item_food_shop_list, null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_qisongjia = (TextView) convertView
					.findViewById(R.id.tv_qisongjia);
			holder.tv_peisong_fei = (TextView) convertView
					.findViewById(R.id.tv_peisong_fei);
			holder.tv_peisong_time = (TextView) convertView
					.findViewById(R.id.tv_peisong_time);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.ratingBar);
			holder.iv_zheng = convertView.findViewById(R.id.iv_zheng);
			holder.iv_fu = convertView.findViewById(R.id.iv_fu);
			holder.iv_piao = convertView.findViewById(R.id.iv_piao);
			holder.iv_pei = convertView.findViewById(R.id.iv_pei);
			holder.tv_start_time = (TextView) convertView
					.findViewById(R.id.tv_start_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FoodShop tag = data.get(position);

		holder.tv_name.setText(tag.getName() != null ? tag.getName() : "");
		// Missing values fall back to empty text or zero prices; for example a sell number of 120
		// shows as 月售120份, and a null start time shows as 00:00后开始配送.
		holder.tv_num.setText(tag.getSell_number() != null ? "月售" + tag.getSell_number()
				+ "份" : "");
		holder.tv_qisongjia.setText(tag.getStart_ship_limit() != null ? "起送价￥"
				+ tag.getStart_ship_limit() : "起送价￥0");
		holder.tv_peisong_fei.setText(tag.getShip_fee() != null ? "配送￥"
				+ tag.getShip_fee() : "配送￥0");
		holder.tv_peisong_time.setText(tag.getAverage_duration() != null ? "平均"
				+ tag.getAverage_duration() + "分钟" : "");
		// The star text must parse as a float, and a null value shows five stars.
		holder.ratingBar.setRating(Float.parseFloat(
				tag.getShip_star() != null ? tag.getShip_star() : "5"));
		holder.tv_start_time.setText((tag.getStart_time() != null ? tag
				.getStart_time() : "00:00") + "后开始配送");
		// Each badge is shown only for the string "1" and hidden for anything else, including
		// null; both branches are needed because a recycled row keeps the last visibility set on
		// it.
		if ("1".equals(tag.getIs_zheng())) {
			holder.iv_zheng.setVisibility(View.VISIBLE);
		} else {
			holder.iv_zheng.setVisibility(View.GONE);
		}
		if ("1".equals(tag.getIs_fu())) {
			holder.iv_fu.setVisibility(View.VISIBLE);
		} else {
			holder.iv_fu.setVisibility(View.GONE);
		}
		if ("1".equals(tag.getIs_piao())) {
			holder.iv_piao.setVisibility(View.VISIBLE);
		} else {
			holder.iv_piao.setVisibility(View.GONE);
		}
		if ("1".equals(tag.getIs_pei())) {
			holder.iv_pei.setVisibility(View.VISIBLE);
		} else {
			holder.iv_pei.setVisibility(View.GONE);
		}
		
		imageloader_.displayImage(
				StringUtil.getImageFirst(tag.getLogo()),
				holder.iv_img, ImageTools.getDefaultOptions());

		// The listener is set on every bind, so a recycled row opens the shop now at this
		// position, which the final tag captures.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(context, WaiMaiMainActivity.class);
				it.putExtra("foodshopid", tag.getId() + "");
				context.startActivity(it);
			}
		});

		return convertView;
	}

	class ViewHolder {

		TextView tv_name, tv_num, tv_qisongjia, tv_peisong_fei,
				tv_peisong_time, tv_start_time;
		ImageView iv_img;
		RatingBar ratingBar;
		View iv_zheng, iv_fu, iv_piao, iv_pei;

	}

}
