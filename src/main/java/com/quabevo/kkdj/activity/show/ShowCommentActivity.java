/*
 * Posts a comment on one item whose id arrives as the intent extra "id". The title bar's right
 * button acts as the send button: onRightDeleteClick checks the text, loads the current user from
 * the local database and calls ShowApi.disFoodShow with the activity's handler. handleMsg then
 * either sets result code 8014 and closes the screen (10016) or shows the message and keeps it
 * open (10017).
 */
package com.quabevo.kkdj.activity.show;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.ShowApi;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleView;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.MyTitleViewLeft.BackListener;
import com.quabevo.kkdj.widget.MyTitleViewLeft.RightDeleteListener;

/**
 * 评价秀界
 *
 */
public class ShowCommentActivity extends BaseActivity implements	BackListener, RightDeleteListener {
	private Context context;
	private MyTitleViewLeft mMyTitleViewLeft;
	private String id;
	private String type;
	private MyTitleView mMyTitleView;
	EditText et_comment;
	private UserBean user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showcomment);
		context=this;
		// Both extras are read once here; only id is passed to the API.
		type=getIntent().getStringExtra("type");
		id=getIntent().getStringExtra("id");
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10016:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			// The result is set before finish so a caller that started this screen for a result
			// can tell this path from the back button, which finishes without setting one.
			setResult(8014);
			finish();
			break;
		case 10017:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleViewLeft = (MyTitleViewLeft) this.findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setBackListener(this);
		// The right button is made visible and labelled as the send action; its clicks go to
		// onRightDeleteClick.
		mMyTitleViewLeft.setRightDeleteVisibility(View.VISIBLE);
		mMyTitleViewLeft.setRightDeleteListener(this);
		mMyTitleViewLeft.setDeleteText("发表");
		mMyTitleViewLeft.setLeftText("发表评论");
		et_comment=(EditText) findViewById(R.id.et_comment);

	}

	@Override
	protected void setListeners() {

	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onRightDeleteClick() {
		// Empty input only shows a prompt and sends nothing; the progress dialog appears only on
		// the sending path, and both reply codes dismiss it.
		if(StringUtil.isNullOrEmpty(et_comment.getText().toString())){
			showToastMsg("请输入评价内容！");
		}else{
			user=new UserDBUtils(context).getDbUserData();
			showProgressDialog();
			ShowApi.disFoodShow(handler, context,id,user.getId()+"",  et_comment.getText().toString(), URLS.DIS_FOOD_SHOW);
		}
		
	}


}
