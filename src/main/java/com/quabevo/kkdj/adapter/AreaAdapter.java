package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the area picker: one region name each.
 */
public class AreaAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<RegionBean> data = new ArrayList<RegionBean>();

	public AreaAdapter(Context context) {
		li = LayoutInflater.from(context);
	}

	/** A null list is ignored; the list is kept by reference. */
	public void setData(List<RegionBean> data_s) {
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
		if (convertView == null) {
			convertView = li.inflate(R.layout.item_pop_text, parent, false);
		}
		String name = data.get(position).getRegionName();
		((TextView) convertView.findViewById(R.id.tv_name)).setText(name != null ? name : "");
		return convertView;
	}
}
