/*
 * Withdrawal request. onCreate shows the stored user's balance and loads the user's bank cards;
 * reply 10024 fills the list and checks the first card. Apply checks that an amount was typed and
 * that cards exist, then sends the session, the checked card's id and the amount. Reply 10028
 * toasts and closes the screen; 10025 and 10029 show the error text long.
 */
package com.quabevo.kkdj.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.BankCardBean;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * @Description 申请提现: an amount of the balance, paid to one of the user's bank cards (the first is chosen).
 */
public class ApplyForWithdrawActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		View.OnClickListener {
	private EditText et_money;
	private ListView lv_cards;
	private BankCardBean[] cards;
	private UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_withdraw);
		user = new UserDBUtils(this).getDbUserData();
		findViews();
		setListeners();
		showProgressDialog();
		UserApi.getBankCardList(handler, this, user.getSessionid(), URLS.GET_BANK_CARD_LIST);
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText("申请提现");
		((TextView) findViewById(R.id.tv_balance)).setText("可提现余额：" + user.getMoney() + "元");
		et_money = (EditText) findViewById(R.id.et_money);
		lv_cards = (ListView) findViewById(R.id.lv_cards);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.btn_apply).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only emptiness is checked here; the amount is sent as typed.
		String money = et_money.getText().toString();
		if (StringUtil.isNullOrEmpty(money)) {
			showToastMsg("请输入提现金额");
		} else if (cards == null || cards.length == 0) {
			showToastMsg("请先绑定银行卡");
		} else {
			showProgressDialog();
			UserApi.applyForWithdraw(handler, this, user.getSessionid(),
					cards[lv_cards.getCheckedItemPosition()].getId() + "", money, URLS.APPLY_FOR_WITHDRAW);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 10024:// 银行卡列表
			cards = (BankCardBean[]) msg.obj;
			lv_cards.setAdapter(new ArrayAdapter<BankCardBean>(this,
					android.R.layout.simple_list_item_single_choice, cards));
			// An empty list leaves no row checked, and a later tap is stopped by the empty-cards
			// check.
			if (cards.length > 0) {
				lv_cards.setItemChecked(0, true);
			}
			break;
		case 10028:// 申请成功
			showToastMsg(msg.obj.toString());
			finish();
			break;
		case 10025:
		case 10029:
			showToastMsgLong(msg.obj.toString());
			break;
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
