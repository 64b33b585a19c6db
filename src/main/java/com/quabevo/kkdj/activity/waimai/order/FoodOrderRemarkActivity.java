/*
 * Collects a free-text remark for a takeout order and hands it back to the caller. An empty or
 * blank entry is refused with a toast and the screen stays open. Back closes the screen without
 * setting a result.
 */
package com.quabevo.kkdj.activity.waimai.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * The takeout order's remark. Confirming returns result code 2001 with the text as "remark".
 */
public class FoodOrderRemarkActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		View.OnClickListener {

	private EditText et_remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_order_remark);
		findViews();
		setListeners();
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText("订单备注");
		et_remark = (EditText) findViewById(R.id.et_remark);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.btn_remark_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String remark = et_remark.getText().toString().trim();
		// trim runs first, so a remark made only of spaces counts as empty.
		if (StringUtil.isNullOrEmpty(remark)) {
			showToastMsg("请填写备注");
			return;
		}
		Intent data = new Intent();
		data.putExtra("remark", remark);
		// The caller recognises this result by code 2001.
		setResult(2001, data);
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
