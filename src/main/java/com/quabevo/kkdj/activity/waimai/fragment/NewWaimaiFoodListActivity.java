/*
 * Lists foods in one of two modes, chosen by the "type" extra. With type 1 it shows a list handed
 * in once by the caller, with no network call and no pull actions. Otherwise it settles a position
 * and pages through the server's new-foods list: onRefresh resets to page 1, and onLoadMore
 * advances cureentPage_ before getData asks for that page. handleMsg replaces the list on page 1,
 * appends on later pages, and switches between the list and the empty view. The adapter reads the
 * same list object, so each change needs only notifyDataSetChanged.
 */
package com.quabevo.kkdj.activity.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.adapter.DataAdapter;
import com.quabevo.kkdj.api.FoodApi;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.bean.FoodBeanResp;
import com.quabevo.kkdj.bean.TakeoutAddressBean;
import com.quabevo.kkdj.db.TAkeoutAddressDBUtils;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.LocationUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * New foods (FoodApi.getNewFoodlist, nearest shops first, 10 a page) or, with "type" 1, the foods
 * the user shared (the "list" extra). A row opens the food's shop with the food ("newFood").
 */
public class NewWaimaiFoodListActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		XListView.IXListViewListener {
	/**
	 * Page length sent to the server, and also the count that decides whether load-more stays
	 * enabled.
	 */
	private static final int PAGE_SIZE = 10;
	private MyTitleViewLeft mMyTitleView;
	private XListView listview;
	private View list_no_data_lay;
	private TextView list_no_data_tv;
	private FoodAdapter adapter;
	private List<FoodBean> list = new ArrayList<FoodBean>();
	private int type;
	/**
	 * The 1-based page of the request in flight or the last one loaded; it is rolled back when a
	 * load-more fails.
	 */
	private int cureentPage_ = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_waimai_food_list);
		type = getIntent().getIntExtra("type", 0);
		findViews();
		setListeners();
		if (type == 1) {
			// A missing extra leaves the list empty, so the empty view shows.
			List<FoodBean> shared = (List<FoodBean>) getIntent().getSerializableExtra("list");
			if (shared != null) {
				list.addAll(shared);
			}
			showList();
		} else {
			getLocation();
			onRefresh();
		}
	}

	/** The stored delivery address, else the device's fix; with neither the server keeps its order. */
	private void getLocation() {
		// The saved default delivery address takes priority over a device fix.
		TakeoutAddressBean addr = new TAkeoutAddressDBUtils(this).getDbLocalSetDefalut();
		if (addr != null) {
			// The coordinates are sent as text, so + "" turns the numbers into strings.
			latitude_ = addr.getLatitude() + "";
			longitude_ = addr.getLongitude() + "";
		} else {
			// Starts location updates and reads whatever fix LocationUtil can give right now; with
			// none, latitude_ and longitude_ keep the values they already held.
			startBaiduLocation();
			locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener, this, lm);
			if (locationInfo_ != null) {
				latitude_ = locationInfo_.getLatitude();
				longitude_ = locationInfo_.getLongitude();
			}
		}
	}

	private void getData() {
		showProgressDialog();
		FoodApi.getNewFoodlist(handler, this, latitude_, longitude_, cureentPage_ + "", PAGE_SIZE + "",
				URLS.GET_WAIMAI_NEW_GOODS_LIST);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10018:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			FoodBeanResp resp = (FoodBeanResp) msg.obj;
			// A null reply or null data counts as an empty page, so page 1 then shows the empty
			// view and load-more turns off.
			List<FoodBean> page = resp != null && resp.getData() != null ? resp.getData() : new ArrayList<FoodBean>();
			if (cureentPage_ == 1) {
				list.clear();
			}
			list.addAll(page);
			// A full page means there may be more.
			listview.setPullLoadEnable(page.size() >= PAGE_SIZE);
			showList();
			break;
		case 10019:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			showToastMsg(msg.obj.toString());
			// Undoes the increment from onLoadMore so the next pull asks for the same page again;
			// a failed page 1 leaves the counter at 1.
			if (cureentPage_ > 1) {
				cureentPage_--;
			}
			showList();
			break;
		default:
			break;
		}
	}

	private void showList() {
		adapter.notifyDataSetChanged();
		listview.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
		list_no_data_lay.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleView.setLeftText(type == 1 ? "我的分享" : "新品尝鲜");
		mMyTitleView.setBackListener(this);
		listview = (XListView) findViewById(R.id.lv_foods);
		list_no_data_lay = findViewById(R.id.list_no_data_lay);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		list_no_data_tv.setText(type == 1 ? "还没有分享过美食" : "暂无新品");
		adapter = new FoodAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
		// Refresh only applies to the server list. Load-more starts off and is enabled by the
		// first full page, for example 10 of 10 rows.
		listview.setPullRefreshEnable(type != 1);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list view's header row comes first, so the adapter's row is one less.
				FoodBean food = list.get(position - listview.getHeaderViewsCount());
				Intent intent = new Intent(NewWaimaiFoodListActivity.this, WaiMaiMainActivity.class);
				intent.putExtra("foodshopid", food.getShop_id());
				intent.putExtra("newFood", food);
				startActivity(intent);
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
		cureentPage_++;
		getData();
	}

	@Override
	public void onBackClick() {
		finish();
	}

	/** One food a row: picture, name, price and sales. */
	private class FoodAdapter extends DataAdapter<FoodBean> {
		FoodAdapter() {
			super(NewWaimaiFoodListActivity.this);
			setData(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(NewWaimaiFoodListActivity.this).inflate(R.layout.item_new_food,
						parent, false);
			}
			FoodBean food = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(food.getName() != null ? food.getName() : "");
			((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + food.getPrice());
			((TextView) convertView.findViewById(R.id.tv_sell)).setText(
					food.getSell_number() != null ? "月售" + food.getSell_number() + "份" : "");
			// Uses the food's icon if it has one; otherwise it takes the first image from the
			// image field.
			String img = !StringUtil.isNullOrEmpty(food.getIcon()) ? food.getIcon() : StringUtil.getImageFirst(food.getImage());
			ImageLoader.getInstance().displayImage(img, (ImageView) convertView.findViewById(R.id.iv_img),
					ImageTools.getDefaultOptions());
			return convertView;
		}
	}
}
