/*
 * Collects a bank card binding (bank, opening branch, holder name, holder phone and card number)
 * and sends it to the server with the stored user's session id. The bank is not typed in: tapping
 * the bank row starts BankListActivity for a result, and onActivityResult writes the chosen name
 * into tv_bank. Pressing ensure checks the fields in order and stops at the first that fails, with
 * a toast. Only when every check passes does it show a progress dialog and call
 * UserApi.saveBindBankcard, whose reply comes to handleMsg as 10020 on success or 10021 on error.
 */
package com.quabevo.kkdj.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * @Description 银行卡信息
 */
public class NewBindBankCardActivity extends BaseActivity implements
		MyTitleViewLeft.BackListener, View.OnClickListener {
	private MyTitleViewLeft mMyTitleViewLeft;
	private EditText et_bank_name, et_opening_bank, et_bank_phone,
			et_bank_cardcode;
	private TextView tv_bank;
	private Button btn_ensure;
	private RelativeLayout lay_bank_choose;
	/**
	 * This is read once in onCreate from the local database; onClick takes its session id for the
	 * save request.
	 */
	UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_bind_bank_card);
		user = new UserDBUtils(this).getDbUserData();
		// initView does the view lookups on this screen, so findViews is left empty.
		initView();
		setListeners();
	}

	private void initView() {

		mMyTitleViewLeft = ((MyTitleViewLeft) findViewById(R.id.top_title));
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setLeftText("卡号绑定");
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		et_opening_bank = (EditText) findViewById(R.id.et_opening_bank);
		et_bank_name = (EditText) findViewById(R.id.et_bank_name);
		et_bank_phone = (EditText) findViewById(R.id.et_bank_phone);
		et_bank_cardcode = (EditText) findViewById(R.id.et_bank_cardcode);
		lay_bank_choose = (RelativeLayout) findViewById(R.id.lay_bank_choose);
		btn_ensure = (Button) findViewById(R.id.btn_ensure);
	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10020:// 保存银行卡信息
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			// Success closes the dialog and leaves the screen; the toast appears only when the
			// reply carries a message.
			dismissProgressDialog();

			finish();
			break;
		case 10021:// 保存银行卡信息错误
			// On error the screen stays open with the input kept, so the user can correct it and
			// send again.
			showToastMsgLong(msg.obj.toString());
			dismissProgressDialog();
			break;
		}
	}

	@Override
	protected void setListeners() {
		lay_bank_choose.setOnClickListener(this);
		btn_ensure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ensure:// 保存银行卡信息
			// Checks run in this order: bank chosen, opening branch, holder name, phone present,
			// phone format, card number. For example, a chosen bank with an empty branch gives
			// "请输入开户行" and nothing is sent.
			String bank = tv_bank.getText().toString();
			if (StringUtil.isNullOrEmpty(bank)) {
				showToastMsg("请选择开户银行");
				break;
			} else {
				String opening_bank = et_opening_bank.getText().toString();
				if (StringUtil.isNullOrEmpty(opening_bank)) {
					showToastMsg("请输入开户行");
					break;
				} else {
					String bank_user_name = et_bank_name.getText().toString();
					if (StringUtil.isNullOrEmpty(bank_user_name)) {
						showToastMsg("请输入户主姓名");
						break;
					} else {
						String bank_bind_phone = et_bank_phone.getText()
								.toString();
						if (StringUtil.isNullOrEmpty(bank_bind_phone)) {
							showToastMsg("请输入户主手机号");
							break;
						} else {
							if (!StringUtil.isMobiPhoneNum(bank_bind_phone)) {
								showToastMsg("请输入正确的户主手机号");
								break;
							}
							String bank_code = et_bank_cardcode.getText()
									.toString();
							if (StringUtil.isNullOrEmpty(bank_code)) {
								showToastMsg("请输入银行卡号");
								break;
							} else {
								// The dialog stays up until the reply, success or error, dismisses it.
								showProgressDialog();
								UserApi.saveBindBankcard(handler, this,
										user.getSessionid(), "1", bank,
										opening_bank, bank_user_name,
										bank_bind_phone, bank_code,
										URLS.SAVE_BANK_CARD_DETAILS);
							}
						}
					}
				}
			}
			break;
		case R.id.lay_bank_choose:// 选择银行
			Intent intent = new Intent(this, BankListActivity.class);
			// 109 is the request code that onActivityResult matches.
			startActivityForResult(intent, 109);
			break;
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}

	// 回传开户银行
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with request code 109 and result code 110 is used; leaving the list any
		// other way leaves tv_bank unchanged.
		if (requestCode == 109 && resultCode == 110) {
			String bank_name = data.getStringExtra("bankname");
			tv_bank.setText(bank_name);
		}
	}
}
