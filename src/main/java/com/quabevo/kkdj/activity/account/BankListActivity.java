/*
 * Loads the list of bank names from the server and lets the user pick one. onCreate wires the
 * views and the item listener before it sends the request, so the list can take taps as soon as
 * the names arrive. handleMsg closes the progress dialog first, then either shows the names
 * (10022) or toasts the error text (10023).
 */
package com.quabevo.kkdj.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * @Description 选择银行: the banks a card can be bound at; a tap returns result 110 with "bankname".
 */
public class BankListActivity extends BaseActivity implements MyTitleViewLeft.BackListener {
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		findViews();
		setListeners();
		// The dialog stays up until handleMsg runs for either reply code.
		showProgressDialog();
		UserApi.getBankList(handler, this, URLS.GET_BANK_LIST);
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText("选择银行");
		listview = (ListView) findViewById(R.id.list_view);
	}

	@Override
	protected void setListeners() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is a String because the adapter is built from the String array received
				// in handleMsg.
				setResult(110, new Intent().putExtra("bankname", (String) parent.getItemAtPosition(position)));
				finish();
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 10022:
			// Code 10022 must carry a String[] in msg.obj; a new adapter replaces any earlier one.
			listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, (String[]) msg.obj));
			break;
		case 10023:
			showToastMsg(msg.obj.toString());
			break;
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
