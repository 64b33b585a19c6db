/*
 * Builds the takeout order confirmation screen and submits the order. It reads the cart and the
 * shop's fee and discount settings from the launching intent, then shows a delivery address, a
 * payment choice, one row per item and a computed total. onCreate binds the views, applies a
 * default pay type, reads the intent through set() and requests the default address. onResume
 * reloads the stored user and recomputes the total and the item rows, so set() must already have
 * filled list. Network replies arrive in handleMsg by message code and picker screens reply in
 * onActivityResult; both update the pay flags, voucher and address that setTotalPrice and
 * makeOrder read.
 */
package com.quabevo.kkdj.activity.waimai.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.account.LoginActivity;
import com.quabevo.kkdj.activity.account.PaymentActivity;
import com.quabevo.kkdj.activity.account.address.AddressActivity;
import com.quabevo.kkdj.activity.groupbuy.order.VarCharActivity;
import com.quabevo.kkdj.activity.takeout.order.FoodOrderDetailActivity;
import com.quabevo.kkdj.api.AddressApi;
import com.quabevo.kkdj.api.FoodApi;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.bean.FoodsOrderCacoResp;
import com.quabevo.kkdj.bean.TakeoutAddressBean;
import com.quabevo.kkdj.bean.TakeoutAddressBeanResp;
import com.quabevo.kkdj.bean.TakeoutOrderDestailsBean;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.bean.VouChersBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.popwin.ChooseFoodSendTimePop;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own title-bar back listener and as the click listener for every row registered in
 * setListeners, so each clickable row needs a case in onClick.
 */
public class MakeOrderActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		View.OnClickListener {

	private final String TAG = "MakeOrderActivity";
	private MyTitleViewLeft mMyTitleViewLeft;
	private TakeoutAddressBean TakeoutAddressBean_;
	private TextView tv_receivername, tv_receivermobile, tv_address,
	tv_youhui_type, tv_peisong_time, tv_price, tv_isorder,
	tv_orderbeizhu, tv_youhuijuan_number;
	private TextView tv_cut_youhui, tv_cut_fei, tv_peisong_fei, tv_canhe_price;
	private LinearLayout ll_peisong_time, lay_peisong_fei, lay_cut_youhui,
	        lay_cut_fei, lay_canhefei;
	private LinearLayout addr_lay, ll_zhifubao, ll_yue;
	private RelativeLayout ll_bill;
	private RelativeLayout ll_youhuijian, ll_remark;
	private CheckBox cb_weixin, cb_zhifubao, cb_yue, cb_yinlian;
	private Button btn_post;

	private Context mContext;
	float sum;
	int  food_totlenum;
	/**
	 * Shop settings read in set(). ship_free and box_free are added to the total. cut_free is
	 * granted once the goods sum reaches limit. limit1/limit2 pick between cut1 and cut2. money_
	 * holds the total before any discount and is sent to the voucher picker.
	 */
	private double ship_free, cut_free, limit, box_free, limit1, limit2,
	        cut1, cut2, money_ ;
	/**
	 * Assigned in onCreate, so it points at the most recently created instance of this screen.
	 */
	public static MakeOrderActivity instance;
	String shipfee;
	double box_fee = 0;
	private double total_price;
	private String food_totleprivice;
	private float food_price;// 单个总价格
	private int card_id, is_fu, is_piao;
	private String shop_id;
	private int total_num;
	private boolean IsChooseYouhuijuan;
	
	/**
	 * remark is written by both the remark result (2001) and the invoice result (2002).
	 * rematk_taitou is sent as piao_tou only when an invoice is requested.
	 */
	private String remark = "", rematk_taitou = "";
	private String sendFee = "", type = "";

	private UserBean user;
	private VouChersBean vouChers;

	private ChooseFoodSendTimePop pop;
	/**
	 * Handed to the send-time popup and compared in checkSendTime; if either one is null or empty,
	 * checkSendTime returns false.
	 */
	private String startTime, endTime;// 起始时间和结束时间

