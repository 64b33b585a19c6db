/*
 * Full-screen translucent popup built from the pop_exchange_point_not_enough layout, with one
 * confirm button. Confirm passes the ExchangeDetailActivity class to AppManager's finishActivity
 * and then dismisses the popup. Lifting a touch above or below the content box also dismisses it.
 */
package com.quabevo.kkdj.activity.exchange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.quabevo.kkdj.AppManager;
import com.quabevo.kkdj.R;

@SuppressLint("ViewConstructor")
public class ExchangePointNotEnoughPop extends PopupWindow {
	private View mMenuView;
	private Button mSureBtn;

	public ExchangePointNotEnoughPop(Context mContext) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater
				.inflate(R.layout.pop_exchange_point_not_enough, null);
		mSureBtn = (Button) mMenuView.findViewById(R.id.sure_btn);
		mSureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The finish request names the ExchangeDetailActivity class rather than a
				// particular instance.
				ExchangeDetailActivity activity = new ExchangeDetailActivity();
				if (!activity.isFinishing()) {
					AppManager.getAppManager().finishActivity(
							ExchangeDetailActivity.class);
				}

				// The popup is dismissed whether or not the finish request ran.
				dismiss();

			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x64000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only the vertical position is tested: an ACTION_UP above the box's top or below
				// its bottom dismisses the popup, and every touch is consumed by returning true.
				int heightTop = mMenuView.findViewById(
						R.id.point_not_enough_lay).getTop();

				int heightBottom = mMenuView.findViewById(
						R.id.point_not_enough_lay).getBottom();

				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > heightBottom || y < heightTop) {
						dismiss();
					}
				}

				return true;
			}
		});

	}
}
