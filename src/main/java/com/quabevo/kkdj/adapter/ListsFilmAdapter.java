package com.quabevo.kkdj.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.GroupFilmBean;

/**
 * Rows of the film picker: one film name each, the checked one in the main colour.
 */
public class ListsFilmAdapter extends DataAdapter<GroupFilmBean> {

	/** type names the picker that shows the list (2: the film picker); rows look alike. */
	public ListsFilmAdapter(Activity context, int type) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_text, parent, false);
		}
		GroupFilmBean film = data.get(position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(film.getMovie_name() != null ? film.getMovie_name() : "");
		tv_name.setTextColor(context.getResources().getColor(film.isChecked() ? R.color.main_color : R.color.black));
		return convertView;
	}
}
