package com.quabevo.kkdj.adapter;

import android.app.Activity;

import com.quabevo.kkdj.bean.CategoryOrderBean;

import java.util.List;

/** The category rows of CategoryOrderPop, over the popup's own list (kept by reference). */
public class CategoryOrderAdapter extends CategoryAdapter {

	public CategoryOrderAdapter(Activity context, List<CategoryOrderBean> list, String type) {
		super(context, type);
		setData(list);
	}
}
