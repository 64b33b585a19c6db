package com.quabevo.kkdj.activity.show;

import android.os.Bundle;
import android.os.Message;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/** 我的圈子: the signed-in user's own posts, in ShowListFragment with the type the server reads as "mine". */
public class NewMyShowActivity extends BaseActivity implements MyTitleViewLeft.BackListener {

	/** The forum list type of the user's own posts, of every kind. */
	static final int TYPE_MINE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_show);
		findViews();
		setListeners();
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_shows, ShowListFragment.newInstance(TYPE_MINE, null)).commit();
		}
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setLeftText("我的圈子");
		title.setBackListener(this);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
