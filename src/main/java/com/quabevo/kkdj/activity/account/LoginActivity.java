/*
 * Logs in with phone and password and routes to the two other entry points. onClick checks the
 * phone first, then the password, and only when both are non-empty shows the dialog and calls
 * UserApi.login. handleMsg closes the dialog and then either finishes on 2010 or shows the
 * server's text for longer on 2011, so the user can correct and retry.
 */
package com.quabevo.kkdj.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * @Description 登录: phone and password; from here also SMS quick login and registration.
 */
public class LoginActivity extends BaseActivity implements MyTitleViewLeft.BackListener, View.OnClickListener {
	private EditText et_phone, et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		findViews();
		setListeners();
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText("登录");
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_quick_login).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Not trimmed: both values are checked and sent exactly as typed.
			String phone = et_phone.getText().toString();
			String pwd = et_password.getText().toString();
			if (StringUtil.isNullOrEmpty(phone)) {
				showToastMsg("请输入手机号");
			} else if (StringUtil.isNullOrEmpty(pwd)) {
				showToastMsg("请输入密码");
			} else {
				showProgressDialog();
				// The dialog stays up until handleMsg receives 2010 or 2011.
				UserApi.login(handler, this, phone, pwd, URLS.URL_LOGIN);
			}
			break;
		case R.id.tv_quick_login:
			jumpToPage(QuikLoginActivity.class);
			break;
		case R.id.tv_register:
			Bundle bundle = new Bundle();
			// Register_Activity is opened with register_type set to 1 in the extras bundle.
			bundle.putInt("register_type", 1);
			jumpToPage(Register_Activity.class, bundle, false);
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 2010:// 登录成功
			showToastMsg(msg.obj.toString());
			// Finishing returns to whichever screen opened the login.
			finish();
			break;
		case 2011:// 登录失败
			showToastMsgLong(msg.obj.toString());
			break;
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
