/*
 * Lets the user choose whether an order needs an invoice and, if so, its title, then returns that
 * choice to the caller. The title field shows only while the invoice option is checked. Confirming
 * with the option checked but a blank title shows a toast and returns nothing. Back closes the
 * screen without a result.
 */
package com.quabevo.kkdj.activity.waimai.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * The takeout order's invoice: none, or one with its title. Confirming returns result code 2002
 * with "remark" ("否" for none, "是" for an invoice) and "remark_taitou" (the title, "" for none).
 */
public class LiuYanActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RadioGroup rg_piao;
	private RadioButton rb_piao;
	private EditText et_taitou;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liuyan);
		findViews();
		setListeners();
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText("发票信息");
		rg_piao = (RadioGroup) findViewById(R.id.rg_piao);
		rb_piao = (RadioButton) findViewById(R.id.rb_piao);
		et_taitou = (EditText) findViewById(R.id.et_taitou);
	}

	@Override
	protected void setListeners() {
		rg_piao.setOnCheckedChangeListener(this);
		findViewById(R.id.btn_piao_ok).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Hides the title box whenever any other option becomes checked.
		et_taitou.setVisibility(checkedId == R.id.rb_piao ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// The result follows the checked option, read from the button itself rather than from the
		// field's visibility.
		if (rb_piao.isChecked()) {
			String taitou = et_taitou.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(taitou)) {
				showToastMsg("请填写发票抬头");
				return;
			}
			data.putExtra("remark", "是");
			data.putExtra("remark_taitou", taitou);
		} else {
			data.putExtra("remark", "否");
			// An empty title is still sent, so the caller always finds both extras.
			data.putExtra("remark_taitou", "");
		}
		setResult(2002, data);
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