	Date currentTime;

	FoodsOrderCacoResp cacoResp;
	private TakeoutAddressBeanResp resp_;
	private LinearLayout ll_goods;

	/**
	 * Order matters here: findViews must run before setListeners, DefaultPayType and set(),
	 * because all of them use the bound view fields. set() runs after DefaultPayType, so the
	 * shop's is_fu setting overrides the default pay choice.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_order_food);
		mContext = this;
		instance = this;
		// 控件
		findViews();
		// 监听
		setListeners();
		DefaultPayType();
		set();// 设置配送费和优惠
		// 是否有默认地址
		getDefaultAddress();

	}
   /**设置商家运费与满减活动**/
	private void set() {
		// Read once from the launching intent in onCreate. Missing numeric extras fall back to 0,
		// so a shop with no settings gets no fees and no discounts.
		list = (List<FoodBean>) getIntent().getSerializableExtra("list");
		shop_id = getIntent().getStringExtra("shop_id");
		
		ship_free = getIntent().getDoubleExtra("ship_free", 0);
		cut_free = getIntent().getDoubleExtra("cut_free", 0);
		limit = getIntent().getDoubleExtra("limit", 0);
		box_free = getIntent().getDoubleExtra("box_free", 0);
		limit1 = getIntent().getDoubleExtra("limit1", 0);
		limit2 = getIntent().getDoubleExtra("limit2", 0);
		cut1 = getIntent().getDoubleExtra("cut1", 0);
		cut2 = getIntent().getDoubleExtra("cut2", 0);
		is_fu = getIntent().getIntExtra("is_fu", 0);
		is_piao = getIntent().getIntExtra("is_piao", 0);
		// This runs after DefaultPayType in onCreate, so it decides the default. Only is_fu == 1
		// offers and preselects online payment; any other value forces offline payment.
		if (is_fu == 1) {// 是否允许线上支付
			ll_zhifubao.setVisibility(View.VISIBLE);

			IsalipayPay = true;
			IsWeiXinPay = false;
			IsYinLianPay = false;
			IsBalancePay = false;
			cb_zhifubao.setChecked(true);
			cb_yue.setChecked(false);

		} else {
			ll_zhifubao.setVisibility(View.GONE);

			IsalipayPay = false;
			IsWeiXinPay = false;
			IsYinLianPay = false;
			IsBalancePay = true;
			cb_zhifubao.setChecked(false);
			cb_yue.setChecked(true);
		}

		if (is_piao == 1) {// 是否开具发票
			ll_bill.setVisibility(View.VISIBLE);
		} else {

			ll_bill.setVisibility(View.GONE);
		}
	}
	//	设置总计商品价格
	public void setTotalPrice() {
		// Recomputes the displayed total from list and the current pay and voucher state. It runs
		// on every resume, on each pay-type click and after a voucher is chosen, so it must not
		// depend on call count. Each run resets the discounts before recomputing them.
		DecimalFormat df = new DecimalFormat("######0.00");
		double new_cut_freee = 0;
		double limit_cut_freee = 0;
		double youhui_cut_freee = 0;
		money_=0;
		if (list != null) {
			// These locals shadow the fields of the same name, so the fields food_price and
			// total_num are left untouched by this computation.
			double food_price = 0;
			int total_num = 0;
			for (int i = 0; i < list.size(); i++) {
				FoodBean goods = list.get(i);
				System.out.println("---goods---"+ goods);
				// Items with a count of zero or less add nothing to the sum or the count.
				if (goods.getNum()>0) {
					food_price += goods.getPrice()*goods.getNum();
					total_num = total_num + goods.getNum();
				}
 
			}
		
			// Discounts apply only when online payment is selected; offline payment hides both
			// discount rows and charges the full sum plus fees.
			if(IsalipayPay){
				if(!IsChooseYouhuijuan){ //没有选择优惠券
    		    // New-user cut: it applies only when is_new equals "1" and the goods sum reaches
    		    // limit. With limit 20, cut_free 5 and goods worth 25, the cut is 5; with goods
    		    // worth 18 it is 0. A null is_new also leaves the cut at 0.
    		    if (user.getIs_new() != null) {
    			if (user.getIs_new().equals("1")) {//新用户满减活动
    				if (food_price >= limit) {
    				    new_cut_freee = cut_free;
    				}
    			} else {//不是新客户
    				new_cut_freee = 0;
    		          		}  
		   }
		if (new_cut_freee <= 0) {
			lay_cut_fei.setVisibility(View.GONE);
		} else {

		    lay_cut_fei.setVisibility(View.VISIBLE);
		    tv_cut_fei.setText("￥-"
		     + new_cut_freee);
		}
			// Tiered cut, tested with strict greater-than on the sum after the new-user cut. With
			// limit1 30, limit2 50, cut1 3 and cut2 8: goods 60 minus 5 gives 55 > 50, so cut2 =
			// 8; goods 40 minus 5 gives 35, so cut1 = 3; exactly 30 gets no tiered cut.
			if (food_price - new_cut_freee > limit1) {

					if (food_price - new_cut_freee > limit2) {

					limit_cut_freee = cut2;
				} else {

					limit_cut_freee = cut1;
				}

				lay_cut_youhui.setVisibility(View.VISIBLE);
				tv_youhui_type.setText("立减活动");
				tv_cut_youhui.setText("￥-"
						+ df.format(limit_cut_freee));

			} else {
				limit_cut_freee = 0;
				lay_cut_youhui.setVisibility(View.GONE);

			}
	}else{   //选择优惠券
		// With a voucher chosen, the voucher amount replaces both the new-user cut and the tiered
		// cut; only a positive voucher amount is shown and subtracted.
		lay_cut_fei.setVisibility(View.GONE);
		
		if(vouChers!=null){
			if(vouChers.getMoney()>0){
		    youhui_cut_freee = vouChers.getMoney();
			lay_cut_youhui.setVisibility(View.VISIBLE);
			tv_youhui_type.setText("优惠券");
			tv_cut_youhui.setText("￥-"
					+ df.format(vouChers.getMoney()));
		}else{
			youhui_cut_freee = 0;
			lay_cut_youhui.setVisibility(View.GONE);
		}
        }else{
        	youhui_cut_freee = 0;
			lay_cut_youhui.setVisibility(View.GONE);
        }
	}
			}else{   //选择线下支付
				lay_cut_fei.setVisibility(View.GONE);
				lay_cut_youhui.setVisibility(View.GONE);
				
			}
			
			// money_ is the pre-discount total. For example, goods 60, ship_free 4 and box_free 2
			// give money_ 66; minus the new-user cut 5 and the tiered cut 8, the total is 53.
			money_ = food_price +ship_free+box_free;
			double total_price = food_price+ship_free+box_free - new_cut_freee
			- limit_cut_freee - youhui_cut_freee;
			
			if (ship_free > 0) {
				tv_peisong_fei.setText("￥" + df.format(ship_free));
				lay_peisong_fei.setVisibility(View.VISIBLE);
			} else {
				lay_peisong_fei.setVisibility(View.GONE);

			}

			if (box_free > 0) {
				lay_canhefei.setVisibility(View.VISIBLE);
				tv_canhe_price.setText("￥" + df.format(box_free));
			} else {
				lay_canhefei.setVisibility(View.GONE);

			}  
			// The "######0.00" pattern always prints two decimals and at least one integer digit,
			// so 53 becomes "53.00".
			tv_price.setText("总计: "
					+ df.format(total_price) + "元");
		} else {
			// list is null only when the launching intent carried no "list" extra.
			showToastMsg("未获取到订单信息");
		}

	}	
		/***************************************************************************************/
	@Override
	protected void onResume() {
		// The user is re-read from the local database on every resume, so a login done in
		// LoginActivity takes effect on return. user must be set before setTotalPrice, which reads
		// its is_new field.
		super.onResume();
		// 获取用户信息
		user = new UserDBUtils(mContext).getDbUserData();
		getData();
		setTotalPrice();
		setGoodsData();
		
	}

