/*
 * Drives an auto-advancing image carousel on a caller's ViewPager from a list of LunboPicBean
 * items. The constructor reads the display size, builds one ImageView per item and prepares a
 * Runnable. Every duration that Runnable advances currentItem and messages a Handler, whose
 * callback moves the pager. init attaches an adapter and a touch listener and starts the cycle; a
 * touch halts it and lifting the finger restarts it, while pause and restart let the host stop and
 * resume it. Tapping an image opens a screen chosen by the item's type, passing its item id.
 */
package com.quabevo.kkdj.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.exchange.ExchangeDetailActivity;
import com.quabevo.kkdj.activity.good.js.CommentTWActivity;
import com.quabevo.kkdj.activity.show.ShowDetailActivity;
import com.quabevo.kkdj.activity.waimai.fragment.WaiMaiMainActivity;
import com.quabevo.kkdj.bean.LunboPicBean;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * @功能描述:自动轮播图片
 */
public class ScrollViewPage {
	private ViewPager viewPager_;
	/**
	 * Set between ACTION_DOWN and ACTION_UP or ACTION_CANCEL. While it is true the Runnable
	 * neither advances nor reposts itself.
	 */
	private boolean isOnTouch_ = false;
	private List<LunboPicBean> data_;
	/**
	 * Page the carousel moves to next. The Runnable advances it and the Handler applies it to the
	 * pager.
	 */
	private int currentItem = 0;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * Delay between advances, in milliseconds.
	 */
	private static final long duration = 3000l;
	private Handler handler;
	private Context mContext;
	private Runnable runnableTask_;
	private MyAdapter adapter;
	private Display currDisplay;
	/**
	 * Read once in the constructor; the width also fixes each image's height.
	 */
	public int displayWidth;
	public int displayHeight;
	private FinalBitmap fb;

	public List<LunboPicBean> getData_() {
		return data_;
	}

	/** Takes a new list and builds one ImageView per item for it, as the constructor does. */
	public void setData_(List<LunboPicBean> data_) {
		this.data_ = data_;
		buildImageViews();
	}

	private void buildImageViews() {
		// A fresh list replaces the old one, so after each call there is one view per data_ item,
		// or none when data_ is null.
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; data_ != null && i < data_.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
	}

