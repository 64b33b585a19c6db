package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one list of rows, kept by reference; subclasses only draw a row.
 */
public abstract class DataAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected List<T> data = new ArrayList<T>();

	public DataAdapter(Context context) {
		this.context = context;
	}

	/** A null list is ignored; the list is kept by reference. */
	public void setData(List<T> data) {
		if (data != null)
			this.data = data;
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
}