	/**
	 * Dispatches replies posted to handler. 10109 and 10110 answer the order submission, 10111 and
	 * 10112 answer the default-address request, and 10115 comes from the send-time popup.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10109:// 保存订单信息成功
			
			// Both submit outcomes dismiss the progress dialog and re-enable the submit button
			// that makeOrder disabled.
			dismissProgressDialog();
			btn_post.setClickable(true);
			
			// 刷新user的is_new字段
				String is_new_user = user.getIs_new();
				// A user who was new asks for a user refresh, because the stored is_new flag
				// decides whether the new-user cut applies on the next order.
				if ("1".equals(is_new_user)) {
					UserApi.refreshUser(handler, MakeOrderActivity.this, user.getSessionid(),URLS.REFRESH_USER);
					
				}
			addData();
			// 新的生成订单信息的接口..
			TakeoutOrderDestailsBean food_order = (TakeoutOrderDestailsBean) msg.obj;
			// Online payment continues to PaymentActivity with pay_type 3 and the returned order.
			// Offline payment opens the order detail by id. In both cases this screen then
			// finishes, so going back does not reach the submitted form.
			if (IsalipayPay) {

				Intent intent = new Intent(MakeOrderActivity.this,
						PaymentActivity.class);
				intent.putExtra("food_order", food_order);
				intent.putExtra("pay_type", 3);// 外卖
				startActivity(intent);
				
			} else {
				Intent intent = new Intent(MakeOrderActivity.this,
						FoodOrderDetailActivity.class);// 开始生成后跳转到订单详情
				intent.putExtra("foodorderid", food_order.getId() + "");
				startActivity(intent);
			}

			finish();

			break;
		case 10110:// 保存订单信息失败
			dismissProgressDialog();
			btn_post.setClickable(true);
			showToastMsg(msg.obj.toString());
			break;

		case 10111:// 获取默认收货地址的信息

			resp_ = (TakeoutAddressBeanResp) (msg.obj);
			// Only the first returned address is used as the default. An empty list leaves the
			// labels as they were. If name, phone and address are all empty, the user is prompted
			// to pick an address.
			if (resp_.getData().size() > 0) {
				if (resp_ != null) {
					TakeoutAddressBean_ = resp_.getData().get(0);

					tv_receivername.setText(resp_.getData().get(0).getName());
					tv_receivermobile.setText("手机号:"
							+ resp_.getData().get(0).getPhone());
					tv_address.setText("收货地址："
							+ (resp_.getData().get(0).getAddress() != null ? (resp_
									.getData().get(0).getAddress() + resp_
									.getData().get(0).getHouse_number()) : ""));
					if (StringUtil.isNullOrEmpty(TakeoutAddressBean_.getName())
							&& StringUtil.isNullOrEmpty(TakeoutAddressBean_
									.getPhone())
							&& StringUtil
									.isNullOrEmpty(TakeoutAddressBean_
											.getAddress())) {
						wudizhi();
					}
				} else {
					wudizhi();
				}
			}
			break;
		case 10112:
			wudizhi();
			break;
		// The popup posts the chosen time text here; that label text is later sent as send_time.
		case 10115:// 配送时间结果
			if (msg.obj != null) {

				tv_peisong_time.setText(msg.obj.toString());
			}
			break;
		default:
			break;
		}

	}

	private void addData() {
		// Stores the string "1" under the "foods" preference key after a successful order.
		PreferencesManager.getInstance().putString("foods", 1+"");

	}

	/**
	 * Binds every view field used elsewhere; all later methods assume these lookups succeeded.
	 */
	@Override
	protected void findViews() {
		mMyTitleViewLeft = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);// 是否显示
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setLeftText("提交订单");

