package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.GroupbuyShopCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Right list of the category picker (the children of the tapped first-level category), one name
 * per row; a checked child is shown in the main colour.
 */
public class ListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<GroupbuyShopCategoryBean> data = new ArrayList<GroupbuyShopCategoryBean>();

	/** type names the picker that shows the list (2: the takeout shop categories); rows look alike. */
	public ListAdapter(Context context, int type) {
		this.context = context;
		li = LayoutInflater.from(context);
	}

	/** A null list is ignored; the list is kept by reference. */
	public void setData(List<GroupbuyShopCategoryBean> data_s) {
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
		GroupbuyShopCategoryBean bean = data.get(position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(bean.getName() != null ? bean.getName() : "");
		tv_name.setTextColor(context.getResources().getColor(bean.isChecked() ? R.color.main_color : R.color.black));
		return convertView;
	}
}
