/*
 * Loads one takeout order from the server, shows it, and offers the actions its status allows. The
 * id comes from the "foodorderid" extra and the session from the locally stored user. getData runs
 * on every onResume, so coming back from the payment or comment page reloads the order. Replies
 * arrive on the inherited handler: the detail reply stores the bean and calls showOrder, and a
 * successful operation either closes the screen (after a delete) or reloads. Buttons are
 * recognised by their label, so showOrder and onClick must use the same texts.
 */
package com.quabevo.kkdj.activity.takeout.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.account.PaymentActivity;
import com.quabevo.kkdj.api.FoodApi;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.bean.TakeoutOrderDestailsBean;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.text.DecimalFormat;

/**
 * A takeout order ("foodorderid"): its foods, fees, receiver and status, and the actions the
 * status allows: pay or cancel an unpaid order, cancel one not yet sent, confirm receipt, comment
 * on a delivered one, delete a cancelled or finished one. While it is open, handler_ takes message
 * 10134 (MakeOrderActivity sends it with arg1 1001 when a new order is submitted) and reloads.
 */
public class FoodOrderDetailActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		View.OnClickListener {

	/**
	 * Static so other screens can post to this page while it exists; it holds this instance's
	 * handler from onCreate until onDestroy.
	 */
	public static Handler handler_;

	/** foodOrderOperaton types. */
	private static final String OP_CANCEL = "1", OP_RECEIVE = "2", OP_DELETE = "3";

