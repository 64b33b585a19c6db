/*
 * Shows a paged list of FoodShop entries that can be narrowed by category, area, sort order and
 * search keyword. onCreate reads the start filters from the intent, then the location and the home
 * city, and loads page one. onRefresh and onLoadMore set cureentPage_ and call getData, which
 * sends every filter field with the activity's handler. handleMsg handles the reply codes 7163 and
 * 7164, plus the popup choice codes that change a filter and reload. The page counter, the row
 * list and the filter fields are shared by all these paths.
 */
package com.quabevo.kkdj.activity.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.good.js.SearchActivity;
import com.quabevo.kkdj.adapter.WaimaiShopListAdapter;
import com.quabevo.kkdj.api.FoodApi;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.FoodShopResp;
import com.quabevo.kkdj.bean.GroupbuyShopCategoryBean;
import com.quabevo.kkdj.bean.RegionBean;
import com.quabevo.kkdj.popwin.GroupbuyAreaPopupWindow;
import com.quabevo.kkdj.popwin.GroupbuyShopCategoryPopupWindow;
import com.quabevo.kkdj.popwin.GroupbuySortPopupWindow;
import com.quabevo.kkdj.util.LocationUtil;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.widget.HorizontalListView;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：外卖商家列表
 */
public class WaimaiShopListActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		MyTitleViewLeft.Right1Listener, XListView.IXListViewListener {
	private MyTitleViewLeft mMyTitleView;
	private RelativeLayout lay_category, lay_area, lay_sort;
	private LinearLayout lay_list;
	private TextView tv_category, tv_area, tv_sort;
	private XListView listview;
	View headerView;
	private LayoutInflater li;
	private HorizontalListView lv_film_header;
	private WaimaiShopListAdapter adapter;
	private List<FoodShop> list;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	// 分页
	private int cureentPage_ = 1;
	private String totalCount_ = "";
	/**
	 * Set from the latest success reply. It decides whether pull-to-load stays enabled.
	 */
	private int totalPageCount_;
	private GroupbuyShopCategoryPopupWindow goodsPop;
	private GroupbuyAreaPopupWindow areaPop;
	private GroupbuySortPopupWindow sortPop;
	/**
	 * cityId_ holds the value just read from preferences. cityId holds the city the shown list was
	 * loaded for, so onResume can compare the two.
	 */
	private String cityId_ = "1";
	private String cityId = "1";
	/**
	 * Both stay "0" unless getBaiduLocationResult finds a location. They are sent with every
	 * request.
	 */
	private String longitude = "0";
	private String latitude = "0";
	private String categoryFatherId;// 商品分类Id
	private String categorySonId;// 商品分类Id
	private String categoryFatherName = "全部分类";// 商品分类名称
	private String areaId;// 地区Id
	/**
	 * The default "1" is the same value that sort choice 0 produces in handleMsg.
	 */
	private String orderBy = "1";// 排序
	private String key_word;// 搜索关键字
	private String is_clock;
	private String is_day;
	private String title;//标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waimai_shop_list);
		li = LayoutInflater.from(this);
		// Either extra may be null, and null means no category filter or no keyword.
		categoryFatherId = getIntent().getStringExtra("cateId");
		key_word = getIntent().getStringExtra("key_word");
		startBaiduLocation();
		// findViews runs after key_word is read because it picks the title from key_word.
		findViews();
		setListeners();
		// If no location is available yet, longitude and latitude keep "0".
		getBaiduLocationResult();
		list = new ArrayList<FoodShop>();
		adapter = new WaimaiShopListAdapter(this);
		listview.setAdapter(adapter);
		// The preference default is "". cityId gets the same value, so onResume does not reload
		// again unless the stored city changes.
		cityId_ = PreferencesManager.getInstance().getString("city_home_id", "");
		cityId = cityId_;
		onRefresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 123 is the request code used by onRight1Click. Only result code 456 is handled, and data
		// is read without a null check.
		if(requestCode == 123 && resultCode == 456){
			key_word = data.getStringExtra("title");
			mMyTitleView.setLeftText("商家搜索" + "(" + key_word + ")");
			tv_category.setText("全部分类(搜索)");
			// The category filter is cleared so the keyword search covers all categories.
			categoryFatherId = null;
			categorySonId = null;
			onRefresh();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		cityId_ = PreferencesManager.getInstance().getString("city_home_id", "");
		// The list reloads only when the home city preference changed while this screen was in the
		// background.
		if (!cityId.equals(cityId_)) {
			cityId = cityId_;
			onRefresh();
		}
	}

	private void getData() {
		showProgressDialog();
		// The page size is fixed at "10", and the page number is sent as a string.
		FoodApi.getFoodShoplist(handler, this, categoryFatherId, categorySonId, areaId, key_word,orderBy, latitude,longitude, cureentPage_ + "", "10",
				URLS.GET_TAKEOUT_SHOP_LIST);
	}

