package com.quabevo.kkdj.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.takeout.order.FoodOrderDetailActivity;
import com.quabevo.kkdj.bean.TakeoutOrderDestailsBean;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * Pays an order through Alipay. "pay_type" 3 is a takeout order, given as "food_order" (a
 * TakeoutOrderDestailsBean). The screen shows the order and its amount; after the payment
 * service answers, it goes on to the order's detail, which shows whether it was paid.
 */
public class PaymentActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		View.OnClickListener {

	private static final int PAY_RESULT = 9001;

	private TakeoutOrderDestailsBean food_order;
	private int pay_type;
	private View btn_pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		food_order = (TakeoutOrderDestailsBean) getIntent().getSerializableExtra("food_order");
		pay_type = getIntent().getIntExtra("pay_type", 3);
		findViews();
		setListeners();
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText(pay_type == 3 ? "外卖订单支付" : "订单支付");
		((TextView) findViewById(R.id.tv_pay_shop)).setText(food_order.getShop_name());
		((TextView) findViewById(R.id.tv_pay_order_id)).setText("订单号：" + food_order.getId());
		((TextView) findViewById(R.id.tv_pay_money)).setText("￥" + food_order.getTotal_price());
		btn_pay = findViewById(R.id.btn_pay);
	}

	@Override
	protected void setListeners() {
		btn_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		btn_pay.setClickable(false);
		final String orderInfo = "out_trade_no=\"" + food_order.getId() + "\"&subject=\""
				+ food_order.getShop_name() + "\"&total_fee=\"" + food_order.getTotal_price() + "\"";
		// The SDK blocks until the user leaves its screen, so it runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(PaymentActivity.this).pay(orderInfo, true);
				handler.obtainMessage(PAY_RESULT, result).sendToTarget();
			}
		}).start();
	}

	@Override
	protected void handleMsg(Message msg) {
		if (msg.what != PAY_RESULT) {
			return;
		}
		if (msg.obj.toString().contains("resultStatus={9000}")) {
			showToastMsg("支付成功");
		} else {
			showToastMsg("支付未完成，可在订单详情中继续支付");
		}
		Intent intent = new Intent(this, FoodOrderDetailActivity.class);
		intent.putExtra("foodorderid", food_order.getId() + "");
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
