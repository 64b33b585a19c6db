/*
 * Binds each of the user's takeout addresses to a row. The receiver and phone are shown as given.
 * The address and house number are joined with no space between them, and a null part is left out.
 */
package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.TakeoutAddressBean;


/**
 * Rows of the user's takeout addresses: receiver, phone, address with house number, and a mark on
 * the default one.
 */
public class TakeoutAddressAdapter extends DataAdapter<TakeoutAddressBean> {

	public TakeoutAddressAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeout_address, parent, false);
		}
		TakeoutAddressBean bean = data.get(position);
		((TextView) convertView.findViewById(R.id.tv_addr_name)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.tv_addr_phone)).setText(bean.getPhone());
		((TextView) convertView.findViewById(R.id.tv_addr_address)).setText(
				(bean.getAddress() != null ? bean.getAddress() : "")
						+ (bean.getHouse_number() != null ? bean.getHouse_number() : ""));
		// Only an is_default of 1 shows the default mark. Any other value hides it, so a recycled
		// row drops a mark left from a previous address.
		convertView.findViewById(R.id.tv_addr_default).setVisibility(
				bean.getIs_default() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
