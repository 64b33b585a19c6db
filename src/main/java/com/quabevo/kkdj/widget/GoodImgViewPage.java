package com.quabevo.kkdj.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quabevo.kkdj.bean.GoodsImgBean;
import com.quabevo.kkdj.util.ImageTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a goods item in the caller's ViewPager, one page each, starting at the given
 * page; each loaded bitmap is handed to the listener so the screen can release it.
 */
public class GoodImgViewPage {
	private final ViewPager viewPager_;
	private final List<GoodsImgBean> data_;
	private final Context mContext;
	private final ImageLoadingListener listener;
	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private int currentItem;

	public GoodImgViewPage(ViewPager viewPager, List<GoodsImgBean> data, Context context, int currentItem,
			ImageLoadingListener listener) {
		this.viewPager_ = viewPager;
		this.data_ = data;
		this.mContext = context;
		this.currentItem = currentItem;
		this.listener = listener;
	}

	/** Builds the pages, loads their pictures and shows the current one. */
	public void init() {
		imageViews.clear();
		for (GoodsImgBean img : data_) {
			ImageView view = new ImageView(mContext);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(img.getUrl(), view, ImageTools.getDefaultOptions(), listener);
			imageViews.add(view);
		}
		viewPager_.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewGroup) container).addView(imageViews.get(position));
				return imageViews.get(position);
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewGroup) container).removeView((View) object);
			}
		});
		setCurrentItem(currentItem);
	}

	/** Shows picture item. */
	public void setCurrentItem(int item) {
		currentItem = item;
		if (viewPager_.getCurrentItem() != item) {
			viewPager_.setCurrentItem(item);
		}
	}
}
