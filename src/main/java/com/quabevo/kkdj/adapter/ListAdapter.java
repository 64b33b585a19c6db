package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.GroupbuyShopCategoryBean;


/**
 * Right list of the category picker (the children of the tapped first-level category), one name
 * per row; a checked child is shown in the main colour.
 */
public class ListAdapter extends DataAdapter<GroupbuyShopCategoryBean> {

	/** type names the picker that shows the list (2: the takeout shop categories); rows look alike. */
	public ListAdapter(Context context, int type) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_text, parent, false);
		}
		GroupbuyShopCategoryBean bean = data.get(position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(bean.getName() != null ? bean.getName() : "");
		tv_name.setTextColor(context.getResources().getColor(bean.isChecked() ? R.color.main_color : R.color.black));
		return convertView;
	}
}
