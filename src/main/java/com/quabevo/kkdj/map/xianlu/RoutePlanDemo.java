package com.quabevo.kkdj.map.xianlu;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * The route to a shop. There is no map SDK: the screen shows the start ("st_longitude",
 * "st_latitude") and end ("end_longitude", "end_latitude") coordinates in place of the route.
 */
public class RoutePlanDemo extends BaseActivity implements MyTitleViewLeft.BackListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_plan);
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setLeftText("路线");
		title.setBackListener(this);
		Bundle b = getIntent().getExtras();
		((TextView) findViewById(R.id.tv_start)).setText(
				"起点：" + b.getDouble("st_longitude") + "," + b.getDouble("st_latitude"));
		((TextView) findViewById(R.id.tv_end)).setText(
				"终点：" + b.getDouble("end_longitude") + "," + b.getDouble("end_latitude"));
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
