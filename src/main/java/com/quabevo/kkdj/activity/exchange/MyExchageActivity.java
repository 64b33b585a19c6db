/*
 * Lists the stored user's exchange orders in an XListView, page by page. onResume and pull-down
 * call onRefresh, which resets to page 1, and pull-up calls onLoadMore. Both go through getData,
 * which sends PointApi.getMyExchangeList with the user id read from the local database and shows a
 * progress dialog. handleMsg appends or replaces data, switches between the list and the no-data
 * layout, and enables pull-up only while more pages remain.
 */
package com.quabevo.kkdj.activity.exchange;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.bean.ExchangeBean;
import com.quabevo.kkdj.bean.ExchangeBeanResp;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyExchageActivity extends BaseActivity implements
		MyTitleViewLeft.BackListener, XListView.IXListViewListener {

	/**
	 * These are the what values this screen's handleMsg treats as list success or failure.
	 */
	public final static int GET_POINT_LIST_SUCCESS = 1125;
	public final static int GET_POINT_LIST_FAILED = 1126;

	private MyTitleViewLeft mMyTitleView;
	private Context mContext;
	private String keyword;
	private int pageNo = 1;
	private int pageSize = 10;
	private XListView mMyDuihuanList;
	private ExchangeBeanResp pointList;
	private List<ExchangeBean> data = new ArrayList<ExchangeBean>();
	private MyExchageAdapter adapter;
	private RelativeLayout mListNoDataLay;
	private ImageView mNoDataImv;
	private UserBean user;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_exchage_of_mine);
		mContext = this;

		user = new UserDBUtils(mContext).getDbUserData();

		findViews();

		setListeners();

		// The adapter is attached after findViews has found the list, and the first load from
		// onResume then fills it.
		adapter = new MyExchageAdapter(mContext);
		mMyDuihuanList.setAdapter(adapter);

	}

	@Override
	protected void handleMsg(Message msg) {

		// A message with a null obj shows a toast and ends the loading states; the switch is skipped.
		if (msg.obj == null) {
			showToastMsg("暂无数据");
			dismissProgressDialog();
			mMyDuihuanList.stopLoadMore();
			mMyDuihuanList.stopRefresh();
		} else {

			switch (msg.what) {

			case GET_POINT_LIST_SUCCESS:
				dismissProgressDialog();
				mMyDuihuanList.setVisibility(View.VISIBLE);
				mListNoDataLay.setVisibility(View.GONE);
				mMyDuihuanList.stopLoadMore();
				mMyDuihuanList.stopRefresh();
				pointList = (ExchangeBeanResp) msg.obj;
				if (pointList.getData() != null
						&& pointList.getData().size() > 0) {
					if (pageNo == 1) {
						data.clear();
					}
					data.addAll(pointList.getData());
					adapter.setData(data);
					adapter.notifyDataSetChanged();

				} else if (pageNo == 1) {
					mMyDuihuanList.setVisibility(View.GONE);
					mListNoDataLay.setVisibility(View.VISIBLE);
				}

				// With 2 of 2 pages loaded pull-up is turned off; with 1 of 2 it stays on.
				if (pageNo >= pointList.getTotal_page_count()) {
					mMyDuihuanList.setPullLoadEnable(false);
				} else {
					mMyDuihuanList.setPullLoadEnable(true);
				}

				break;
			case GET_POINT_LIST_FAILED:
				showToastMsg(msg.obj.toString());
				dismissProgressDialog();
				// On failure the list is hidden even if earlier pages were loaded.
				mMyDuihuanList.setVisibility(View.GONE);
				mListNoDataLay.setVisibility(View.VISIBLE);
				mMyDuihuanList.stopLoadMore();
				mMyDuihuanList.stopRefresh();

				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1, so a return after paging does not append the last page again.
		onRefresh();
	}

	private void getData() {
		// The user is read again from the database before each request, so the id sent is the one
		// currently stored.
		user = new UserDBUtils(mContext).getDbUserData();

		PointApi.getMyExchangeList(handler, mContext,
				String.valueOf(user.getId()),
				keyword, String.valueOf(pageSize),
				String.valueOf(pageNo),
				URLS.GET_MY_EXCHANGE_LIST);
		// The dialog is shown after the request is sent; every branch of handleMsg dismisses it.
		showProgressDialog();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setRight1Visibility(View.INVISIBLE);
		mMyTitleView.setBackListener(this);
		mMyTitleView.setRight1BackGround(R.drawable.sousuo);
		mMyTitleView.setLeftText("我的兑换");
		mMyDuihuanList = (XListView) findViewById(R.id.my_point_duihuan_list);
		mListNoDataLay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		mNoDataImv = (ImageView) findViewById(R.id.list_no_data_imv);

	}

	@Override
	protected void setListeners() {
		mMyDuihuanList.setPullRefreshEnable(true);
		// Pull-up stays off until a reply shows that more pages remain.
		mMyDuihuanList.setPullLoadEnable(false);
		mMyDuihuanList.setXListViewListener(this);
		mNoDataImv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the no-data image retries with the current pageNo and does not reset it.
				getData();
			}
		});

	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request; because pageNo is no longer 1, the reply is
		// appended.
		pageNo++;
		getData();
	}

	@Override
	public void onBackClick() {
		finish();
	}

}
