package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.GetGoodsDateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the delivery time picker: the time (or "立即送餐") and a mark on the checked one.
 */
public class TimeAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<GetGoodsDateBean> data = new ArrayList<GetGoodsDateBean>();

	public TimeAdapter(Context context) {
		li = LayoutInflater.from(context);
	}

	public void setData(List<GetGoodsDateBean> data) {
		if (data != null) {
			this.data = data;
		}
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
		if (convertView == null) {
			convertView = li.inflate(R.layout.item_send_time, parent, false);
		}
		GetGoodsDateBean bean = data.get(position);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		ImageView iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
		tv_time.setText(bean.getDate());
		iv_checked.setImageResource(bean.isChecked() ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
		return convertView;
	}
}
