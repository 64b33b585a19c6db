/*
 * Shows the points-exchange screen: a list of exchangeable items inside a pull-to-refresh scroll
 * view, an ad banner pager above it, and the stored user's current points. onResume calls
 * onRefresh, which resets to page 1 and sends three requests (item list, banner pictures, user
 * refresh) that all take the shared handler, so their replies reach handleMsg. Pull-up calls
 * onLoadMore, which advances pageNo, and the list reply is then appended to data. After each reply
 * the scroll view's pull mode is switched so that pull-up is offered only while more pages remain.
 * The banner's ScrollViewPage is restarted in onResume and paused in onPause.
 */
package com.quabevo.kkdj.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.account.AggrementActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.ExchangeBean;
import com.quabevo.kkdj.bean.ExchangeBeanResp;
import com.quabevo.kkdj.bean.LunboPicBean;
import com.quabevo.kkdj.bean.LunboPicBeanResp;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.widget.FlowIndicator;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.ScrollViewPage;
import com.quabevo.kkdj.widget.XListView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListActivity extends BaseActivity implements MyTitleViewLeft.RightDeleteListener,
		View.OnClickListener, XListView.IXListViewListener {

	/**
	 * These are the what values handleMsg treats as a list reply: success carries an
	 * ExchangeBeanResp in obj, and failure carries message text in obj.
	 */
	public final static int GET_POINT_LIST_SUCCESS = 1098;
	public final static int GET_POINT_LIST_FAILED = 1099;

	private MyTitleViewLeft mMyTitleView;
	private Context mContext;
	private ListView lv_list;
	/**
	 * This is the 1-based page sent with each list request; onRefresh resets it to 1 and
	 * onLoadMore increments it before requesting.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Sent unchanged as the ordering argument of every list request.
	 */
	private String typeOrderBy = "1";
	private ExchangeBeanResp pointList;
	private PullToRefreshScrollView scrllView;
	private ExchageAdapter adapter;
	private ExchangeBean bean;
	/**
	 * Holds the items from all loaded pages: page 1 replaces the contents, later pages append, and
	 * the list is handed to the adapter after each change.
	 */
	private List<ExchangeBean> data = new ArrayList<ExchangeBean>();
	private ScrollView scrllView_;

	private Display currDisplay;
	public int displayWidth;
	public int displayHeight;
	private TextView tv_jifen;
	private TextView tv_my_exchage;
	public static Handler handler_;

	private ViewPager viewPager;
	private FlowIndicator flowIndicator_ = null;
	List<LunboPicBean> lunboData = new ArrayList<LunboPicBean>();
	private ScrollViewPage scrooll;
	private SubmitExchangeOrderPop pop;

	/**
	 * Guards the one-time jump to the top after the first list reply; the posted runnable sets it
	 * to true.
	 */
	public boolean scrolledToTop = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_exchange_list);
		mContext = this;
		// The size is read before findViews because findViews sizes the banner pager from
		// displayWidth.
		currDisplay = this.getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth();// 宽度
		displayHeight = currDisplay.getHeight();

		findViews();

		setListeners();
		UserDBUtils dbUtils = new UserDBUtils(this);
		UserBean user = dbUtils.getDbUserData();

		// The points shown at start come from the locally stored user; case 7015 in handleMsg
		// reloads them the same way.
		tv_jifen.setText(user.getIntegral() + "");
		scrolledToTop = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page 1 is reloaded on every return to the screen, so paging state does not survive
		// leaving it.
		onRefresh();

		if (scrooll != null)
			scrooll.restart();

	}

	/**
	 * Sends one list request for the current pageNo and pageSize; handleMsg handles the result
	 * under GET_POINT_LIST_SUCCESS or GET_POINT_LIST_FAILED.
	 */
	private void getData() {

		PointApi.getExchangePointList(handler, mContext, "", null,
				typeOrderBy, pageSize + "", pageNo + "",
				URLS.GET_EXCHANGE_POINT_LIST);

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		case GET_POINT_LIST_SUCCESS:
			dismissProgressDialog();
			// The refresh indicator is stopped before the data is read, so it ends even when the
			// reply holds no items.
			scrllView.onRefreshComplete();
			scrllView.setEnabled(true);
			pointList = (ExchangeBeanResp) msg.obj;
			if (pointList.getData() != null && pointList.getData().size() > 0) {
				if (pageNo == 1) {
					data.clear();
				}

				data.addAll(pointList.getData());
				adapter.setData(data);
				adapter.notifyDataSetChanged();
			} else if (pageNo == 1) {
				data.clear();

				adapter.setData(data);
				adapter.notifyDataSetChanged();
			}

			// On page 3 of 3 only pull-down stays active, so onLoadMore cannot ask past the last
			// page; on page 2 of 3 both directions work.
			if (pageNo >= pointList.getTotal_page_count()) {

				scrllView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

			} else {
				scrllView.setMode(PullToRefreshBase.Mode.BOTH);
			}

			// 按两列计算列表高度
			int itemCount = data.size();

			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lv_list.getLayoutParams();

			if (itemCount % 2 == 0) {
				// Each row is (displayWidth / 2 / 4) * 3 px plus 100 dp, using integer division:
				// at displayWidth 720 the first part is 90 * 3 = 270 px, and 10 items make 5 rows.
				param.height = (itemCount / 2)
						* ((displayWidth / 2 / 4) * 3 + dip2px(mContext, 100))
						+ 22;
			} else {
				// With an odd count the last row is half full and 22 is added once: 11 items give
				// 6 * 705 + 22 = 4252.
				param.height = (itemCount / 2 + 1)
						* ((displayWidth / 2 / 4) * 3 + dip2px(mContext, 100))
						+ 22;

			}

			// The ListView lies inside a scroll view, so its height is set from the item count on
			// every reply.
			lv_list.setLayoutParams(param);

			// Only after the first successful load is the inner scroll view moved to the top; it
			// is posted so it runs after this message is handled. scrolledToTop is reset in onCreate.
			if(!scrolledToTop){
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						scrllView_.fullScroll(ScrollView.FOCUS_UP);
						scrolledToTop = true;
					}
				}, 1);

			}

			break;
		case GET_POINT_LIST_FAILED:
			showToastMsg(msg.obj.toString());
			dismissProgressDialog();
			scrllView.onRefreshComplete();
			// After a failure only pull-down refresh is offered.
			scrllView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			break;

		case 7015:
			UserDBUtils dbUtils = new UserDBUtils(this);
			UserBean user = dbUtils.getDbUserData();

			tv_jifen.setText(user.getIntegral() + "");
			break;

		case 10099:
			LunboPicBeanResp resp = (LunboPicBeanResp) msg.obj;
			// A missing reply or a missing banner list hides the banner area and returns without
			// changing lunboData.
			if(resp == null|| resp.getData() == null){
				findViewById(R.id.lay_lunbo).setVisibility(View.GONE);
				return;
			}
			findViewById(R.id.lay_lunbo).setVisibility(View.VISIBLE);
			lunboData = resp.getData();

			if (lunboData != null)
				showLunbo();

			break;
		// A 100101 message hides the banner area.
		case 100101:
			findViewById(R.id.lay_lunbo).setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setRight1Visibility(View.INVISIBLE);

		// The back icon is hidden and its width set to 1 px, so it takes almost no room in the
		// title bar.
		mMyTitleView.iv_back.setVisibility(View.INVISIBLE);
		mMyTitleView.setDeleteText("说明");
		mMyTitleView.setLeftText("积分兑换");
		// The right-side text button calls onRightDeleteClick.
		mMyTitleView.setRightDeleteVisibility(View.VISIBLE);
		mMyTitleView.setRightDeleteListener(this);
		RelativeLayout.LayoutParams paback = (RelativeLayout.LayoutParams) mMyTitleView.iv_back
				.getLayoutParams();
		paback.width = 1;
		mMyTitleView.iv_back.setLayoutParams(paback);

		tv_my_exchage = (TextView) findViewById(R.id.tv_my_exchage);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		adapter = new ExchageAdapter(mContext, handler_);
		scrllView = (PullToRefreshScrollView) findViewById(R.id.scroll_home);
		// Scrolling stays allowed during a refresh; the labels set here are shown in the library's
		// loading layout.
		scrllView.setScrollingWhileRefreshingEnabled(true);
		scrllView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
		scrllView.getLoadingLayoutProxy().setRefreshingLabel("玩命加载中...");
		scrllView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多");
		scrllView.getLoadingLayoutProxy().setTextTypeface(null);
		// handleMsg scrolls this inner ScrollView to the top after the first load.
		scrllView_ = scrllView.getRefreshableView();

		viewPager = (ViewPager) findViewById(R.id.vp);

		viewPager.setFocusable(true);
		viewPager.setFocusableInTouchMode(true);
		viewPager.requestFocus();

		flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);

		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setAdapter(adapter);

		FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
		para.width = displayWidth;
		// The banner is half as tall as the screen is wide: 720 px wide gives 360 px high.
		para.height = (displayWidth * 2) / 4;
		viewPager.setLayoutParams(para);

	}

	@Override
	protected void setListeners() {
		tv_my_exchage.setOnClickListener(this);

		scrllView.setPullToRefreshEnabled(true);
		// The view starts with pull-down only; handleMsg switches to BOTH once a reply shows that
		// more pages remain.
		scrllView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		scrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down sends a list request for the current pageNo and then runs onRefresh,
				// which resets pageNo to 1 and sends the list, banner and user requests.
				getData();
				ExchangeListActivity.this.onRefresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				ExchangeListActivity.this.onLoadMore();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_my_exchage:
			jumpToPage(MyExchageActivity.class);
			break;

		}

	}

	@Override
	public void onRefresh() {

		pageNo = 1;
		getData();

		// handleMsg passes a LunboPicBeanResp from case 10099 on to showLunbo.
		UserApi.getLunboPic(handler, this, "6", "110100", "api",
				URLS.URL_ADS_LUNBO);

		UserDBUtils dbUtils = new UserDBUtils(this);
		UserBean user = dbUtils.getDbUserData();

		// The refresh call uses the session id of the locally stored user.
		UserApi.refreshUser(handler, this, user.getSessionid(),
				URLS.REFRESH_USER);

	}

	@Override
	public void onLoadMore() {

		// The page advances before the request, so handleMsg appends the reply instead of
		// replacing because pageNo is no longer 1.
		pageNo++;
		getData();

	}

	TabPageIndicator indicator;

	/**
	 * Binds lunboData to the banner pager and its dot indicator. The ScrollViewPage is created
	 * once and later only given the new list. Each call builds a new TabPageIndicator whose
	 * page-change listener moves the FlowIndicator selection.
	 */
	private void showLunbo() {
		// One dot for each banner picture.
		flowIndicator_.setCount(lunboData.size());

		if (scrooll == null) {
			scrooll = new ScrollViewPage(viewPager,
					lunboData, this);
		} else {
			scrooll.setData_(lunboData);
		}

		scrooll.init();
		indicator = new TabPageIndicator(this);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				flowIndicator_.setSeletion(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (scrooll != null)
			scrooll.pause();
	}

	@Override
	public void onRightDeleteClick() {
		Intent intent = new Intent(mContext,AggrementActivity.class);
		// The agreement page is opened with type 1.
		intent.putExtra("type", 1);
		startActivity(intent);
		
	}
}
