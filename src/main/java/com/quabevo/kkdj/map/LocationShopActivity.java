package com.quabevo.kkdj.map;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * The shop's position. There is no map SDK, so the screen shows the coordinates given in the
 * double extras "longitude" and "latitude" where the map would be.
 */
public class LocationShopActivity extends BaseActivity implements MyTitleViewLeft.BackListener {

	private MyTitleViewLeft top_title;
	private TextView tv_location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_shop);
		findViews();
		setListeners();
		double longitude = getIntent().getDoubleExtra("longitude", 0);
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		tv_location.setText("经度：" + longitude + "\n纬度：" + latitude);
	}

	@Override
	protected void findViews() {
		top_title = (MyTitleViewLeft) findViewById(R.id.top_title);
		top_title.setLeftText("商家位置");
		tv_location = (TextView) findViewById(R.id.tv_location);
	}

	@Override
	protected void setListeners() {
		top_title.setBackListener(this);
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
