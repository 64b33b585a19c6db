/*
 * Shows a full-screen confirmation popup with the points an exchange item costs and, on confirm,
 * submits the exchange order for the stored user. The constructor keeps the item id and price,
 * wires both buttons to onClick, and builds the Handler that PointApi.submitExchangeOrder reports
 * back to. Code 1135 opens MyExchageActivity with a success toast. Code 1137 shows
 * ExchangePointNotEnoughPop centred on the parent layout. In both cases this popup then dismisses
 * itself, and any other code leaves it open.
 */
package com.quabevo.kkdj.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.bean.ExchangeBean;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.UserUtil;

public class SubmitExchangeOrderPop extends PopupWindow implements View.OnClickListener{
	private Context mContext;
	private View mMenuView;
	private Button mSureBtn;
	private Button mCancel;
	private TextView mIndex;
	private ExchangeBean bean;
	private Handler handler;
	private UserBean user;
	private String exchangeId;
	private String point;
	private ExchangePointNotEnoughPop pop;
	/**
	 * mParentLay is used only inside the handler, as the anchor for the not-enough-points popup.
	 */
	public SubmitExchangeOrderPop(final Context context,ExchangeBean bean,final View mParentLay) {
		this.mContext = context;
		this.bean = bean;
		user = new UserDBUtils(context).getDbUserData();
		exchangeId = this.bean.getId();
		point = bean.getPrice();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_submit_exchange_point_order, null);
		mIndex = (TextView) mMenuView.findViewById(R.id.index);
		mSureBtn = (Button) mMenuView.findViewById(R.id.sure_btn);
		mCancel = (Button) mMenuView.findViewById(R.id.cancel_btn);
		mSureBtn.setTextColor(Color.parseColor("#646464"));
		mCancel.setTextColor(Color.parseColor("#646464"));
		mSureBtn.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mIndex.setText("兑换该商品需要"+point+"积分");
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		// ARGB 0x64000000 is black at alpha 0x64 = 100 of 255, about 39% opacity, which dims the
		// screen behind the content.
		ColorDrawable dw = new ColorDrawable(0x64000000);
		this.setBackgroundDrawable(dw);
		// Dismiss when the touch is released outside the dialog content
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Only vertical bounds are tested. With the content at top 300 and bottom 700, a
				// release at y 750 dismisses but a release at y 500 does not, wherever it falls
				// horizontally. Returning true consumes every touch.
				int heightTop = mMenuView.findViewById(R.id.submit_exchange_lay).getTop();
				int heightBottom = mMenuView.findViewById(R.id.submit_exchange_lay).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > heightBottom || y < heightTop) {
						dismiss();
					}
				}
				return true;
			}
		});
		// A no-argument Handler binds to the constructing thread's looper, so the results PointApi
		// posts are handled on that thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 1135:
					Intent intent = new Intent(mContext,MyExchageActivity.class);
					mContext.startActivity(intent);
					Toast.makeText(mContext, "兑换成功！", Toast.LENGTH_SHORT).show();
					dismiss();
					break;
				case 1137:
					pop = new ExchangePointNotEnoughPop(mContext);
					pop.showAtLocation(mParentLay, Gravity.CENTER, 0, 0);
					dismiss();
					break;
				}
			}
		}; 
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:
			// The pressed button turns blue and the other is reset to grey, so only one stays
			// highlighted.
			mSureBtn.setTextColor(Color.parseColor("#25b6ed"));
			mCancel.setTextColor(Color.parseColor("#646464"));
			submitExchangeOrder();
			break;
		case R.id.cancel_btn:
			mCancel.setTextColor(Color.parseColor("#25b6ed"));
			mSureBtn.setTextColor(Color.parseColor("#646464"));
			dismiss();
			break;
		}
	}
	protected void submitExchangeOrder() {
		// The user is read again, as the login screen may have signed someone in since construction.
		user = new UserDBUtils(mContext).getDbUserData();
		// When the user is not logged in, nothing is sent and the popup stays open, so a later
		// confirm reads the user again.
		if (UserUtil.isLogin(mContext)) {
			PointApi.submitExchangeOrder(handler,mContext, exchangeId, user.getId()+"", URLS.SUBMIT_EXCHANGE_ORDER);
		}else{
			UserUtil.jumpToLogin(mContext);
		}		
	}


}