	public ScrollViewPage(ViewPager viewPage, List<LunboPicBean> data, Context context) {
		this.viewPager_ = viewPage;
		this.data_ = data;
		// The context must be an Activity because of this cast; the display size comes from its
		// window manager.
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		// Bound to the constructing thread's Looper, so the page change runs on that thread. Any
		// message moves the pager to currentItem.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				viewPager_.setCurrentItem(currentItem);
				return false;
			}
		});
		this.mContext = context;
		 adapter = new MyAdapter();
		// One ImageView per item; setData_ builds them again for a new list. runnableTask_ is
		// created only when the first list is non-null.
		buildImageViews();
		if (data_ != null) {
			this.runnableTask_ = new Runnable() {

				public void run() {
					try {
						// While touched, the run ends without reposting, so the cycle stays
						// stopped until the touch listener or restart posts it again.
						if (isOnTouch_) {
							LogUtil.showPrint("isOnTouch_");
						} else {
							if (data_ != null) {
								int count = data_.size();
								if (count > 0 && !isOnTouch_) {
									LogUtil.showPrint("er切换图片");
									// Wraps to the first page, e.g. with 3 images: 0, 1, 2, 0.
									// count > 0 keeps the modulo off zero, since imageViews
									// matches data_.
									currentItem = (currentItem + 1) % imageViews.size();
									handler.obtainMessage().sendToTarget();

								}
								// Reposting at the end keeps the cycle going every duration, even
								// while the list is empty.
								handler.postDelayed(this, duration);
							}
						}

					} catch (Exception e) {

					}

				}

			};

		}
	}

	// 初始化
	public void init() {
		fb = FinalBitmap.create(mContext);
		viewPager_.setAdapter(new MyAdapter());
		// Removing first means the postDelayed at the end leaves one pending run, even if init is
		// called again.
		handler.removeCallbacks(runnableTask_);
		// Returning false passes each event on to the ViewPager, so swipes still work while the
		// flag holds the cycle.
		viewPager_.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isOnTouch_ = true;
					LogUtil.showPrint("ACTION_DOWN");
					break;
				case MotionEvent.ACTION_MOVE:
					LogUtil.showPrint("ACTION_DOWN");
					break;
				// CANCEL is handled like UP, so a gesture the pager takes over still clears the
				// flag and restarts the timer one duration later.
				case MotionEvent.ACTION_CANCEL:
					isOnTouch_ = false;
					handler.removeCallbacks(runnableTask_);
					handler.postDelayed(runnableTask_, duration);
					LogUtil.showPrint("ACTION_CANCEL");
					break;
				case MotionEvent.ACTION_UP:
					isOnTouch_ = false;
					handler.removeCallbacks(runnableTask_);
					handler.postDelayed(runnableTask_, duration);
					LogUtil.showPrint("ACTION_UP");

					break;
				default:
					break;
				}
				return false;
			}
		});
		handler.postDelayed(runnableTask_, duration);

	}

	public void pause() {
		handler.removeCallbacks(runnableTask_);
	}

	/**
	 * Removing before posting keeps a single chain of runs. Without it, each call would add
	 * another chain and the pages would advance faster.
	 */
	public void restart() {
		if (data_ != null) {
			handler.removeCallbacks(runnableTask_);
			handler.postDelayed(runnableTask_, duration);
		}
	}

	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The page count follows data_ while the views come from imageViews; the two match
			// after the constructor or setData_.
			return data_ != null ? data_.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// Positions beyond the views built for the list get a bare ImageView with no
			// image or click handler.
			if (imageViews.size() <= position) {
				return new ImageView(mContext);
			} else {
				ImageView imageView = imageViews.get(position);
				// FIT_XY replaces the CENTER_CROP set when the view was built.
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Height is width times 32/75 in integer math. For example, a 1080 px wide display
				// gives 34560 / 75 = 460 px.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(displayWidth, displayWidth * 32 / 75);
				imageView.setLayoutParams(param);

				// The same fallback drawable is shown while loading, for an empty URI and on
				// error. Images are cached in memory and on disk.
				DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.normal_loadfail)
				.showImageForEmptyUri(R.drawable.normal_loadfail)
				.showImageOnFail(R.drawable.normal_loadfail)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
				
				ImageLoader.getInstance().displayImage(data_.get(position).getImage(), imageView, displayImageOptions);
				
				
				
				// A new listener replaces the previous one each time this page is instantiated,
				// and it reads data_ by position at tap time.
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Items whose item id StringUtil reports as empty do nothing on tap.
						// Otherwise the type picks the screen: 3 passes the id as url, 4 as
						// foodshopid, 5 as id with a fixed type extra, and 6 as id in a Bundle.
						// Any other type does nothing.
						if (!StringUtil.isNullOrEmpty(data_.get(position).getItem_id())) {
							if("3".equals(data_.get(position).getType())){
								Bundle b = new Bundle();
								b.putString("url", data_.get(position).getItem_id());
								Intent intent = new Intent(mContext, CommentTWActivity.class);
								intent.putExtras(b);
								mContext.startActivity(intent);
							}else if("4".equals(data_.get(position).getType())){
								Intent intent = new Intent(mContext, WaiMaiMainActivity.class);
								intent.putExtra("foodshopid", data_.get(position).getItem_id()+"");
								mContext.startActivity(intent);
								
								
							}else if("5".equals(data_.get(position).getType())){
								Intent intent= new Intent(mContext, ExchangeDetailActivity.class);
								intent.putExtra("id", data_.get(position).getItem_id()+"");
								intent.putExtra("type", "积分兑换");
								mContext.startActivity(intent);
								
							}else if("6".equals(data_.get(position).getType())){
								Intent intent= new Intent(mContext, ShowDetailActivity.class);
								Bundle b = new Bundle();
								b.putString("id", data_.get(position).getItem_id()+"");
								intent.putExtras(b);
								mContext.startActivity(intent);
								
							}
							
							
						}

					}
				});

				((ViewPager) container).addView(imageView);
				// Returns the view itself, which isViewFromObject matches by identity and
				// destroyItem later removes.
				return imageViews.get(position);

			}

		}

		/**
		 * Removing the view lets the same ImageView be added again when its position is
		 * instantiated later, since a view can have only one parent.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so nothing is restored when the pager is recreated.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

}