		tv_receivername = (TextView) findViewById(R.id.tv_receivername);
		tv_receivermobile = (TextView) findViewById(R.id.tv_receivermobile);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_peisong_time = (TextView) findViewById(R.id.tv_peisong_time);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_canhe_price = (TextView) findViewById(R.id.tv_canhe_price);
		tv_peisong_fei = (TextView) findViewById(R.id.tv_peisong_fei);
		tv_isorder = (TextView) findViewById(R.id.tv_isorder);
		tv_orderbeizhu = (TextView) findViewById(R.id.tv_orderbeizhu);
		tv_youhuijuan_number = (TextView) findViewById(R.id.tv_youhuijuan_number);

		ll_peisong_time = (LinearLayout) findViewById(R.id.ll_peisong_time);
		addr_lay = (LinearLayout) findViewById(R.id.addr_lay);
		ll_zhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
		ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
		ll_remark = (RelativeLayout) findViewById(R.id.ll_remark);
		ll_bill = (RelativeLayout) findViewById(R.id.ll_bill);
		ll_youhuijian = (RelativeLayout) findViewById(R.id.ll_youhuijian);
		lay_cut_youhui = (LinearLayout) findViewById(R.id.lay_cut_youhui);
		tv_cut_youhui = (TextView) findViewById(R.id.tv_cut_youhui);
		lay_cut_fei = (LinearLayout) findViewById(R.id.lay_cut_fei);
		tv_cut_fei = (TextView) findViewById(R.id.tv_cut_fei);
		tv_youhui_type = (TextView) findViewById(R.id.tv_youhui_type);
		lay_peisong_fei = (LinearLayout) findViewById(R.id.lay_peisong_fei);
		lay_canhefei = (LinearLayout) findViewById(R.id.lay_canhefei);
		cb_zhifubao = (CheckBox) findViewById(R.id.cb_zhifubao);
		cb_yinlian= (CheckBox) findViewById(R.id.cb_yinlian);
		cb_yue = (CheckBox) findViewById(R.id.cb_yue);
		ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
		
