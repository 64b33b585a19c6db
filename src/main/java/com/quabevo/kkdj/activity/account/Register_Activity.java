/*
 * Registers a new account with a phone number, an SMS code, a password typed twice and an optional
 * invite code. The caller may pass register_type 2 with fridend_code to prefill the invite field;
 * any other value, or none, leaves that field as the layout has it. The code button checks the
 * phone, requests a code with UserApi.getRandom and starts a countdown that keeps the button
 * disabled. The register button requires the agreement to be ticked and every field to be filled
 * and matching before it calls UserApi.register. Replies arrive in handleMsg: 3023 closes the
 * screen, and the other codes show the server message and close the progress dialog.
 */
package com.quabevo.kkdj.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * @Description 注册界面
 */
public class Register_Activity extends BaseActivity implements MyTitleViewLeft.BackListener,
		View.OnClickListener {
	private String TAG = "RegisterActivity";
	private EditText et_phone, et_phoneCode, et_password1, et_password2,
			et_yaoqingma;
	private MyTitleViewLeft mMyTitleViewLeft;
	private Button btn_get_random, btn_register;
	private ImageView iv_xuanzhe;
	Context context;
	/**
	 * The agreement starts ticked; each tap on iv_xuanzhe flips this flag and swaps the image, and
	 * registering is refused while it is false.
	 */
	private boolean agreed = true;
	private String random_, fridend_code;
	private int register_type; // 注册方式，为 2 时带入邀请码
	private TextView tv_xieyi;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// The value is 1 when the extra is absent; only 2 changes how the screen behaves.
		register_type = getIntent().getIntExtra("register_type", 1);
		// fridend_code is read only for type 2; otherwise it stays null and findViews does not
		// touch the invite field.
		if (register_type == 2) {
			fridend_code = getIntent().getStringExtra("fridend_code");
		}
		context = this;
		findViews();
		setListeners();
	}

	@Override
	protected void findViews() {
		mMyTitleViewLeft = ((MyTitleViewLeft) findViewById(R.id.top_title));
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setLeftText("注册");

		et_phone = (EditText) findViewById(R.id.et_Phone);
		et_phoneCode = (EditText) findViewById(R.id.et_phoneCode);
		et_password1 = (EditText) findViewById(R.id.et_password1);
		et_password2 = (EditText) findViewById(R.id.et_password2);
		et_yaoqingma = (EditText) findViewById(R.id.et_yaoqingma);
		btn_get_random = (Button) findViewById(R.id.btn_get_random);
		btn_register = (Button) findViewById(R.id.btn_register);
		iv_xuanzhe = (ImageView) findViewById(R.id.iv_xuanzhe);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		if (register_type == 2) {
			// A null or empty code sets the field to "" rather than passing null to setText.
			if (!StringUtil.isNullOrEmpty(fridend_code)) {
				et_yaoqingma.setText(fridend_code);
			} else {
				et_yaoqingma.setText("");
			}
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 3023: // 注册成功
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			dismissProgressDialog();

			finish();
			finish();
			break;
		case 3234: // 注册error
			// On error the screen stays open with the input kept, so the user can correct it and
			// try again.
			showToastMsgLong(msg.obj.toString());
			dismissProgressDialog();
			break;
		case 6543: // 获取随机码成功
			showToastMsgLong(msg.obj.toString());
			dismissProgressDialog();
			break;
		case 6753: // 获取随机码失败
			showToastMsgLong(msg.obj.toString());
			dismissProgressDialog();
			break;
		}
	}

	@Override
	protected void setListeners() {
		btn_get_random.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		iv_xuanzhe.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_random: // 获取随机码
			String phone = et_phone.getText().toString();
			if (StringUtil.isNullOrEmpty(phone)) {
				showToastMsg("请输入手机号");
				break;
			} else {
				if (!StringUtil.isMobiPhoneNum(phone)) {
					showToastMsg("请输入正确的手机号");
					break;
				} else {
					showProgressDialog();
					UserApi.getRandom(handler, context, phone, "1",
							URLS.URL_GETRANDOM);
					// The countdown starts 100 ms after the request is sent and runs whatever the
					// reply turns out to be.
					handler.postDelayed(runTime, 100);
				}
			}
			break;
		case R.id.iv_xuanzhe:// 是否选择协议
			if (agreed) {
				iv_xuanzhe.setBackgroundResource(R.drawable.weixuanzhong);
				agreed = false;
			} else {
				iv_xuanzhe.setBackgroundResource(R.drawable.xuanzhong);
				agreed = true;
			}
			break;
		case R.id.tv_xieyi:// 注册协议
			jumpToPage(AggrementActivity.class);
			break;
		case R.id.btn_register:// 注册
			// Checks run in this order: agreement, phone present, code present, both passwords
			// present, passwords equal; the first failure shows a toast and nothing is sent. The
			// phone format is checked only when a code is requested, not here.
			if (!agreed) {
				showToastMsg("请同意快快到家服务协议");
				break;
			} else {
				String phone2 = et_phone.getText().toString();
				if (StringUtil.isNullOrEmpty(phone2)) {
					showToastMsg("请输入手机号");
					break;
				} else {
					String verify_code = et_phoneCode.getText().toString();
					if (StringUtil.isNullOrEmpty(verify_code)) {
						showToastMsg("请输入验证码");
						break;
					} else {
						String pwd = et_password1.getText().toString();
						if (StringUtil.isNullOrEmpty(pwd)) {
							showToastMsg("密码不能为空");
							break;
						} else {
							String pwd2 = et_password2.getText().toString();
							if (StringUtil.isNullOrEmpty(pwd2)) {
								showToastMsg("重复密码密码不能为空");
								break;
							} else {
								// The two entries are compared exactly as typed, so "abc" and "abc
								// " differ and are rejected.
								if (!et_password1
										.getText()
										.toString()
										.equals(et_password2.getText()
												.toString())) {
									showToastMsg("两次密码不一致");
									break;
								} else {
									showProgressDialog();
									// The invite field is sent as typed and may be empty;
									// handleMsg closes the dialog when either the success or the
									// error reply arrives.
									UserApi.register(handler, context, phone2,
											verify_code, pwd, et_yaoqingma
													.getText().toString(), "1",
											URLS.URL_REGISTER);
								}
							}
						}
					}
				}
			}
			break;
		}
	}

	/******************************** 获取随机码 **********************************/
	private final int duration = 60;// 定义时间
	/**
	 * Starting from 60, the first tick shows "60秒重发" and leaves 59, then the tick repeats each
	 * second with the button disabled. The tick that shows "1秒重发" brings time to 0 and calls
	 * resetGetRandom.
	 */
	private int time = duration;// 当前时间
	// 验证码倒计时
	private Runnable runTime = new Runnable() {// 每秒更新一次
		@Override
		public void run() {
			btn_get_random.setText(time + "秒" + "重发");
			time--;
			if (time <= 0) {
				resetGetRandom();
			} else {
				handler.postDelayed(runTime, 1000);
				btn_get_random.setEnabled(false);
			}
		}
	};

	private void resetGetRandom() {
		btn_get_random.setText("获取验证码");
		time = duration;
		btn_get_random.setEnabled(true);
		// Removing the pending callback ends the loop, so the next code request counts down again
		// from duration.
		handler.removeCallbacks(runTime);
	}
}
