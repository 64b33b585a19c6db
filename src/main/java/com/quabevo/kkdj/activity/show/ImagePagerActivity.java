/*
 * Shows the URL list from the "list" extra in a ViewPager, with one full-size ImageView per page
 * loaded through the shared ImageLoader, and tapping any picture closes the screen. onCreate reads
 * the list, binds the views and the page listener, and then installs an adapter that creates and
 * removes page views as the pager asks. After that it jumps to the "position" extra and writes the
 * indicator directly for the start page. Later swipes update the indicator through onPageSelected.
 */
package com.quabevo.kkdj.activity.show;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.util.ImageTools;

import java.util.List;

/** Pictures shown whole, one a page: `list` (their URLs), opened at `position`, with "n/total" under them. */
public class ImagePagerActivity extends BaseActivity {

	private List<String> list;
	private ViewPager pager;
	private TextView indicator;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		// The caller must pass "list", because getCount and showPage both read its size.
		list = (List<String>) getIntent().getSerializableExtra("list");
		findViews();
		setListeners();
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView itself, because instantiateItem returns
				// the view it added.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImagePagerActivity.this);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				ImageLoader.getInstance().displayImage(list.get(position), image, ImageTools.getDefaultOptions());
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the view that instantiateItem added, so the container holds only the
				// pages the pager keeps alive.
				container.removeView((View) object);
			}
		});
		int position = getIntent().getIntExtra("position", 0);
		pager.setCurrentItem(position);
		showPage(position);
	}

	private void showPage(int position) {
		// Positions are 0-based and the indicator is 1-based, so position 2 of 5 pictures reads
		// "3/5".
		indicator.setText((position + 1) + "/" + list.size());
	}

	@Override
	protected void findViews() {
		pager = (ViewPager) findViewById(R.id.vp_images);
		indicator = (TextView) findViewById(R.id.tv_indicator);
	}

	@Override
	protected void setListeners() {
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
	}
}
