/*
 * Fills a reusable pop-up text row with the region name of each entry in the adapter's list, and
 * inflates a new row only when no recycled view is given.
 */
package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.RegionBean;


/**
 * Rows of the area picker: one region name each.
 */
public class AreaAdapter extends DataAdapter<RegionBean> {

	public AreaAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_text, parent, false);
		}
		// A null region name shows as empty text, so a recycled row never keeps the previous
		// region's name.
		String name = data.get(position).getRegionName();
		((TextView) convertView.findViewById(R.id.tv_name)).setText(name != null ? name : "");
		return convertView;
	}
}