	@Override
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a success reply shows that more pages exist.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		lay_category.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each click builds a new popup that gets the handler, and its choice comes back
				// as a handled message.
				goodsPop = new GroupbuyShopCategoryPopupWindow(WaimaiShopListActivity.this, handler,1);
				goodsPop.showAsDropDown(lay_list, 0, 0);
			}
		});
		lay_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				areaPop = new GroupbuyAreaPopupWindow(WaimaiShopListActivity.this, handler, cityId, 0);
				areaPop.showAsDropDown(lay_list, 0, 0);
			}
		});
		lay_sort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortPop = new GroupbuySortPopupWindow(WaimaiShopListActivity.this, handler);
				sortPop.showAsDropDown(lay_list, 0, 0);
			}
		});

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setRight1Visibility(View.VISIBLE);
		mMyTitleView.setBackListener(this);
		mMyTitleView.setRight1Listener(this);
		mMyTitleView.setRight1BackGround(R.drawable.white_sousuo);
		// A keyword from the intent puts the keyword into the title. Without one, the plain list
		// title is shown.
		if(key_word != null){
			mMyTitleView.setLeftText("商家搜索" + "(" + key_word + ")");
		}else{
			mMyTitleView.setLeftText("商家列表");
		}
		tv_category = (TextView) findViewById(R.id.tv_category);
		tv_category.setText("全部分类");
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_sort = (TextView) findViewById(R.id.tv_sort);
		lay_category = (RelativeLayout) findViewById(R.id.lay_category);
		lay_area = (RelativeLayout) findViewById(R.id.lay_area);
		lay_sort = (RelativeLayout) findViewById(R.id.lay_sort);
		lay_list = (LinearLayout) findViewById(R.id.lay_list);
		listview = (XListView) findViewById(R.id.lv_groupbuy_shop);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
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
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Success reply. Both pull indicators are stopped before the reply is read, whatever it
		// contains.
		case 7163:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			FoodShopResp resp = (FoodShopResp) msg.obj;
			// An empty first page clears the rows and normally shows the empty layout. An empty
			// later page leaves the loaded rows untouched.
			if (resp.getData() == null || resp.getData().size() == 0) {
				if (cureentPage_ == 1) {
					list.clear();
					adapter.notifyDataSetChanged();
					// 分类5无数据时不显示空页面，也不更新分页信息
					if ("5".equals(categoryFatherId)) {
						break;
					}
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("我们在努力扩展中，敬请期待!");
				}
			} else {
				// Page 1 replaces the rows and a later page appends to them. For example, page 2
				// with 10 rows on top of 10 existing rows gives 20.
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
			// This runs for empty replies too, except the category 5 case that breaks out early.
			// For example, page 3 with a total of 3 turns load-more off, and page 1 with a total
			// of 0 also turns it off.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		// Failure reply. Only a first-page failure clears the list, so rows loaded before stay on
		// screen after a later page fails, and the next load-more asks for that page again.
		case 7164:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			if (cureentPage_ == 1) {
				list.clear();
				adapter.notifyDataSetChanged();
				if (!"5".equals(categoryFatherId)) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("我们在努力扩展中，敬请期待!");
				}
			} else {
				cureentPage_--;
			}
			break;
		case 10051:
			// A region id of "0" removes the area filter and shows the 周边 label. Any other id
			// filters by that region and shows its name.
			RegionBean area = (RegionBean) msg.obj;
			if ("0".equals(area.getRegionID())) {
				areaId = null;
				tv_area.setText("周边");
				onRefresh();
			} else {
				areaId = area.getRegionID();
				tv_area.setText(area.getRegionName());
				onRefresh();
			}
			break;
		case 10052:
			// arg1 holds the chosen index. An index outside 0 to 3 leaves the label unchanged but
			// is still sent as orderBy.
			int sort = msg.arg1;
			switch (sort) {
			case 0:
				tv_sort.setText("智能排序");
				break;
			case 1:
				tv_sort.setText("离我最近");
				break;
			case 2:
				tv_sort.setText("好评优先");
				break;
			case 3:
				tv_sort.setText("销量最高");
				break;
			default:
				break;
			}
			// 智能排序 (0) sends "1"; any other choice sends the digit string of arg1, so 2 gives "2".
			if (sort == 0) {
				orderBy = "1";
			} else {
				orderBy = sort + "";
			}
			onRefresh();
			break;
		case 10057:
			// A parent choice of "0" clears both category levels and reloads. Any other parent
			// choice sets the parent, clears the subcategory and updates the label, but this
			// message does not reload.
			GroupbuyShopCategoryBean category1 = (GroupbuyShopCategoryBean) msg.obj;
			if ("0".equals(category1.getId())) {
				categoryFatherId = null;
				categorySonId = null;
				tv_category.setText("全部分类");
				onRefresh();
			} else {
				categoryFatherId = category1.getId();
				categorySonId = null;
				tv_category.setText(category1.getName() != null ? category1.getName() : "");
			}
			break;
		case 10058:
			// A subcategory of "0" drops only the subcategory, keeps the parent and its label, and
			// reloads. Any other id sets it, shows its name and reloads.
			GroupbuyShopCategoryBean category2 = (GroupbuyShopCategoryBean) msg.obj;
			if ("0".equals(category2.getId())) {
				categorySonId = null;
				onRefresh();
			} else {
				categorySonId = category2.getId();
				tv_category.setText(category2.getName() != null ? category2.getName() : "");
				onRefresh();
			}
			break;
		default:
			break;
		}
	}

	private void getBaiduLocationResult() {
		// If no location info is returned, the coordinates keep their earlier values.
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener, this, lm);// 使用百度
		if (locationInfo_ != null) {
			longitude = locationInfo_.getLongitude();
			latitude = locationInfo_.getLatitude();
			LogUtil.showLog("-------获取定位-------:", locationInfo_.getLongitude() + locationInfo_.getLatitude() + ",城市："
					+ locationInfo_.getCity());
		}
	}

	@Override
	public void onRight1Click() {
		// Opens the search screen with request code 123, which is the only request code
		// onActivityResult handles.
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		bundle.putInt("where_search", 2);
		jumpToPage(SearchActivity.class, bundle, true, 123, false);
	}

	@Override
	public void onBackClick() {
		// Closing the screen needs no extra cleanup here.
		finish();
	}
}
