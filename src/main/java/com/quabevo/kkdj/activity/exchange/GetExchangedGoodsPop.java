/*
 * Full-screen translucent popup that confirms one order. Confirm calls PointApi.changeOrderStatus
 * for orderId with the popup's own handler_. That handler shows a toast and dismisses the popup,
 * and on success it also forwards a 1160 message to the caller's handler. Cancel only dismisses.
 * Lifting a touch above or below the content box dismisses the popup as well.
 */
package com.quabevo.kkdj.activity.exchange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

@SuppressLint("ViewConstructor")
public class GetExchangedGoodsPop extends PopupWindow {
	private View mMenuView;
	private Button mSureBtn;
	private Button mCancel;
	private Handler handler_;

	@SuppressLint("HandlerLeak")
	public GetExchangedGoodsPop(final Context mContext, final String orderId,
			final Handler handler) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.pop_get_exchanged_goods, null);
		mSureBtn = (Button) mMenuView.findViewById(R.id.sure_btn);
		mCancel = (Button) mMenuView.findViewById(R.id.cancel_btn);
		// Both buttons start grey; each click turns the clicked button blue and the other grey.
		mSureBtn.setTextColor(Color.parseColor("#646464"));
		mCancel.setTextColor(Color.parseColor("#646464"));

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

				// Only vertical bounds are checked, and all touches are consumed.
				int heightTop = mMenuView.findViewById(
						R.id.get_exchanged_goods_lay).getTop();

				int heightBottom = mMenuView.findViewById(
						R.id.get_exchanged_goods_lay).getBottom();

				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > heightBottom || y < heightTop) {
						dismiss();
					}
				}

				return true;
			}
		});
		
		// A Handler built with no looper binds to the looper of the thread that runs this
		// constructor.
		handler_ = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 1160:
					ToastUtil.showToast(mContext, "领取成功");
					
					// The caller's handler gets a fresh message with what 1160 and no obj, not the
					// original reply.
					Message newMsg = handler.obtainMessage();
					newMsg.what = 1160;
					newMsg.sendToTarget();
					
					dismiss();
					break;
				case 1161:
					// Case 1161 expects a non-null obj, whose text is shown.
					ToastUtil.showToast(mContext,  msg.obj.toString());
					dismiss();
					break;
				}
			}
		};
		
		mSureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSureBtn.setTextColor(Color.parseColor("#25b6ed"));
				mCancel.setTextColor(Color.parseColor("#646464"));
				// The popup stays open until the reply arrives, which dismisses it; one request a popup.
				mSureBtn.setEnabled(false);
				PointApi.changeOrderStatus(handler_, mContext, orderId, URLS.CHANGE_EXCHNAGE_ORDER_STATUS);
			}
		});
		
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCancel.setTextColor(Color.parseColor("#25b6ed"));
				mSureBtn.setTextColor(Color.parseColor("#646464"));
				dismiss();
			}
		});

	}
}
