package com.quabevo.kkdj.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.adapter.DataAdapter;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.widget.NumberView1;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The cart's contents with a stepper per food. It changes nothing itself: a new count goes to the
 * handler as 10117 (obj = the entry's index in the list, arg1 = the count, 0 removes it) and the
 * clear link as 8036. The list is the owner's live cart, so it is redrawn after the owner has
 * handled the message, and the window closes once the cart is empty.
 */
public class ShoppingCartGoodsListPop extends PopupWindow {

	private final Handler handler;
	private final List<FoodBean> list;
	private final CartAdapter adapter;
	private final DecimalFormat df = new DecimalFormat("######0.00");

	public ShoppingCartGoodsListPop(Activity activity, Handler handler, List<FoodBean> list, String title) {
		super(LayoutInflater.from(activity).inflate(R.layout.popwin_shopping_cart, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.handler = handler;
		this.list = list;
		View view = getContentView();
		((TextView) view.findViewById(R.id.tv_cart_title)).setText(title);
		view.findViewById(R.id.tv_cart_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShoppingCartGoodsListPop.this.handler.sendEmptyMessage(8036);
				dismiss();
			}
		});
		adapter = new CartAdapter(activity);
		((ListView) view.findViewById(R.id.lv_cart_goods)).setAdapter(adapter);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	private void changeNum(int position, int num) {
		handler.obtainMessage(10117, num, 0, Integer.valueOf(position)).sendToTarget();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (list.isEmpty()) {
					dismiss();
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private class CartAdapter extends DataAdapter<FoodBean> {

		CartAdapter(Activity activity) {
			super(activity);
			setData(list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_goods, parent, false);
			}
			FoodBean food = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_cart_name)).setText(food.getFoodName());
			((TextView) convertView.findViewById(R.id.tv_cart_price)).setText("￥" + df.format(food.getPrice()));
			NumberView1 number = (NumberView1) convertView.findViewById(R.id.nv_cart_num);
			number.setNum(food.getNum());
			number.setOnNumberChangeListener(new NumberView1.OnNumberChangeListener() {
				@Override
				public void onChange(int num) {
					changeNum(position, num);
				}
			});
			return convertView;
		}
	}
}
