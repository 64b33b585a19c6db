/*
 * Lists the shops the user has saved. The adapter is attached once in onCreate, and every onResume
 * shows the dialog and requests the list again with the stored session and the fixed argument "3".
 * handleMsg swaps the adapter's data for the returned array on 10032 and shows the empty text only
 * when there are no shops, or toasts the error on 10033.
 */
package com.quabevo.kkdj.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.adapter.WaimaiShopListAdapter;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.util.Arrays;

/**
 * @Description 我的收藏: the takeout shops the user keeps; a row opens the shop (WaimaiShopListAdapter).
 */
public class MyCollectActivity extends BaseActivity implements MyTitleViewLeft.BackListener {
	private ListView listview;
	private TextView tv_empty;
	private WaimaiShopListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		findViews();
		setListeners();
		adapter = new WaimaiShopListAdapter(this);
		listview.setAdapter(adapter);
	}

	/** Reloaded on each return, as a shop page opened from here may have taken the shop out. */
	@Override
	protected void onResume() {
		super.onResume();
		showProgressDialog();
		// getDbUserData is dereferenced directly, so this screen needs a stored user.
		UserApi.getMyCollectList(handler, this, new UserDBUtils(this).getDbUserData().getSessionid(), "3",
				URLS.GET_MY_COLLECT_LIST);
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText("我的收藏");
		listview = (ListView) findViewById(R.id.list_view);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		tv_empty.setText("还没有收藏的商家");
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 10032:
			FoodShop[] shops = (FoodShop[]) msg.obj;
			// Arrays.asList wraps the returned array, so the adapter gets a fixed-size list that
			// is replaced whole on each reply.
			adapter.setData(Arrays.asList(shops));
			adapter.notifyDataSetChanged();
			// Only the visibility follows the count, since the text was set in findViews: 0 shops
			// shows it, 3 hide it.
			tv_empty.setVisibility(shops.length == 0 ? View.VISIBLE : View.GONE);
			break;
		case 10033:
			showToastMsg(msg.obj.toString());
			break;
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
