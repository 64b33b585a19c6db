/*
 * Binds a list of WithdrawBean records to rows of item_account_withdraw_list, showing each
 * withdrawal's time, bank, card and status. setData supplies the list, and getView reuses rows
 * through a ViewHolder tag before filling them in.
 */
package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.WithdrawBean;
import com.quabevo.kkdj.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WithdrawListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<WithdrawBean> data;

	public WithdrawListAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<WithdrawBean>();

	}

	/**
	 * Keeps the caller's list by reference and ignores null; it does not refresh the view, so the
	 * caller must notify the view of the change.
	 */
	public void setData(List<WithdrawBean> data_s) {

		if (data_s != null)
			this.data = data_s;

	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Only a fresh row is inflated and has its four text views looked up; a recycled row reads
		// them back from its tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = li.inflate(R.layout.item_account_withdraw_list, null);

			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
			holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		WithdrawBean tag = data.get(position);

		// A null time, card or bank value shows as empty text, so a recycled row never keeps
		// another record's values.
		holder.tv_time.setText(tag.getOprate_time() != null ? tag
				.getOprate_time() : "");
		holder.tv_code.setText(tag.getCard_id() != null ? tag.getCard_id() : "");
		holder.tv_bank.setText(tag.getBank_name() != null ? tag.getBank_name()
				: "");
		// Only the first character of status is read, so "2" and "20" both show success. A status
		// of 1 means the request is pending and 3 means it failed. Any other status shows no text.
		holder.tv_status.setText("");
		// A null or empty status skips the switch and keeps the blank text set just above.
		if (!StringUtil.isNullOrEmpty(tag.getStatus())) {
			switch (tag.getStatus().charAt(0)) {
			case '1': {
				holder.tv_status.setText("申请中");
				break;
			}
			case '2': {
				holder.tv_status.setText("提现成功");
				break;
			}
			case '3': {
				holder.tv_status.setText("提现失败");
				break;
			}
			default:
				break;
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_time, tv_bank, tv_code, tv_status;

	}

}
