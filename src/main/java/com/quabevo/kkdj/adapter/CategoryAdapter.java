package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.CategoryOrderBean;

/**
 * Rows of a category picker: the name with its count, the one for the picker's type (找工作:
 * count1, 招聘工作: count2, 积分兑换: count); the checked category in the main colour.
 */
public class CategoryAdapter extends DataAdapter<CategoryOrderBean> {

	private final String type;

	public CategoryAdapter(Context context, String type) {
		super(context);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_text, parent, false);
		}
		CategoryOrderBean bean = data.get(position);
		Object count = bean.getCount();
		if ("找工作".equals(type)) {
			count = bean.getCount1();
		} else if ("招聘工作".equals(type)) {
			count = bean.getCount2();
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		name.setText(bean.getName() + "（" + (count != null ? count : 0) + "）");
		name.setTextColor(context.getResources().getColor(bean.isChecked() ? R.color.main_color : R.color.black));
		return convertView;
	}
}
