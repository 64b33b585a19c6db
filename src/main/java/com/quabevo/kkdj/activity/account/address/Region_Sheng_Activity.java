/*
 * Lists the regions of one level under one parent, and a tap moves one level down. onCreate lays
 * out the screen and wires the list, then requests the regions for level() and parentId().
 * handleMsg keeps the reply in regions and shows their names in the same order, so a tapped
 * position picks the matching bean. Subclasses change only title, level, parentId and open, so
 * every level of the picker reuses this flow.
 */
package com.quabevo.kkdj.activity.account.address;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.AddressApi;
import com.quabevo.kkdj.bean.RegionBean;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.util.ArrayList;
import java.util.List;

/**
 * The first level of the region picker: the provinces (level "1", under region "0"); a tap opens
 * the province's cities. Region_Xian_Activity closes the picker once a district is chosen.
 */
public class Region_Sheng_Activity extends BaseActivity implements MyTitleViewLeft.BackListener {
	private ListView listview;
	/**
	 * Set only by a 10001 reply. The names shown are built from it in order, so list position i is
	 * regions.get(i).
	 */
	private List<RegionBean> regions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		findViews();
		setListeners();
		showProgressDialog();
		// Sent after findViews and setListeners so the list exists when the reply is shown.
		// handleMsg closes the progress dialog whichever code arrives.
		AddressApi.getArea(handler, this, level(), parentId(), "1", URLS.GET_AREA);
	}

	protected String title() {
		return "选择省份";
	}

	protected String level() {
		return "1";
	}

	protected String parentId() {
		return "0";
	}

	/** Opens the cities of the province tapped. */
	protected void open(RegionBean province) {
		Bundle bundle = new Bundle();
		bundle.putString("provinceId", province.getRegionID());
		bundle.putString("province", province.getRegionName());
		jumpToPage(Region_City_Activity.class, bundle, false);
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText(title());
		listview = (ListView) findViewById(R.id.list_view);
	}

	@Override
	protected void setListeners() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no adapter, and so no rows to tap, until handleMsg fills regions
				// and sets the adapter in the same step.
				open(regions.get(position));
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 10001:
			regions = (List<RegionBean>) msg.obj;
			List<String> names = new ArrayList<String>();
			for (RegionBean region : regions) {
				names.add(region.getRegionName());
			}
			listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
			break;
		// 90002 carries text to show. The list is left as it was.
		case 90002:
			showToastMsg(msg.obj.toString());
			break;
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
