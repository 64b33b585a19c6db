/*
 * Loads the user's red packets once and shows them through an inner adapter. onCreate requests
 * them with the stored session and a null second argument. handleMsg closes the dialog, then on
 * 8051 hands the list to HongbaoAdapter and, if it holds nothing, hides the list and shows a
 * notice in its place; on 8052 it toasts the error. HongbaoAdapter formats each amount with at
 * most two decimals.
 */
package com.quabevo.kkdj.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.adapter.DataAdapter;
import com.quabevo.kkdj.api.VoucherApi;
import com.quabevo.kkdj.bean.VouChersBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The user's unused red packets (我的红包), those ending first at the top: each with its amount,
 * name, spend limit and last day. Opened by the account menu and by a red-packet message.
 */
public class MyHongbaoListActivity extends BaseActivity implements MyTitleViewLeft.BackListener {

	private ListView lv_vouchers;
	private TextView tv_no_voucher;
	private HongbaoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vouchers);
		findViews();
		setListeners();
		showProgressDialog();
		VoucherApi.getVouchers(handler, this, new UserDBUtils(this).getDbUserData().getSessionid(), null,
				URLS.GET_MY_HONGBAO_LIST);
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText("我的红包");
		lv_vouchers = (ListView) findViewById(R.id.lv_vouchers);
		tv_no_voucher = (TextView) findViewById(R.id.tv_no_voucher);
		adapter = new HongbaoAdapter();
		lv_vouchers.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 8051:
			// Unchecked cast: code 8051 must carry a List of VouChersBean.
			adapter.setData((List<VouChersBean>) msg.obj);
			adapter.notifyDataSetChanged();
			// Checked after setData, so isEmpty sees the new list; the views only switch one way,
			// which suffices because the request is made just once, in onCreate.
			if (adapter.isEmpty()) {
				lv_vouchers.setVisibility(View.GONE);
				tv_no_voucher.setVisibility(View.VISIBLE);
				tv_no_voucher.setText("尚无红包");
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
	public void onBackClick() {
		finish();
	}

	private class HongbaoAdapter extends DataAdapter<VouChersBean> {
		/**
		 * Keeps up to two decimals and drops trailing zeros: 10.0 shows as 10, 5.50 as 5.5 and
		 * 3.456 as 3.46.
		 */
		private final DecimalFormat df = new DecimalFormat("######0.##");

		HongbaoAdapter() {
			super(MyHongbaoListActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a view is inflated only when none is passed in, and every field
			// below is rewritten so no old value is left over.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_voucher, parent, false);
			}
			// A limit above 0 shows as a spend threshold, e.g. 20 gives 满20元可用; 0 or less shows
			// 无门槛.
			VouChersBean bean = data.get(position);
			((TextView) convertView.findViewById(R.id.tv_voucher_money)).setText("￥" + df.format(bean.getMoney()));
			((TextView) convertView.findViewById(R.id.tv_voucher_name)).setText(bean.getName());
			((TextView) convertView.findViewById(R.id.tv_voucher_limit)).setText(
					bean.getLimit_money() > 0 ? "满" + df.format(bean.getLimit_money()) + "元可用" : "无门槛");
			((TextView) convertView.findViewById(R.id.tv_voucher_time)).setText("有效期至 " + bean.getEnd_time());
			return convertView;
		}
	}
}
