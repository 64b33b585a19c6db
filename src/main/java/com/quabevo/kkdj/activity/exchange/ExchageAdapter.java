/*
 * Feeds a two-column product grid into a list view. Each list row holds two ExchangeBean entries,
 * so the row count is half the list size rounded up. getView inflates or recycles a row and fills
 * its left and right halves from data_ at indexes position*2 and position*2+1. It sizes both
 * images from the screen width captured in the constructor and loads each item's first image URL
 * through the shared ImageLoader. Tapping a filled half opens ExchangeDetailActivity with that
 * item's id, and setData swaps in the list that getCount and getView read.
 */
package com.quabevo.kkdj.activity.exchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.ExchangeBean;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ExchageAdapter extends BaseAdapter {
    private int tv_heitht;

	private String TAG = "TagAdapter";
	private Context context = null;
	private LayoutInflater li = null;

	/**
	 * Backing list read by getCount and getView; it starts empty so both work before setData is
	 * called, and setData replaces it rather than merging into it.
	 */
	private List<ExchangeBean> data_ = null;
	private Handler handler_;

	private ImageLoader imagLoader;
	private Display currDisplay;
	/**
	 * Screen width in pixels, read once at construction; image heights in getView derive from it
	 * and are not recomputed afterwards.
	 */
	private int displayWidth;
	private LayoutInflater inflater;
	/**
	 * Disk-caching options built in the constructor; getView builds its own per-half options with
	 * the disk cache off and passes those to the loader instead.
	 */
	DisplayImageOptions options;


	public ExchageAdapter(Context context, Handler handler) {
		this.context = context;
		li = LayoutInflater.from(context);
		data_ = new ArrayList<ExchangeBean>();
		handler_ = handler;

		imagLoader = ImageLoader.getInstance();
		// The context is cast to Activity to reach its window manager, so the adapter must be
		// built with an Activity; any other Context throws ClassCastException here.
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.normal_loadfail) // resource or
																// drawable
					.showImageForEmptyUri(R.drawable.normal_loadfail) // resource or
																	// drawable
					.showImageOnFail(R.drawable.normal_loadfail) // resource or
																// drawable
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	public void setData(List<ExchangeBean> data) {
		// A null list is ignored and the previous data stays; a non-null list is kept by
		// reference, and nothing here calls notifyDataSetChanged.
		if (data != null) {
			data_ = data;
			Log.v(TAG, data.toString());
		}
	}

    @Override
	public int getCount() {
		// Two items per row, rounded up: 5 items give (5+1)/2 = 3 rows, the third holding only a
		// left item; an empty list gives 0 rows.
		return (data_.size() + 1) / 2;
	}

    @Override
	public Object getItem(int position) {
		return data_.get(position);
	}

    @Override
	public long getItemId(int position) {
		return position;
	}

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a fresh row and caches its child views in a ViewHolder tag; a recycled
        // convertView reuses the cached holder, so every view below must be reset for each
        // position because it may still show another row's data.
        if (convertView == null) {
			holder =new ViewHolder();  
			convertView = inflater.inflate( R.layout.item_exchage_list, null);
			holder.tv_goods_name_left = (TextView)convertView.findViewById(R.id.tv_goods_name_left);
			holder.tv_goods_sale_left = (TextView)convertView.findViewById(R.id.tv_goods_sale_left);
			holder.tv_goods_price_left = (TextView)convertView.findViewById(R.id.tv_goods_price_left);
			holder.iv_img_left = (ImageView)convertView.findViewById(R.id.iv_img_left);
			holder.iv_gouwuche_left = (ImageView)convertView.findViewById(R.id.iv_gouwuche_left);
			holder.lay_name_gouwuche_left = convertView.findViewById(R.id.lay_name_gouwuche_left);
			
			holder.tv_goods_name_right = (TextView)convertView.findViewById(R.id.tv_goods_name_right);
			holder.tv_goods_sale_right = (TextView)convertView.findViewById(R.id.tv_goods_sale_right);
			holder.tv_goods_price_right = (TextView)convertView.findViewById(R.id.tv_goods_price_right); 
			holder.iv_img_right = (ImageView)convertView.findViewById(R.id.iv_img_right);
			holder.iv_gouwuche_right = (ImageView)convertView.findViewById(R.id.iv_gouwuche_right);
			holder.lay_name_gouwuche_right = convertView.findViewById(R.id.lay_name_gouwuche_right);
			
			holder.lay_tv_heiht = (RelativeLayout)convertView.findViewById(R.id.lay_tv_heiht);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder)convertView.getTag();
		}
        // each row shows two items: left at position*2, right at position*2+1
        if (data_.size() > position * 2) {
            final ExchangeBean left = data_.get(position * 2);
            // A missing name or address is written as an empty string so text from a recycled row
            // does not remain.
            if(StringUtil.isNullOrEmpty(left.getName())){
                holder.tv_goods_name_left.setText("");
            }else{
                holder.tv_goods_name_left.setText(left.getName());
            }
            if(StringUtil.isNullOrEmpty(left.getAddr())){
                holder.tv_goods_sale_left.setText("");
            }else{
                holder.tv_goods_sale_left.setText(left.getAddr());
            }
            // Price is concatenated with an empty string so it is rendered as its text form.
            holder.tv_goods_price_left.setText(left.getPrice()+"");
            holder.iv_img_left.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.iv_img_left.getLayoutParams();
            // Integer math makes the image three quarters as tall as half the screen width, a 4:3
            // tile: 1080 gives 1080/2=540, 540/4=135, 135*3=405 pixels; dividing first truncates,
            // so 1078 gives 402. The cast requires the image's parent to be a LinearLayout.
            param.height = displayWidth/2/4*3;
            holder.iv_img_left.setLayoutParams(param);
            
            // Same settings as the constructor's options except disk caching is off; these are
            // what the loader receives.
            DisplayImageOptions options;
			options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.normal_loadfail) // resource or
																	// drawable
						.showImageForEmptyUri(R.drawable.normal_loadfail) // resource or
																		// drawable
						.showImageOnFail(R.drawable.normal_loadfail) // resource or
																	// drawable
						.cacheInMemory(true).cacheOnDisc(false)
						.considerExifParams(false)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.EXACTLY).build();
			String imageUrl = "";
			// Images holds semicolon-separated URLs and only the first is shown; with null images
			// the URL stays empty, which the loader answers with the empty-URI placeholder.
			if (null!=left.getImages()) {
                imageUrl = left.getImages().split(";")[0];
			}
			ImageLoader.getInstance().displayImage(imageUrl, holder.iv_img_left, options);
			// A new listener replaces the previous one on every bind and captures this position's
			// bean, so a recycled row opens the item it now shows.
			holder.lay_name_gouwuche_left.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
                    LogUtil.showPrint("good:"+data_.get(position*2).getId());
					// Any exception while building or starting the intent, such as a null id, is
					// caught and ignored, so the tap then does nothing.
					try{
						Intent intent = new Intent(context, ExchangeDetailActivity.class);
						intent.putExtra("id",left.getId().toString());
						intent.putExtra("type","积分兑换");
						context.startActivity(intent);
					}catch(Exception e){
					}
				}
			});
            // Visibility is set in both branches because a recycled row may arrive hidden or
            // shown.
            holder.lay_name_gouwuche_left.setVisibility(View.VISIBLE);
        } else {
            holder.lay_name_gouwuche_left.setVisibility(View.GONE);
        }
        // The right half is absent on the last row when the item count is odd: 5 items leave row 2
        // with only index 4.
        if (data_.size() > position * 2 + 1) {
            final ExchangeBean right = data_.get(position * 2 + 1);
            if(StringUtil.isNullOrEmpty(right.getName())){
                holder.tv_goods_name_right.setText("");
            }else{
                holder.tv_goods_name_right.setText(right.getName());
            }
            if(StringUtil.isNullOrEmpty(right.getAddr())){
                holder.tv_goods_sale_right.setText("");
            }else{
                holder.tv_goods_sale_right.setText(right.getAddr());
            }
            holder.tv_goods_price_right.setText(right.getPrice()+"");
            holder.iv_img_right.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.iv_img_right.getLayoutParams();
            param.height = displayWidth/2/4*3;
            holder.iv_img_right.setLayoutParams(param);
            
            // Same per-item options as the left half, disk cache off.
            DisplayImageOptions options;
			options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.normal_loadfail) // resource or
																	// drawable
						.showImageForEmptyUri(R.drawable.normal_loadfail) // resource or
																		// drawable
						.showImageOnFail(R.drawable.normal_loadfail) // resource or
																	// drawable
						.cacheInMemory(true).cacheOnDisc(false)
						.considerExifParams(false)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.EXACTLY).build();
			String imageUrl = "";
			if (null!=right.getImages()) {
                imageUrl = right.getImages().split(";")[0];
			}
			ImageLoader.getInstance().displayImage(imageUrl, holder.iv_img_right, options);
			holder.lay_name_gouwuche_right.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
                    LogUtil.showPrint("good:"+data_.get(position*2+1).getId());
					try{
						Intent intent = new Intent(context, ExchangeDetailActivity.class);
						intent.putExtra("id",right.getId().toString());
						intent.putExtra("type","积分兑换");
						context.startActivity(intent);
					}catch(Exception e){
					}
				}
			});
            holder.lay_name_gouwuche_right.setVisibility(View.VISIBLE);
        } else {
            // Hiding the block on an odd final row keeps a recycled row from showing the previous
            // right item and its click target.
            holder.lay_name_gouwuche_right.setVisibility(View.GONE);
        }
		return convertView;
	}
	
    public int getTv_heitht() {
		return tv_heitht;
	}

	public void setTv_heitht(int tv_heitht) {
		this.tv_heitht = tv_heitht;
	}

	
	/**
	 * Holds one row's child views, one set per half, so recycled rows skip findViewById.
	 */
	class ViewHolder {
    			
    			TextView tv_goods_name_left;
    			TextView tv_goods_sale_left;
    			TextView tv_goods_price_left;
    			ImageView iv_img_left;
    			ImageView iv_gouwuche_left;
    			View lay_name_gouwuche_left;
    
    			TextView tv_goods_name_right;
    			TextView tv_goods_sale_right;
    			TextView tv_goods_price_right;
    			ImageView iv_img_right;
    			ImageView iv_gouwuche_right;
    			View lay_name_gouwuche_right;
    			RelativeLayout lay_tv_heiht;
	}
    
}
