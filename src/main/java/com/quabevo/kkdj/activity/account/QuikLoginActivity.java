/*
 * Logs a user in with a phone number and an SMS code. The code button checks the number, asks
 * UserApi.getRandom for a code and starts a countdown on the shared handler that keeps the button
 * disabled until it ends. The login button sends the number and code through UserApi.quick_login.
 * Replies come back to handleMsg on the same handler. On login success, LoginActivity is closed
 * through AppManager along with this screen; errors and code replies only show a toast and close
 * the progress dialog.
 */
package com.quabevo.kkdj.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quabevo.kkdj.AppManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * @Description 短信快捷登录
 */
public class QuikLoginActivity extends BaseActivity implements MyTitleViewLeft.BackListener {
	Context context;
	private EditText et_userPhone, et_phoneCode;
	private MyTitleViewLeft mMyTitleViewLeft;
	private Button btn_get_random, btn_enter;
	private TextView tv_xieyi;
	private String random_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_login);
		context = this;
		initView();
		setListeners();
	}

	private void initView() {
		mMyTitleViewLeft = ((MyTitleViewLeft) findViewById(R.id.top_title));
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setLeftText("快捷登录");

		et_userPhone = (EditText) findViewById(R.id.et_userPhone);
		et_phoneCode = (EditText) findViewById(R.id.et_phoneCode);
		btn_get_random = (Button) findViewById(R.id.btn_get_random);
		btn_enter = (Button) findViewById(R.id.btn_enter);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);

	}
	@Override
	protected void findViews() {

	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 2012:// 短信快捷登录成功
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			// 关闭登录页面
			AppManager.getAppManager().finishActivity(LoginActivity.class);
			dismissProgressDialog();
			finish();
			break;
		case 2130:// 短信快捷登录error
			showToastMsgLong(msg.obj.toString());
			dismissProgressDialog();
			break;

		// Success and failure of the code request are handled the same way: the server message is
		// shown and the dialog is closed. The countdown keeps running in both cases.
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
		btn_get_random.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取随机码
				String phone = et_userPhone.getText().toString();
				if (StringUtil.isNullOrEmpty(phone)) {
					showToastMsg("请输入手机号");
				} else {
					if (!StringUtil.isMobiPhoneNum(et_userPhone.getText()
							.toString())) {
						showToastMsg("请输入正确的手机号");
					} else {
						showProgressDialog();
						UserApi.getRandom(handler, context, phone, "6",
								URLS.URL_GETRANDOM);
						// The countdown starts 100 ms after the request is sent, without waiting
						// for the reply.
						handler.postDelayed(runTime, 100);
					}
				}
			}
		});
		btn_enter.setOnClickListener(new View.OnClickListener() {// 登录

					@Override
					public void onClick(View v) {
						String phone = et_userPhone.getText().toString();
						// Login checks only that the phone and code are not empty; the phone
						// format is checked only when a code is requested.
						if (StringUtil.isNullOrEmpty(phone)) {
							showToastMsg("请输入手机号");
						} else {
							String verify_code = et_phoneCode.getText()
									.toString();
							if (StringUtil.isNullOrEmpty(verify_code)) {
								showToastMsg("请输入验证码");
							} else {
								showProgressDialog();
								UserApi.quick_login(handler, context, phone,
										"6", verify_code, URLS.USER_QUICK_LOGIN); // 短信快捷登录
							}
						}
					}
				});
		tv_xieyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToPage(AggrementActivity.class);
			}
		});
	}

	/******************************** 获取随机码 **********************************/
	private final int duration = 60;// 定义时间
	/**
	 * This holds the seconds left; runTime counts it down and resetGetRandom sets it back to
	 * duration.
	 */
	private int time = duration;// 当前时间

	// 验证码倒计时
	private Runnable runTime = new Runnable() {// 每秒更新一次
		@Override
		public void run() {
			// Starting from 60, the first tick shows "60秒重发" and leaves 59, so the button is
			// disabled and the tick reposts each second. The tick that shows "1秒重发" brings time to
			// 0 and calls resetGetRandom.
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
		// Removing the pending callback stops the loop, so the next code request starts a fresh
		// countdown from duration.
		handler.removeCallbacks(runTime);
	}
}