		btn_post = (Button) findViewById(R.id.btn_post);

	}

	/**
	 * Registers this activity for the address, time, pay, remark, invoice, voucher and submit
	 * rows; each click is dispatched in onClick by view id.
	 */
	@Override
	protected void setListeners() {
		addr_lay.setOnClickListener(this);
		ll_peisong_time.setOnClickListener(this);
		ll_zhifubao.setOnClickListener(this);
		ll_yue.setOnClickListener(this); 
		ll_remark.setOnClickListener(this);
		ll_bill.setOnClickListener(this);
		btn_post.setOnClickListener(this);
		ll_youhuijian.setOnClickListener(this);
	}

	private void getData() {
	}

	@Override
	public void onClick(View v) {
		// Submitting requires a logged-in user, identified by a nonzero id; otherwise the login
		// screen opens instead of posting.
		switch (v.getId()) {
		case R.id.btn_post:
			if (user.getId()!=0) {
				makeOrder();
			} else {
				jumpToPage(LoginActivity.class);
			}

			break;
		case R.id.addr_lay:// 收货地址
			Bundle bun = new Bundle();
			bun.putBoolean("isBack", true);
			// The address picker is opened with request code 12. The chosen address comes back
			// through onActivityResult, which dispatches on result code 12.
			jumpToPage(AddressActivity.class, bun, true, 12, false);

			break;
		case R.id.ll_zhifubao:// 选择支付宝支付
			IsalipayPay = true;
			IsWeiXinPay = false;
			IsYinLianPay = false;
			IsBalancePay = false;
			cb_zhifubao.setChecked(true);
			cb_yue.setChecked(false);
			// Switching the pay type reruns setTotalPrice, because discounts exist only for online
			// payment.
			setTotalPrice();

			break;
		case R.id.ll_yue:// 选择线下支付
			IsalipayPay = false;
			IsWeiXinPay = false;
			IsYinLianPay = false;
			IsBalancePay = true;
			cb_zhifubao.setChecked(false);
			cb_yue.setChecked(true);
			setTotalPrice();

			break;

		case R.id.ll_peisong_time:// 送餐时间
			// The popup receives handler so the chosen time comes back as message 10115.
			pop = new ChooseFoodSendTimePop(mContext, handler, startTime,
					endTime);
			pop.showAtLocation((View) findViewById(R.id.lay_add_order), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			break;
		case R.id.ll_remark:// 备注
			Intent intent = new Intent(mContext, FoodOrderRemarkActivity.class);
			startActivityForResult(intent, 2001);

			break;
		case R.id.ll_bill:// 留言activtity
			Intent inte = new Intent(mContext, LiuYanActivity.class);
			startActivityForResult(inte, 2002);
			break;
		case R.id.ll_youhuijian:// 优惠券
		
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			// The voucher picker receives the pre-discount total money_ so it can judge which
			// vouchers apply.
			bundle.putDouble("money", money_);
			jumpToPage(VarCharActivity.class, bundle, true, 666, false);

			break;
		case R.id.left_imv:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * After DefaultPayType, set() or a pay click, exactly one of IsalipayPay and IsBalancePay is
	 * true; IsWeiXinPay and IsYinLianPay are only ever set false.
	 */
	private boolean IsalipayPay, IsWeiXinPay, IsYinLianPay, IsBalancePay;

	/**
	 * Preselects online payment; set() runs right after it in onCreate and may switch to offline.
	 */
	private void DefaultPayType() {

		IsalipayPay = true;
		IsWeiXinPay = false;
		IsYinLianPay = false;
		IsBalancePay = false;
		cb_zhifubao.setChecked(true);
		cb_yue.setChecked(false);

	}

	/**
	 * 获取默认的收货地址
	 */
	private void getDefaultAddress() {
		// Reads the user locally because the field user is still unset at this point in onCreate;
		// onResume fills it later.
		UserBean user = new UserDBUtils(MakeOrderActivity.this).getDbUserData();
		AddressApi.getDefaultTakeOutAddress(handler, mContext, user
				.getSessionid() + "", URLS.GETDEFAULT_TAKEOUT_ADDRESS);
	}

	/** 其他页面的返回数据 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode rather than requestCode, so each picker screen must return the
		// code that is matched here: 12, 110, 2001 or 2002.
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {

		case 12:// 选择地址
			TakeoutAddressBean_ = (TakeoutAddressBean) data.getExtras()
					.getSerializable("addr");
			Log.i("TakeoutAddressBean_------------------------",
					TakeoutAddressBean_ + "");
			if (TakeoutAddressBean_ != null) {
				tv_receivername.setText(TakeoutAddressBean_.getName());
				tv_receivermobile.setText(TakeoutAddressBean_.getPhone());

				Log.i("Takeout------------------------", tv_receivername + "");
				tv_address.setText("收货地址："
						+ (TakeoutAddressBean_.getAddress() != null ? (TakeoutAddressBean_
								.getAddress() + TakeoutAddressBean_
								.getHouse_number()) : ""));
			}
			break;
		case 110:
			vouChers = (VouChersBean) data
					.getSerializableExtra("VouChersBean");
			// A chosen voucher puts setTotalPrice in voucher mode, which drops the new-user and
			// tiered cuts in favour of the voucher amount.
			if (vouChers != null) {
				IsChooseYouhuijuan = true;
				setTotalPrice();
				tv_youhuijuan_number.setText("已选择优惠券");
			} else {
				IsChooseYouhuijuan = false;
			}
			break;
		case 2001:// 添加的备注
			remark = data.getStringExtra("remark");
			tv_orderbeizhu.setText(remark);
			break;
		case 2002:// 0:不需要,1：需要
			// The invoice screen's remark is displayed in tv_isorder. makeOrder treats the text
			// "否" there as no invoice, and any other text as an invoice request with this title.
			remark = data.getStringExtra("remark");
			rematk_taitou = data.getStringExtra("remark_taitou");
			tv_isorder.setText(remark);
			break;
		default:
			break;
		}

	}

	/**
	 * Starts empty; set() replaces it with the intent's "list" extra, which may be null.
	 */
	private List<FoodBean> list = new ArrayList<FoodBean>();// 点餐页面该店铺中添加的菜

	/**
	 * 提交订单
	 */
	private void makeOrder() {
		// Builds the order JSON: a foods array of {id, number} for every item in list, including
		// zero-count items, plus pay type, session, shop, optional voucher, address, send time,
		// optional note and invoice fields. Validation reads the displayed labels, not the address
		// object.
		JsonArray foods = new JsonArray();
		JsonObject order = new JsonObject();
		for (int i = 0; i < list.size(); i++) {
			JsonObject food = new JsonObject();
			food.addProperty("id", list.get(i).getId());
			food.addProperty("number", list.get(i).getNum());
			foods.add(food);
		}
		String phone;
		String addrs;
		String reciver_;
		// 获取人手机号
		addrs = tv_address.getText().toString();
		phone = tv_receivermobile.getText().toString();

		reciver_ = tv_receivername.getText().toString();
		if (!StringUtil.isNullOrEmpty(phone)
				&& !StringUtil.isNullOrEmpty(reciver_)
				&& !StringUtil.isNullOrEmpty(addrs)) {

			order.add("foods", foods);

			if (!IsalipayPay && !IsBalancePay && !IsWeiXinPay && !IsYinLianPay) {
				showToastMsg("请选择支付方式");
			} else {

				// Pay codes sent to the server: "1" for online and "5" for offline.
				if (IsalipayPay) {// 支付宝
					order.addProperty("pay_type", "1");
				} else if (IsBalancePay) {// 线下支付
					order.addProperty("pay_type", "5");
				}

				order.addProperty("sessionid", user.getSessionid());
				order.addProperty("shop_id", shop_id);

				// card_id is sent only for a voucher with a nonzero id.
				if (vouChers != null) {
					if (vouChers.getId() != 0)
						order.addProperty("card_id", vouChers.getId());
				}
				order.addProperty("address_id", TakeoutAddressBean_.getId()
						+ "");
				Log.i("TakeoutAddressBean_.getId()",
						TakeoutAddressBean_.getId() + "---------------");
				order.addProperty("send_time", tv_peisong_time.getText()
						.toString());
				// The note is omitted while the label still shows its placeholder text.
				if (!"请填写备注".equals(tv_orderbeizhu.getText().toString())) {
					order.addProperty("descr", tv_orderbeizhu.getText()
							.toString());
				}

				if (tv_isorder.getText().toString().equals("否")) {
					order.addProperty("is_piao", "0");
				} else {
					order.addProperty("is_piao", "1");
					order.addProperty("piao_tou", rematk_taitou);
				}
				

				FoodApi.savaFoodOrder(handler, mContext,
						order.toString(), URLS.SAVE_FOOD_ORDER);
				// Submit stays disabled until a 10109 or 10110 reply re-enables it, which blocks a
				// second post of the same order.
				btn_post.setClickable(false);
				// If an order detail screen has a live handler, it is sent message 10134 with arg1
				// 1001.
				if(FoodOrderDetailActivity.handler_!=null){
				Message m = FoodOrderDetailActivity.handler_
						.obtainMessage(10134);
				m.arg1 = 1001;
				m.sendToTarget();
				}
			}

		} else {
			wudizhi();
		}

	}

	/**
	 * Shows a single-button prompt whose confirm opens the address picker with request code 11 and
	 * type 0; the right button is hidden, so confirm is the only way out besides cancel.
	 */
	public void wudizhi() {
		final AlertDialog dlg = new AlertDialog.Builder(MakeOrderActivity.this)
				.create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_takeout_kaitong);

		TextView tv_title = (TextView) window
				.findViewById(R.id.tv_takeout_title);
		TextView tv_content = (TextView) window
				.findViewById(R.id.tv_takeout_content);
		tv_title.setText("提示");
		tv_title.setTextColor(Color.BLACK);
		tv_content.setText("暂无默认收货地址，快去选择一个吧");
		Button left = (Button) window.findViewById(R.id.btn_takeout_left);
		Button right = (Button) window.findViewById(R.id.btn_takeout_right);
		left.setTextColor(Color.BLUE);
		left.setText("确定");
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bun = new Bundle();
				bun.putBoolean("isBack", true);
				bun.putInt("type", 0);
				jumpToPage(AddressActivity.class, bun, true, 11, false);
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * Shows a success dialog with a single visible button that finishes this screen.
	 */
	public void showOk() {
		final AlertDialog dlg = new AlertDialog.Builder(MakeOrderActivity.this)
				.create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_check_kaitong);

		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
		tv_title.setText("提示");
		tv_title.setTextColor(Color.BLACK);
		tv_content.setText("恭喜您，提交订单成功，我们会尽快为您发货的！");
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setTextColor(Color.BLUE);
		left.setText("确定");
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * 判断现在的时间是否超过配送时间
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean checkSendTime() {
		// Both times are parsed with the same "kk:mm" pattern, so only hour and minute are
		// compared. End "21:30" with now "20:15" gives true, and end equal to now also counts as
		// in time. A parse failure leaves the result false.
		boolean inTime = false;

		if (!StringUtil.isNullOrEmpty(startTime)
				&& !StringUtil.isNullOrEmpty(endTime)) {
			
			String currentTime = getCurrentTime();
			SimpleDateFormat formart;
			try {
				formart = new SimpleDateFormat("kk:mm");
				Date end = formart.parse(endTime);
				Date current = formart.parse(currentTime);
				if (end.compareTo(current) >= 0) {
					inTime = true;
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else {
			showToastMsg("未获取到起止配送时间");

		}
		return inTime;
	}

	/**
	 * The "kk" pattern counts hours 1–24, so half past midnight formats as "24:30", not "00:30".
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		Date currentTime = new Date();
		SimpleDateFormat format = new SimpleDateFormat("kk:mm");// 24小时制
		return format.format(currentTime);
	}
	
	//设置订单中商品信息
	public void setGoodsData() {

		// Clears and rebuilds the rows on each resume so they are not duplicated. Each item gets
		// its name and its price with two decimals followed by "*" and the count.
		LayoutInflater inflater = getLayoutInflater();
		ll_goods.removeAllViews();
		DecimalFormat df = new DecimalFormat("######0.00");
			for (int i = 0; i < list.size(); i++) {

				FoodBean bean = list.get(i);

				View layout = inflater.inflate(R.layout.item_checked_food_list,
						null);

				TextView tv_good_name = (TextView) layout
						.findViewById(R.id.tv_waimainame);
				TextView tv_good_number = (TextView) layout
						.findViewById(R.id.tv_waimainum);
				String name = bean.getFoodName();
				tv_good_number.setText(" \uffe5" + df.format(bean.getPrice()) + "*"
						+ bean.getNum());
				tv_good_name.setText(name);

				ll_goods.addView(layout);
			}
		

	}
	/**
	 * The title-bar back action closes this screen without saving anything.
	 */
	@Override
	public void onBackClick() {
		finish();

	}

}
