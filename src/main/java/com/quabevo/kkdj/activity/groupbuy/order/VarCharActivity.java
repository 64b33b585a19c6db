/*
 * Lists the user's vouchers and, in picking mode, returns one. onCreate reads type and money
 * before findViews, because the title, the click listener and the request all depend on type; the
 * request sends money only when type is 2. handleMsg refills list from the reply and shows an
 * empty notice when none came back. VoucherAdapter reads the same list, so notifying it redraws
 * the rows. A tap, wired only in picking mode, returns the voucher with result code 110.
 */
package com.quabevo.kkdj.activity.groupbuy.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.VoucherApi;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.bean.VouChersBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's vouchers. With "type" 2 and "money" (an order's amount before discounts) it lists
 * only the vouchers usable on that order, and a tap returns result code 110 with the voucher as
 * "VouChersBean". With any other type (my account) it only lists them.
 */
public class VarCharActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		AdapterView.OnItemClickListener {

	private ListView lv_vouchers;
	private TextView tv_no_voucher;
	private VoucherAdapter adapter;
	/**
	 * Shared with VoucherAdapter, which was built on this object, so it is changed in place rather
	 * than replaced.
	 */
	private List<VouChersBean> list = new ArrayList<VouChersBean>();
	private int type;
	private double money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vouchers);
		type = getIntent().getIntExtra("type", 0);
		money = getIntent().getDoubleExtra("money", 0);
		findViews();
		setListeners();
		UserBean user = new UserDBUtils(this).getDbUserData();
		showProgressDialog();
		// Only type 2 sends the amount, as Java's double text (58.5 becomes "58.5"). Other types
		// send null.
		VoucherApi.getVouchers(handler, this, user.getSessionid(), type == 2 ? money + "" : null,
				URLS.GET_GROUP_VOUCHARS);
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText(type == 2 ? "选择优惠券" : "我的优惠券");
		lv_vouchers = (ListView) findViewById(R.id.lv_vouchers);
		tv_no_voucher = (TextView) findViewById(R.id.tv_no_voucher);
		adapter = new VoucherAdapter(this);
		lv_vouchers.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
		// Rows take taps only in picking mode, so the my-account list can't return a result.
		if (type == 2) {
			lv_vouchers.setOnItemClickListener(this);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 8051:
			list.clear();
			List<VouChersBean> data = (List<VouChersBean>) msg.obj;
			// A null reply is treated as no vouchers.
			if (data != null) {
				list.addAll(data);
			}
			adapter.notifyDataSetChanged();
			if (list.isEmpty()) {
				lv_vouchers.setVisibility(View.GONE);
				tv_no_voucher.setVisibility(View.VISIBLE);
				// The wording depends on the mode: none usable on this order, or none at all.
				tv_no_voucher.setText(type == 2 ? "没有可用于本单的优惠券" : "尚无优惠券");
			}
			break;
		case 8052:
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("VouChersBean", list.get(position));
		setResult(110, data);
		finish();
	}

	@Override
	public void onBackClick() {
		finish();
	}

	private class VoucherAdapter extends ArrayAdapter<VouChersBean> {
		/**
		 * Drops trailing zeros and keeps at most two decimals: 10.0 shows as 10 and 5.50 as 5.5.
		 */
		private final DecimalFormat df = new DecimalFormat("######0.##");

		VoucherAdapter(Context context) {
			// Resource 0 is never inflated because getView inflates item_voucher itself. Passing
			// the activity's list lets the row count follow it.
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_voucher, parent, false);
			}
			// Reads from the shared list, so a row always matches the bean a tap on that position
			// returns.
			VouChersBean bean = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_voucher_money)).setText("￥" + df.format(bean.getMoney()));
			((TextView) convertView.findViewById(R.id.tv_voucher_name)).setText(bean.getName());
			((TextView) convertView.findViewById(R.id.tv_voucher_limit)).setText(
					bean.getLimit_money() > 0 ? "满" + df.format(bean.getLimit_money()) + "元可用" : "无门槛");
			((TextView) convertView.findViewById(R.id.tv_voucher_time)).setText("有效期至 " + bean.getEnd_time());
			return convertView;
		}
	}
}
