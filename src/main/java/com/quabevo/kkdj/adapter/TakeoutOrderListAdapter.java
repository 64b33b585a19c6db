/*
 * Binds one takeout order per row: the shop, a status name looked up from the order's status text,
 * the foods as "name ×num" lines and the total paid. The status passed to the constructor is not
 * kept, so rows look the same on every tab.
 */
package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.takeout.order.FoodOrderDetailActivity;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.bean.TakeoutOrderListBean;

/**
 * Rows of one status tab of the takeout orders (status null for 全部): the shop and the order's
 * status, its foods, and the total. A tap opens the order's detail, where its actions are.
 */
public class TakeoutOrderListAdapter extends DataAdapter<TakeoutOrderListBean> {

	/**
	 * Index 0 is never matched. Entries 1 to 6 are the names for status "1" to "6".
	 */
	private static final String[] STATUS_NAMES = { "", "待付款", "待发货", "待收货", "已取消", "待评价", "已完成" };

	public TakeoutOrderListAdapter(Context context, String status) {
		super(context);
	}

	/**
	 * Compares status with "1" through "6" and returns the matching name. Null or any other text
	 * gives "". For example, "3" gives 待收货.
	 */
	private static String statusName(String status) {
		for (int i = 1; i < STATUS_NAMES.length; i++) {
			if (String.valueOf(i).equals(status)) {
				return STATUS_NAMES[i];
			}
		}
		return "";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeout_order, parent, false);
		}
		final TakeoutOrderListBean bean = data.get(position);
		((TextView) convertView.findViewById(R.id.tv_order_shop)).setText(bean.getShop_name());
		((TextView) convertView.findViewById(R.id.tv_order_status)).setText(statusName(bean.getStatus()));
		StringBuilder foods = new StringBuilder();
		if (bean.getFoods() != null) {
			for (FoodBean food : bean.getFoods()) {
				// A newline goes before every food except the first. For example, A×2 and B×1 give
				// "A ×2", a line break, then "B ×1". A null food list shows empty text.
				foods.append(foods.length() > 0 ? "\n" : "").append(food.getName()).append(" ×").append(food.getNum());
			}
		}
		((TextView) convertView.findViewById(R.id.tv_order_foods)).setText(foods);
		((TextView) convertView.findViewById(R.id.tv_order_total)).setText("实付：￥" + bean.getTotal_price());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FoodOrderDetailActivity.class);
				intent.putExtra("foodorderid", bean.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