	private String foodorderid;
	private UserBean user;
	private TakeoutOrderDestailsBean order;
	/**
	 * The operation type last sent by confirm; the success reply reads it to choose between
	 * finishing and reloading.
	 */
	private String operation;
	private TextView tv_order_status, tv_order_shop, tv_order_fees, tv_order_total, tv_order_receiver,
			tv_order_info;
	private LinearLayout ll_order_foods;
	private Button btn_order_left, btn_order_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_order_detail);
		foodorderid = getIntent().getStringExtra("foodorderid");
		// A signed-in user is expected here, since getData and confirm both read its session id.
		user = new UserDBUtils(this).getDbUserData();
		handler_ = handler;
		findViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points at this page's handler, so a newer instance that already
		// took the slot keeps it.
		if (handler_ == handler) {
			handler_ = null;
		}
		super.onDestroy();
	}

	private void getData() {
		showProgressDialog();
		FoodApi.getFoodOrderDetail(handler, this, user.getSessionid(), foodorderid,
				URLS.GET_TAKEOUT_ORDER_DESTAILS);
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText("订单详情");
		tv_order_status = (TextView) findViewById(R.id.tv_order_status);
		tv_order_shop = (TextView) findViewById(R.id.tv_order_shop);
		ll_order_foods = (LinearLayout) findViewById(R.id.ll_order_foods);
		tv_order_fees = (TextView) findViewById(R.id.tv_order_fees);
		tv_order_total = (TextView) findViewById(R.id.tv_order_total);
		tv_order_receiver = (TextView) findViewById(R.id.tv_order_receiver);
		tv_order_info = (TextView) findViewById(R.id.tv_order_info);
		btn_order_left = (Button) findViewById(R.id.btn_order_left);
		btn_order_right = (Button) findViewById(R.id.btn_order_right);
	}

	@Override
	protected void setListeners() {
		btn_order_left.setOnClickListener(this);
		btn_order_right.setOnClickListener(this);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10038:// 订单详情
			dismissProgressDialog();
			order = (TakeoutOrderDestailsBean) msg.obj;
			showOrder();
			break;
		case 10039:
		case 10041:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case 10040:// 操作成功
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			// After a delete the order no longer exists, so the page closes instead of reloading
			// it.
			if (OP_DELETE.equals(operation)) {
				finish();
			} else {
				getData();
			}
			break;
		case 10134:// 新订单已提交
			getData();
			break;
		default:
			break;
		}
	}

	/**
	 * Status codes map as follows: 1 awaiting payment, 2 awaiting shipment, 3 awaiting receipt, 4
	 * cancelled, 5 awaiting review, 6 completed; any other value gives an empty label.
	 */
	private static String statusName(String status) {
		if ("1".equals(status)) {
			return "待付款";
		} else if ("2".equals(status)) {
			return "待发货";
		} else if ("3".equals(status)) {
			return "待收货";
		} else if ("4".equals(status)) {
			return "已取消";
		} else if ("5".equals(status)) {
			return "待评价";
		} else if ("6".equals(status)) {
			return "已完成";
		}
		return "";
	}

	private void showOrder() {
		String status = order.getStatus();
		tv_order_status.setText(statusName(status));
		tv_order_shop.setText(order.getShop_name());
		// Rows are rebuilt on every reload; without this step the foods would be appended again on
		// each onResume.
		ll_order_foods.removeAllViews();
		// Prices show two fixed decimals, so a price of 12.5 becomes "12.50".
		DecimalFormat df = new DecimalFormat("######0.00");
		if (order.getFoods() != null) {
			for (FoodBean food : order.getFoods()) {
				View row = getLayoutInflater().inflate(R.layout.item_checked_food_list, ll_order_foods, false);
				((TextView) row.findViewById(R.id.tv_waimainame)).setText(food.getName());
				((TextView) row.findViewById(R.id.tv_waimainum)).setText(
						" \uffe5" + df.format(food.getPrice()) + "*" + food.getNum());
				ll_order_foods.addView(row);
			}
		}
		tv_order_fees.setText("菜品：￥" + order.getFood_price() + "\n配送费：￥" + order.getShip_fee()
				+ "\n餐盒费：￥" + order.getBox_fee() + "\n优惠：-￥" + order.getCut_price());
		tv_order_total.setText("实付：￥" + order.getTotal_price());
		tv_order_receiver.setText(order.getName() + "  " + order.getPhone() + "\n" + order.getAddress());
		tv_order_info.setText("订单号：" + order.getId() + "\n下单时间：" + order.getCreate_time() + "\n送餐时间："
				+ order.getSend_time() + "\n支付方式：" + ("1".equals(order.getPay_type()) ? "在线支付" : "货到付款")
				+ "\n备注：" + (StringUtil.isNullOrEmpty(order.getDescr()) ? "无" : order.getDescr())
				+ "\n发票：" + ("1".equals(order.getIs_piao()) ? order.getPiao_tou() : "不需要"));

		// Both buttons start hidden so each status shows only its own actions: 1 shows cancel and
		// pay, 2 only cancel, 3 confirm receipt, 5 comment, and 4 or 6 delete on the left.
		btn_order_left.setVisibility(View.GONE);
		btn_order_right.setVisibility(View.GONE);
		if ("1".equals(status) || "2".equals(status)) {
			showButton(btn_order_left, "取消订单");
		}
		if ("1".equals(status)) {
			showButton(btn_order_right, "去支付");
		} else if ("3".equals(status)) {
			showButton(btn_order_right, "确认收货");
		} else if ("5".equals(status)) {
			showButton(btn_order_right, "去评价");
		} else if ("4".equals(status) || "6".equals(status)) {
			showButton(btn_order_left, "删除订单");
		}
	}

	private static void showButton(Button button, String text) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The action is chosen by the button's current label, which showOrder set from the status.
		String text = ((Button) v).getText().toString();
		if ("取消订单".equals(text)) {
			confirm("确定取消该订单吗？", OP_CANCEL);
		} else if ("删除订单".equals(text)) {
			confirm("确定删除该订单吗？", OP_DELETE);
		} else if ("确认收货".equals(text)) {
			confirm("确认已收到外卖吗？", OP_RECEIVE);
		} else if ("去支付".equals(text)) {
			Intent intent = new Intent(this, PaymentActivity.class);
			intent.putExtra("food_order", order);
			intent.putExtra("pay_type", 3);
			startActivity(intent);
			// The detail page closes after handing the order to payment, so it is not left behind
			// that screen.
			finish();
		} else if ("去评价".equals(text)) {
			Intent intent = new Intent(this, TakeoutToCommentActivity.class);
			intent.putExtra("foodorder", order);
			startActivity(intent);
		}
	}

	private void confirm(String question, final String type) {
		new AlertDialog.Builder(this).setMessage(question).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Recorded only once the user confirms, so a dismissed dialog leaves the
						// previous operation as it was.
						operation = type;
						showProgressDialog();
						FoodApi.foodOrderOperaton(handler, FoodOrderDetailActivity.this, user.getSessionid(),
								order.getId(), type, URLS.FOOD_ORDER_OPERATION);
					}
				}).show();
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
