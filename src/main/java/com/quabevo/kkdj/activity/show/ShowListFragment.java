/*
 * Shows a pull-to-refresh, pageable list of shows inside a fragment, with a picture carousel as
 * the list header. onCreateView inflates the list and the header, wires the listeners and attaches
 * the adapter. Each onResume calls onRefresh, which resets to page 1, and getData then sends both
 * the show-list and carousel requests with the shared handler, which the adapter also gets.
 * handleMsg acts on the messages by code: list replies replace or append rows and switch between
 * the list and the empty layout, and carousel replies show or hide the header. cureentPage_ ties
 * the requests and replies together, and the reply handling moves it back when a later page fails
 * or comes back empty.
 */
package com.quabevo.kkdj.activity.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseFragment;
import com.quabevo.kkdj.adapter.ShowAdapter;
import com.quabevo.kkdj.api.ShowApi;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.GoodOrderBean;
import com.quabevo.kkdj.bean.LunboPicBean;
import com.quabevo.kkdj.bean.LunboPicBeanResp;
import com.quabevo.kkdj.bean.ShowBean;
import com.quabevo.kkdj.bean.ShowsListResp;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.widget.FlowIndicator;
import com.quabevo.kkdj.widget.ScrollViewPage;
import com.quabevo.kkdj.widget.XListView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowListFragment extends BaseFragment implements XListView.IXListViewListener {

	/**
	 * 1-based number of the page last requested: onRefresh sets it to 1, onLoadMore raises it, and
	 * handleMsg lowers it again when a later page fails or is empty.
	 */
	private int cureentPage_ = 1;
	private String totalCount_ = "";
	
	/**
	 * Row index and comment-count view saved when the comment screen opens, so onActivityResult
	 * can update that row when it returns.
	 */
	int position;
	TextView text;
	private XListView listview;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;

	private Context context;

	private ShowAdapter adapter;
	private List<ShowBean> list;
	private static Map<String, String> mapData;
	private UserBean user;
	private String cityId,cityId_;
	private String good_id;
	private int type_;
	private int totalPageCount_;

	private ViewPager viewPager;
	TabPageIndicator indicator;
	private ScrollViewPage scrooll;
	private View lay_header;
	private FlowIndicator flowIndicator_ = null;

	private View layoutView;
	/**
	 * Carousel items from the latest carousel reply; showLunbo reads them.
	 */
	List<LunboPicBean> lunboData = new ArrayList<LunboPicBean>();
	
	/**
	 * type and good_id go into plain fields rather than the arguments bundle, so only type_ is
	 * kept across recreation, through onSaveInstanceState.
	 */
	public static ShowListFragment newInstance(int type, String good_id) {
		ShowListFragment fragment = new ShowListFragment();
		fragment.setType_(type);
		fragment.setGood_id(good_id);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	public String getGood_id() {
		return good_id;
	}

	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		layoutView = inflater.inflate(R.layout.fragment_goodorder,
				container, false);
		// The header must be inflated before findViews, which looks up the pager and flow
		// indicator inside it.
		lay_header = inflater.inflate(R.layout.item_home_lunbo, container,
				false);
		showProgressDialog();
		findViews(layoutView);
		setListeners();
		list = new ArrayList<ShowBean>();
		// The adapter gets the same handler as the api calls, so messages from list rows also
		// reach handleMsg.
		adapter = new ShowAdapter(context, handler);
		user = new UserDBUtils(context).getDbUserData();
		listview.addHeaderView(lay_header);
		listview.setAdapter(adapter);

		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		cityId = PreferencesManager.getInstance().getString("city_home_id", "");
		// Reloads from page 1, so a return after paging does not append the last page again.
		onRefresh();
		
	}

	private void getData() {
		// The user is read again on each request, so a login or logout since the last load changes
		// the id sent; the id stays an empty string when there is no user or the id is not
		// positive.
		user = new UserDBUtils(context).getDbUserData();
		String id="";
		if(user!=null&&user.getId()>0){
			id = user.getId() + "";
		}
		// type_ selects which show list is fetched, and cureentPage_ selects the page.
		ShowApi.getShowList(handler, context, type_ + "", cureentPage_ + "",id, "20", "2",
				"110100", URLS.GET_SHOW_LIST);
		// The carousel is requested again on every call, including load-more, so each page load
		// also resets the header pictures.
		UserApi.getLunboPic(handler, context, "7", "110100", "api", URLS.URL_ADS_LUNBO);
		showProgressDialog();
	}

	private void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a list reply shows that more pages exist.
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
				ShowListFragment.this.onRefresh();
			}
		});

	}

	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) view
				.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
		// The carousel pager takes focus.
		viewPager = (ViewPager) lay_header.findViewById(R.id.vp);
		viewPager.setFocusable(true);
		viewPager.setFocusableInTouchMode(true);
		viewPager.requestFocus();
		
		flowIndicator_ = (FlowIndicator) lay_header.findViewById(R.id.flowIndicator);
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

	@Override
	protected void handleMsg(android.os.Message msg) {
		switch (msg.what) {
		case 10018:
			// show list loaded
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			ShowsListResp resp = (ShowsListResp) msg.obj;
			// An empty first page shows the empty layout. An empty later page only moves the
			// counter back, so the next load-more asks for the same page again.
			if (resp.getData() == null || resp.getData().size() == 0) {
				if(cureentPage_==1){
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("尚无论坛内容发布");
					}else{
						cureentPage_--;
					}
			} else {
				// Page 1 replaces all rows; this keeps a refresh from stacking duplicates on top
				// of the old list.
				if (cureentPage_ == 1 && resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}

				// Later pages are appended after the rows already shown.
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
			// Compared after any rollback: with 3 pages in total, loading page 3 turns load-more
			// off, while a reply to page 2 leaves it on.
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
			// keeps the rows and moves the counter back.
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
			LunboPicBeanResp luboresp =(LunboPicBeanResp) msg.obj;
			// The header appears only when the reply and its item list are both non-null;
			// otherwise it is hidden.
			if (luboresp != null && luboresp.getData()!=null) {
				lay_header.findViewById(R.id.lay_lunbo).setVisibility(View.VISIBLE);
				lunboData = luboresp.getData();
				if (lunboData != null) {
					showLunbo();
				}
			}else{
				lay_header.findViewById(R.id.lay_lunbo).setVisibility(View.GONE);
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
			// obj must be an Integer show id. The request uses the user field that getData or
			// onCreateView last loaded.
			int id = (Integer) msg.obj;
			ShowApi.topFoodShow(handler, context, id + "", user.getId() + "",
					URLS.TOP_FOOD_SHOW);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch tests the result code, not the request code: result 8014 adds one to the
		// stored comment count, for example "5" becomes "6", in both the row data and the saved
		// view.
		switch (resultCode) {
		case 8014:
			int num = Integer.parseInt(list.get(position).getComment_num()) + 1;
			text.setText(num + "");
			list.get(position).setComment_num(num + "");
			break;
		}
	}

	public void showDeleteDialog(final GoodOrderBean order) {
	}

	public void showTellDialog(final GoodOrderBean order) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("duan_type", type_);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The restored type falls back to 2 when none was saved, and the list reloads with
			// that type.
			type_ = savedInstanceState.getInt("duan_type", 2);
			onRefresh();
		}
		super.onViewStateRestored(savedInstanceState);
	}
	
	private void showLunbo(){
		// The dot count is set before the pager is filled, so the dots match the number of
		// pictures.
		flowIndicator_.setCount(lunboData.size());
		// The ScrollViewPage is created once and given new data on later replies; init runs each
		// time.
		if (this.scrooll == null) {
			this.scrooll = new ScrollViewPage(viewPager, lunboData,
					getActivity());
		}else{
			this.scrooll.setData_(lunboData);
		}
		this.scrooll.init();

		// A new indicator is bound to the pager on each carousel reply, and its listener moves the
		// flow-indicator dot to the selected page.
		indicator = new TabPageIndicator(getActivity());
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
}
