/*
 * Runs the same pageable, pull-to-refresh show list and picture carousel as a standalone screen
 * with a title bar. onCreate reads the screen width, then findViews builds the header, sizes the
 * carousel from that width and attaches the adapter; setListeners and a first onRefresh follow.
 * getData sends the list and carousel requests with the base handler, and handleMsg applies the
 * replies by message code, keeping cureentPage_ in step with what is shown. A static handler_ lets
 * other code ask the screen to reload, and the title bar's right button leads to publishing or to
 * login.
 */
package com.quabevo.kkdj.activity.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.adapter.ShowAdapter;
import com.quabevo.kkdj.api.ShowApi;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.LunboPicBean;
import com.quabevo.kkdj.bean.LunboPicBeanResp;
import com.quabevo.kkdj.bean.ShowBean;
import com.quabevo.kkdj.bean.ShowsListResp;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.UIUtil;
import com.quabevo.kkdj.util.UserUtil;
import com.quabevo.kkdj.widget.FlowIndicator;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.ScrollViewPage;
import com.quabevo.kkdj.widget.XListView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Display.getWidth, used in onCreate, is deprecated.
 */
@SuppressWarnings("deprecation")
public class Show_Activity extends BaseActivity implements
		MyTitleViewLeft.Right1Listener, View.OnClickListener, XListView.IXListViewListener{

	/**
	 * 1-based page last requested: onRefresh resets it, onLoadMore raises it, and handleMsg lowers
	 * it when a later page fails or comes back empty.
	 */
	private int cureentPage_ = 1;
	private String totalCount_ = "";

	/**
	 * Row index and comment-count view saved when the comment screen opens, for use in
	 * onActivityResult.
	 */
	int position;
	TextView text;
	private XListView listview;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;

	private Context context;
	private MyTitleViewLeft mMyTitleView;
	private ShowAdapter adapter;
	private List<ShowBean> list;
	private UserBean user;
	private int totalPageCount_;

	private ViewPager viewPager;
	TabPageIndicator indicator;
	private ScrollViewPage scrooll;
	private View lay_header;
	private View layoutView;
	/**
	 * Static, so other code can post 10001 to reload this list. Each new instance replaces it, and
	 * it stays null until onCreate has run and again once the screen that set it is destroyed.
	 */
	public static Handler handler_ = null;
	/** The handler_ this screen set, so onDestroy clears handler_ only while it is still this one. */
	private Handler refreshHandler_;
	private FlowIndicator flowIndicator_ = null;
	private Display currDisplay;
	public int displayWidth;

	List<LunboPicBean> lunboData = new ArrayList<LunboPicBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// displayWidth must be known before findViews, which sizes the carousel from it.
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		setContentView(R.layout.activity_show_list);
		// context is set before findViews because the adapter and the user lookup there need it.
		context = this;
		findViews();
		setListeners();
		context = this;
		// The first load is requested before handler_ exists, so a reload asked for through
		// handler_ cannot happen until onCreate finishes.
		onRefresh();
		// external refresh requests arrive here
		handler_ = refreshHandler_ = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 10001:
					Show_Activity.this.onRefresh();
					break;
				}
				// Returning false lets the Handler's own handleMessage run after a 10001 is
				// handled here.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void handleMsg(android.os.Message msg) {
		switch (msg.what) {
		case 10018:
			// show list loaded
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			ShowsListResp resp = (ShowsListResp) msg.obj;
			// An empty first page shows the empty layout; an empty later page only moves the
			// counter back, so load-more asks for that page again.
			if (resp.getData() == null || resp.getData().size() == 0) {
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无论坛内容发布");
				} else {
					cureentPage_--;
				}
			} else {
				// Page 1 replaces every row, so a refresh does not stack duplicates; later pages
				// are appended.
				if (cureentPage_ == 1 && resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}

				if (cureentPage_ > 1 && resp.getData().size() > 0) {
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}
			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			// Compared after any rollback: with 4 pages in total, a reply to page 4 disables
			// load-more, while a reply to page 3 leaves it on.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		case 10019:
			// show list failed
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed first page clears the rows and shows the empty layout; a failed later page
			// keeps what is shown.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("尚无论坛内容发布");
			} else {
				cureentPage_--;
			}
			break;
		case 100101:
			// carousel request failed
			lay_header.findViewById(R.id.lay_lunbo).setVisibility(View.GONE);
			break;
		case 10099:
			// carousel pictures loaded
			LunboPicBeanResp luboresp = (LunboPicBeanResp) msg.obj;
			// The header is shown only when the reply and its item list are both non-null.
			if (luboresp != null && luboresp.getData() != null) {
				lay_header.findViewById(R.id.lay_lunbo).setVisibility(
						View.VISIBLE);
				lunboData = luboresp.getData();
				if (lunboData != null) {
					showLunbo();
				}
			} else {
				lay_header.findViewById(R.id.lay_lunbo).setVisibility(
						View.GONE);
			}
			break;
		case 8014:
			// open the comments of a show
			int showId = msg.arg1;
			text = (TextView) msg.obj;
			position = msg.arg2;
			Intent intent = new Intent(context, ShowCommentActivity.class);
			intent.putExtra("type", "1");
			intent.putExtra("id", showId + "");
			startActivityForResult(intent, 8014);
			break;
		case 10014:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			onRefresh();
			break;
		case 10015:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			onRefresh();
			break;
		case 8033:
			showProgressDialog();
			// obj must be an Integer show id. The user is read from the database again here before
			// the request.
			int id = (Integer) msg.obj;
			user = new UserDBUtils(context).getDbUserData();
			ShowApi.topFoodShow(handler, context, id + "", user.getId() + "",
					URLS.TOP_FOOD_SHOW);
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setRight1Visibility(View.VISIBLE);
		// The back icon is hidden and narrowed to 1 pixel below, since an invisible view still
		// takes its full width in the layout.
		mMyTitleView.iv_back.setVisibility(View.INVISIBLE);
		mMyTitleView.setRight1Listener(this);
		mMyTitleView.setRight1BackGround(R.drawable.xiugai);
		mMyTitleView.setLeftText("圈子");
		RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) mMyTitleView.iv_right1
				.getLayoutParams();
		// The right icon is fixed at 22 dp square.
		pa.height = UIUtil.dip2px(context_, 22.0F);
		pa.width = UIUtil.dip2px(context_, 22.0F);
		mMyTitleView.iv_right1.setLayoutParams(pa);

		RelativeLayout.LayoutParams paback = (RelativeLayout.LayoutParams) mMyTitleView.iv_back
				.getLayoutParams();
		paback.width = 1;
		mMyTitleView.iv_back.setLayoutParams(paback);

		// The header is inflated here, before the pager and flow indicator are looked up inside
		// it.
		lay_header = LayoutInflater.from(this).inflate(R.layout.item_home_lunbo,
				null, false);
		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
		viewPager = (ViewPager) lay_header.findViewById(R.id.vp);
		viewPager.setFocusable(true);
		viewPager.setFocusableInTouchMode(true);
		viewPager.requestFocus();
		// carousel height is two fifths of the screen width
		FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
		para.width = displayWidth;
		// For example, a screen 1080 pixels wide gives a carousel 432 pixels high.
		para.height = (displayWidth * 2) / 5;
		viewPager.setLayoutParams(para);

		flowIndicator_ = (FlowIndicator) lay_header
				.findViewById(R.id.flowIndicator);

		list = new ArrayList<ShowBean>();
		// The adapter shares the base handler, so messages from list rows arrive in handleMsg.
		adapter = new ShowAdapter(context, handler);
		user = new UserDBUtils(context).getDbUserData();
		listview.addHeaderView(lay_header);
		listview.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a list reply reports more pages.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});

		// Tapping the empty-state image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Show_Activity.this.onRefresh();
			}
		});

	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page number advances before the request and is moved back if the request fails or
		// returns nothing.
		cureentPage_++;
		getData();
	}
	private void getData() {
		user = new UserDBUtils(context).getDbUserData();
		String id = "";
		if (user != null && user.getId() > 0) {
			id = user.getId() + "";
		}
		// The list type is fixed at "2" here; cureentPage_ picks the page. The user id stays an
		// empty string when there is no user or the id is not positive.
		ShowApi.getShowList(handler, context, "2", cureentPage_ + "", id,
				"20", "2", "110100", URLS.GET_SHOW_LIST);
		// The carousel is requested again on every call, load-more included.
		UserApi.getLunboPic(handler, context, "7", "110100", "api",
				URLS.URL_ADS_LUNBO);
		showProgressDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The comment screen ends with result 8014 after a comment is sent: the row's count rises.
		switch (resultCode) {
		case 8014:
			// For example, a stored count of "5" becomes "6" in both the row data and the saved
			// view.
			int num = Integer.parseInt(list.get(position).getComment_num()) + 1;
			text.setText(num + "");
			list.get(position).setComment_num(num + "");
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through exitBy2Click instead of closing the screen directly.
		exitBy2Click();
	}

	@Override
	protected void onDestroy() {
		// When a newer screen has already replaced handler_, its handler is left in place.
		if (handler_ == refreshHandler_) {
			handler_ = null;
		}
		super.onDestroy();
	}

	private void showLunbo() {
		// The dot count is set before the pager is filled, so the dots match the pictures.
		flowIndicator_.setCount(lunboData.size());
		// The ScrollViewPage is built once and given fresh data on later replies; init runs each
		// time.
		if (this.scrooll == null) {
			this.scrooll = new ScrollViewPage(viewPager, lunboData, context);
		} else {
			this.scrooll.setData_(lunboData);
		}
		this.scrooll.init();

		// Each carousel reply binds a new indicator to the pager, and its listener moves the dot
		// to the selected page.
		indicator = new TabPageIndicator(context);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				flowIndicator_.setSeletion(position);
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
	public void onRight1Click() {
		// The title bar's right button opens PublishShow for a logged-in user and the login screen
		// otherwise.
		if(UserUtil.isLogin(context))
			jumpToPage(PublishShow.class, null, false);
		else
		UserUtil.jumpToLogin(context);
	}
}
