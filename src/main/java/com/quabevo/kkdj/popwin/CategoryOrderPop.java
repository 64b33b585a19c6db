/*
 * Shows a full-screen, dimmed popup that lists the given CategoryOrderBean entries through
 * CategoryOrderAdapter. The popup closes on a tap below the top of category_order_lay. Tapping a
 * row marks only that entry checked, then looks at type. For 找工作, 招聘工作 or 积分兑换 it posts message
 * 10164, carrying the tapped bean, to the static handler_ of JobListActivity,
 * SeekWorkerListActivity or ExchangeListActivity. After any row tap the popup dismisses, whether
 * or not a handler existed or type matched.
 */
package com.quabevo.kkdj.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.erqi.seekjob.JobListActivity;
import com.quabevo.kkdj.activity.erqi.seekjob.SeekWorkerListActivity;
import com.quabevo.kkdj.activity.exchange.ExchangeListActivity;
import com.quabevo.kkdj.adapter.CategoryOrderAdapter;
import com.quabevo.kkdj.bean.CategoryOrderBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 分类弹出框
 * 
 */
@SuppressLint("ViewConstructor")
public class CategoryOrderPop extends PopupWindow {

	private View mMenuView;
	private ListView mOrderList;
	private CategoryOrderAdapter adapter;
	/**
	 * The constructor replaces this initial list with listBean, so setCheckedOrder edits the
	 * caller's list object, the same one passed to CategoryOrderAdapter.
	 */
	private List<CategoryOrderBean> list = new ArrayList<CategoryOrderBean>();

	@SuppressWarnings("deprecation")
	public CategoryOrderPop(Activity context, final List<CategoryOrderBean> listBean, final String type) {

		this.list = listBean;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the root's layout params, which is why the width and
		// height are set on the popup itself below.
		mMenuView = inflater.inflate(R.layout.pop_seek_category, null);
		mOrderList = (ListView) mMenuView.findViewById(R.id.category_order_list);

		adapter = new CategoryOrderAdapter(context, listBean, type);
		mOrderList.setAdapter(adapter);

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x64000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// Only touches that reach the root view arrive here. An ACTION_UP whose y is greater than
		// the top of category_order_lay dismisses, and returning true consumes every such touch.
		this.mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.category_order_lay).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// 监听控件事件
		mOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				setCheckedOrder(arg2);
				// A null type throws NullPointerException here, while any other unknown type sends
				// nothing and only reaches the final dismiss.
				if (type.equals("找工作")) {
					if (JobListActivity.handler_ != null) {
						// obtainMessage binds the message to that activity's handler, so
						// sendToTarget delivers the tapped bean, already marked checked, on that
						// handler's thread.
						Message msg = JobListActivity.handler_.obtainMessage(10164);
						msg.obj = listBean.get(arg2);
						msg.sendToTarget();
						dismiss();
					}

				} else if (type.equals("招聘工作")) {
					if (SeekWorkerListActivity.handler_ != null) {
						Message msg = SeekWorkerListActivity.handler_.obtainMessage(10164);
						msg.obj = listBean.get(arg2);
						msg.sendToTarget();
						dismiss();
					}

				} else if (type.equals("积分兑换")) {
					if (ExchangeListActivity.handler_ != null) {
						Message msg = ExchangeListActivity.handler_.obtainMessage(10164);
						msg.obj = listBean.get(arg2);
						msg.sendToTarget();
						dismiss();
					}
				}
				dismiss();
			}
		});
	}

	/**
	 * Walks list, setting the entry at position checked and every other entry unchecked. A null
	 * list does nothing, and an out-of-range position leaves every entry unchecked.
	 */
	protected void setCheckedOrder(int position) {

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CategoryOrderBean re = list.get(i);
				if (i == position) {
					re.setChecked(true);
				} else {
					re.setChecked(false);
				}
				list.set(i, re);
			}

		}

	}

}
