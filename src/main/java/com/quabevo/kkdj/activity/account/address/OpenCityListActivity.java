/*
 * Fetches the open cities once and shows them through AreaAdapter. handleMsg closes the dialog,
 * then on 10001 clears and refills the cities list with the result of getRegionPinYin and hands it
 * to the adapter, or on 10002 toasts the error. The click listener reads the same cities list, so
 * a row's position matches the city that gets stored.
 */
package com.quabevo.kkdj.activity.account.address;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.adapter.AreaAdapter;
import com.quabevo.kkdj.api.GroupbuyApi;
import com.quabevo.kkdj.bean.RegionBean;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities the service is open in. A tap stores the city as the home city (prefs
 * "city_home_id" and "city_home_pinyin") and closes.
 */
public class OpenCityListActivity extends BaseActivity implements MyTitleViewLeft.BackListener {
	private MyTitleViewLeft mMyTitleView;
	private ListView lv_city;
	private AreaAdapter adapter;
	/**
	 * Shared by the adapter and the click listener, and refilled in place on each reply.
	 */
	private List<RegionBean> cities = new ArrayList<RegionBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_city_list);
		findViews();
		setListeners();
		showProgressDialog();
		GroupbuyApi.getOpenCityList(handler, this, URLS.GETALL_OPENCITY_LIST);
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 10001:
			cities.clear();
			// The reply passes through getRegionPinYin before display, and the click handler reads
			// this processed list, not the raw one.
			cities.addAll(getRegionPinYin((List<RegionBean>) msg.obj));
			adapter.setData(cities);
			adapter.notifyDataSetChanged();
			break;
		case 10002:
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleView.setLeftText("已开通城市");
		mMyTitleView.setBackListener(this);
		lv_city = (ListView) findViewById(R.id.lv_city);
		adapter = new AreaAdapter(this);
		lv_city.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RegionBean city = cities.get(position);
				// The id and the pinyin are written as a pair; leaving without a tap keeps the
				// stored city unchanged.
				PreferencesManager.getInstance().putString("city_home_id", city.getRegionID());
				PreferencesManager.getInstance().putString("city_home_pinyin", city.getPinyi());
				finish();
			}
		});
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
