package com.quabevo.kkdj.activity.account.address;

import android.os.Bundle;

import com.quabevo.kkdj.bean.RegionBean;

/**
 * The second level of the region picker: the cities of the province ("provinceId", "province");
 * a tap opens the city's districts in Region_Xian_Activity.
 */
public class Region_City_Activity extends Region_Sheng_Activity {

	@Override
	protected String title() {
		return getIntent().getStringExtra("province");
	}

	@Override
	protected String level() {
		return "2";
	}

	@Override
	protected String parentId() {
		return getIntent().getStringExtra("provinceId");
	}

	@Override
	protected void open(RegionBean city) {
		Bundle bundle = new Bundle();
		bundle.putString("cityId", city.getRegionID());
		bundle.putString("region_name", city.getRegionName());
		bundle.putString("provinceId", parentId());
		bundle.putString("province", title());
		jumpToPage(Region_Xian_Activity.class, bundle, false);
	}
}
