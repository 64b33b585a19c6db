package com.quabevo.kkdj;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quabevo.kkdj.bean.RegionBean;
import com.quabevo.kkdj.util.ImageTools;

import java.util.List;

/**
 * The application: sets up the image loader and holds the values that screens share.
 */
public class AppApplication extends Application {
	private static AppApplication instance;
	/** The districts of the chosen city, sorted by pinyin (written by the district picker). */
	public static List<RegionBean> allRegionBean_lists;
	/** The city the user chose. */
	public static String check_city_;
	public static boolean isClear;

	public static AppApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(ImageTools.getDefaultOptions()).build();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ImageLoader.getInstance().init(config);
	}
}
