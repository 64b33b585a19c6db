package com.quabevo.kkdj.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * Base of the plain detail screens a message opens: a title bar with the screen's name, and the
 * item its extra names, loaded once from its endpoint (reply 10311 with the bean, 10312 with a text)
 * and shown as its name and one "label：value" row per main field.
 */
public abstract class DetailInfoActivity extends BaseActivity implements MyTitleViewLeft.BackListener {

	private TextView tv_detail_name;
	private LinearLayout ll_detail_fields;

	/** The screen's name in the title bar. */
	protected abstract String title();

	/** Requests the item named by the launching intent's extra. */
	protected abstract void load();

	/** Shows the item of a 10311 reply through setName and addField. */
	protected abstract void show(Object item);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail);
		findViews();
		setListeners();
		showProgressDialog();
		load();
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setLeftText(title());
		title.setBackListener(this);
		tv_detail_name = (TextView) findViewById(R.id.tv_detail_name);
		ll_detail_fields = (LinearLayout) findViewById(R.id.ll_detail_fields);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 10311:
			show(msg.obj);
			break;
		case 10312:
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}

	/** The signed-in user's session, for the requests of the user's own orders. */
	protected String sessionid() {
		UserBean user = new UserDBUtils(this).getDbUserData();
		return user.getSessionid();
	}

	protected void setName(String name) {
		setTextData(tv_detail_name, name);
	}

	/** Adds a row "label：value" below the ones already shown. */
	protected void addField(String label, String value) {
		TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_detail_field, ll_detail_fields, false);
		row.setText(label + "：" + (value == null ? "" : value));
		ll_detail_fields.addView(row);
	}

	/** The name of a status code "1", "2", ... among names (in that order), or "" for another code. */
	protected static String statusName(String status, String... names) {
		for (int i = 0; i < names.length; i++) {
			if (String.valueOf(i + 1).equals(status)) {
				return names[i];
			}
		}
		return "";
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
