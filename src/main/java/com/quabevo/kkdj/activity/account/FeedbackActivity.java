/*
 * Sends the user's feedback text to the server. onClick trims the text, refuses an empty one with
 * a toast, reads the stored user and submits with its session id. handleMsg then closes the dialog
 * and either toasts and closes on 10030, or on 10031 shows the failure text for longer and leaves
 * the typed text in place for another try.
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
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * @Description 意见反馈: a text sent to the server, with the user's session when signed in.
 */
public class FeedbackActivity extends BaseActivity implements MyTitleViewLeft.BackListener, View.OnClickListener {
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		findViews();
		setListeners();
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText("意见反馈");
		et_content = (EditText) findViewById(R.id.et_content);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so a text of only spaces counts as empty.
		String content = et_content.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(content)) {
			showToastMsg("请输入反馈内容");
			return;
		}
		UserBean user = new UserDBUtils(this).getDbUserData();
		showProgressDialog();
		// When no user row is stored, the request still goes out, with a null session id instead
		// of being blocked.
		UserApi.saveFeedback(handler, this, user == null ? null : user.getSessionid(), content, URLS.SAVA_FEEDBACK);
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 10030:// 提交成功
			showToastMsg(msg.obj.toString());
			finish();
			break;
		case 10031:
			showToastMsgLong(msg.obj.toString());
			break;
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
