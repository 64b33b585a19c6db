/*
 * Lets the user pick a delivery spot, either from addresses saved in the local database or by
 * typing one that is geocoded. Both paths end in choose, which saves the address locally, tells
 * the home screen through its static handler when that exists, and closes. Geocoding reports back
 * through the activity's own handler as a GEOCODED message, so handleMsg is where the result is
 * checked and the bean is built from the typed text and the first match's coordinates.
 */
package com.quabevo.kkdj.activity.account.address;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.HomeActivity;
import com.quabevo.kkdj.bean.TakeoutAddressBean;
import com.quabevo.kkdj.db.TAkeoutAddressDBUtils;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Where to deliver: an address used before (TAkeoutAddressDBUtils) or a typed one that Geocoder
 * turns into coordinates. The choice becomes the stored default and home re-reads it (8003 to
 * HomeActivity.homeHandler_).
 */
public class ChooseTakeoutAddressActivity extends BaseActivity implements MyTitleViewLeft.BackListener {
	private static final int GEOCODED = 1;
	private MyTitleViewLeft mMyTitleView;
	private EditText et_address;
	private View tv_ok;
	private ListView lv_history;
	private TAkeoutAddressDBUtils db;
	private List<TakeoutAddressBean> history = new ArrayList<TakeoutAddressBean>();
	private Geocoder geocoder;
	/**
	 * The text of the latest lookup, kept so handleMsg can pair it with the coordinates; a newer
	 * lookup overwrites it.
	 */
	private String typed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_takeout_address);
		db = new TAkeoutAddressDBUtils(this);
		geocoder = new Geocoder(this);
		findViews();
		setListeners();
		showHistory();
	}

	@Override
	protected void handleMsg(Message msg) {
		if (msg.what == GEOCODED) {
			List<Address> found = (List<Address>) msg.obj;
			// Null covers both a lookup that threw and the error callback.
			if (found == null || found.isEmpty()) {
				showToastMsg("未找到该地址，请重新输入");
				return;
			}
			// Only the first match is used; locate asks for at most one.
			choose(new TakeoutAddressBean(typed, found.get(0).getLatitude(), found.get(0).getLongitude()));
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleView.setLeftText("选择收货地址");
		mMyTitleView.setBackListener(this);
		et_address = (EditText) findViewById(R.id.et_address);
		tv_ok = findViewById(R.id.tv_ok);
		lv_history = (ListView) findViewById(R.id.lv_history);
	}

	@Override
	protected void setListeners() {
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				locate(et_address.getText().toString().trim());
			}
		});
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(history.get(position));
			}
		});
	}

	/** The stored addresses, the current default first. */
	private void showHistory() {
		history.clear();
		List<TakeoutAddressBean> list = db.getDbTakeoutAddressData();
		List<String> names = new ArrayList<String>();
		if (list != null) {
			for (TakeoutAddressBean bean : list) {
				// A default address is inserted at index 0 and the others are appended: stored [A,
				// B default, C] becomes [B, A, C]. If several are marked, the last one ends up
				// first.
				history.add(bean.getIs_default() == 1 ? 0 : history.size(), bean);
			}
		}
		for (TakeoutAddressBean bean : history) {
			// The house number is appended with no separator, and only when present.
			names.add(bean.getAddress() + (StringUtil.isNullOrEmpty(bean.getHouse_number()) ? "" : bean.getHouse_number()));
		}
		// history and names are built in the same order, so a row's position indexes history in
		// the click listener.
		lv_history.setAdapter(new ArrayAdapter<String>(this, R.layout.item_pop_text, R.id.tv_name, names));
		// The history heading is hidden when nothing is stored.
		findViewById(R.id.tv_history).setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * Looks the typed address up; the answer comes back as GEOCODED (obj: the addresses found, or
	 * null). An address Geocoder does not know is refused.
	 */
	private void locate(String text) {
		if (text.length() == 0) {
			showToastMsg("请输入收货地址");
			return;
		}
		typed = text;
		// From API 33 the listener form returns results through callbacks; older releases use the
		// synchronous call below.
		if (Build.VERSION.SDK_INT >= 33) {
			geocoder.getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
				@Override
				public void onGeocode(List<Address> addresses) {
					handler.obtainMessage(GEOCODED, addresses).sendToTarget();
				}

				@Override
				public void onError(String errorMessage) {
					// An error is passed on as null, so handleMsg shows the same not-found toast.
					handler.obtainMessage(GEOCODED, null).sendToTarget();
				}
			});
		} else {
			List<Address> found = null;
			try {
				found = geocoder.getFromLocationName(text, 1);
			} catch (IOException e) {
				// A lookup that throws leaves found null, which handleMsg treats as not found.
				e.printStackTrace();
			}
			handler.obtainMessage(GEOCODED, found).sendToTarget();
		}
	}

	private void choose(TakeoutAddressBean addr) {
		// Stored before the home screen is told, so its re-read on 8003 sees the new choice.
		db.takeoutAddressCreateUpdate(false, addr);
		// homeHandler_ is static and may be null; then only the local save happens.
		if (HomeActivity.homeHandler_ != null) {
			HomeActivity.homeHandler_.obtainMessage(8003).sendToTarget();
		}
		finish();
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
