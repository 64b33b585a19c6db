package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quabevo.kkdj.R;

/**
 * Left list of the category picker (first-level categories): the rows of ListAdapter, with the
 * checked category on white and the others on the gray background.
 */
public class ListsAdapter extends ListAdapter {

	public ListsAdapter(Context context) {
		super(context, 2);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		convertView.setBackgroundResource(data.get(position).isChecked() ? R.color.white : R.color.bg_gray);
		return convertView;
	}
}
