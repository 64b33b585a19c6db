/*
 * Binds each delivery time choice to a row that shows its date text, and marks it checked or
 * unchecked from the bean's checked flag.
 */
package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.GetGoodsDateBean;


/**
 * Rows of the delivery time picker: the time (or "立即送餐") and a mark on the checked one.
 */
public class TimeAdapter extends DataAdapter<GetGoodsDateBean> {

	public TimeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_send_time, parent, false);
		}
		GetGoodsDateBean bean = data.get(position);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		ImageView iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
		tv_time.setText(bean.getDate());
		// The mark is set on every bind, whether checked or not, so a recycled row never keeps the
		// previous choice's mark.
		iv_checked.setImageResource(bean.isChecked() ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
		return convertView;
	}
}
