/*
 * Builds the home screen of a food-delivery client: it settles on a delivery address, then loads
 * the shop list, carousel pictures and top categories for that spot. getAddr takes the stored
 * default address, or else the current location fix, or else opens the address chooser, and only
 * in the first two cases calls getData. getData fires three requests whose answers come back as
 * messages on the inherited handler, and handleMsg fills the list, carousel and category rows by
 * message code. The static homeHandler_ lets other code post 8003 to re-read the address and
 * reload. Pull-down refresh simply repeats getData.
 */
package com.quabevo.kkdj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.account.address.ChooseTakeoutAddressActivity;
import com.quabevo.kkdj.activity.account.address.OpenCityListActivity;
import com.quabevo.kkdj.activity.good.js.SearchActivity;
import com.quabevo.kkdj.activity.waimai.fragment.NewWaimaiFoodListActivity;
import com.quabevo.kkdj.activity.waimai.fragment.WaimaiShopListActivity;
import com.quabevo.kkdj.adapter.WaimaiShopListAdapter;
import com.quabevo.kkdj.api.FoodApi;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.FoodShopResp;
import com.quabevo.kkdj.bean.Foodshopcategory;
import com.quabevo.kkdj.bean.FoodshopcategoryResp;
import com.quabevo.kkdj.bean.LunboPicBean;
import com.quabevo.kkdj.bean.LunboPicBeanResp;
import com.quabevo.kkdj.bean.TakeoutAddressBean;
import com.quabevo.kkdj.db.TAkeoutAddressDBUtils;
import com.quabevo.kkdj.util.LocationUtil;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.FlowIndicator;
import com.quabevo.kkdj.widget.ScrollViewPage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code that handleMsg treats as the carousel-picture response.
     */
    private static final int PICTURE = 10099;

    Context context;

    private FlowIndicator flowIndicator_ = null;

    TabPageIndicator indicator;

    private ScrollViewPage scrooll;

    // 首页服务模块
    private View lay_search, lay_header, lay_cate;
    private View ll_home_cate0, ll_home_cate1;
    private ViewPager viewPager;

    private ImageView iv_cate1, iv_cate2, iv_cate3, iv_cate4, iv_cate5, iv_cate6;
    private ImageLoader imagLoader;
    private TextView tv_title_shequ;

    private PullToRefreshScrollView scrllView;
    private ScrollView scrllView_;


    /**
     * Set in onCreate before findViews, which sizes the category rows from displayWidth, so that
     * order must hold.
     */
    public int displayWidth, displayHeight;// 屏幕的宽度跟高度
    private Display currDisplay;

    private ListView lv_list;
    private WaimaiShopListAdapter shopAdapter;

    public static Handler  homeHandler_;
    /** The handler this screen put in homeHandler_, dropped from there when the screen is destroyed. */
    private Handler ownHomeHandler;
    DisplayImageOptions options;

    List<LunboPicBean> lunboData = new ArrayList<LunboPicBean>();
    private String areaId;

    /**
     * 首页icon
     */
    List<Foodshopcategory> category = new ArrayList<Foodshopcategory>();
    String city_ = "", district;
    String temCity_;
    /**
     * This field is shadowed by the local type read from msg.arg1 in handleMsg.
     */
    private int type = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);
        context = this;
        currDisplay = this.getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
        displayHeight = currDisplay.getHeight();
        // Must follow the displayWidth assignment, or ll_home_cate0 and ll_home_cate1 would be
        // sized from 0.
        findViews();
        setListeners();
        startBaiduLocation();
        // Fills locationInfo_, temCity_ and district if a fix exists; getAddr falls back on
        // locationInfo_ when no stored address exists.
        getBaiduLocationResult();
        imagLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.normal_loadfail)
                .showImageForEmptyUri(R.drawable.normal_loadfail).showImageOnFail(R.drawable.normal_loadfail)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();


        // While flag is false, each successful shop-list load scrolls the page back to the top.
        flag = false;
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        para.width = displayWidth;
        // Integer math makes the carousel half as tall as wide, e.g. 1080 wide gives 540 high.
        para.height = displayWidth * 2 / 4;
        viewPager.setLayoutParams(para);
        // Runs before homeHandler_ is set; getAddr does not need it.
        getAddr();
        // This field is static, so it holds the handler of the most recently created HomeActivity
        // until that one is destroyed.
        // Every message dismisses the progress dialog, and 8003 re-reads the address and reloads
        // the data.
        homeHandler_ = ownHomeHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                dismissProgressDialog();
                switch (msg.what) {
                    case 8003:// 重新读取地址
                        getAddr();
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        // With no home city stored yet, case 7063 opens the open-city list to choose one.
        if (StringUtil.isNullOrEmpty(PreferencesManager.getInstance().getString("city_home_id", ""))) {
            // arg1 = 1 is what makes case 7063 show this text and open the city list.
            handler.obtainMessage(7063, 1, 0, "请选择您所在的城市").sendToTarget();
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 7062:
                dismissProgressDialog();
                break;
            case 7063:
                dismissProgressDialog();

                // Only arg1 = 1 jumps; other 7063 messages just dismiss the dialog.
                int type = msg.arg1;
                if(type == 1){
                    showToastMsg(msg.obj.toString());
                    jumpToPage(OpenCityListActivity.class);
                }
                break;
            case 90002:
                // With null, setCate hides both category rows.
                setCate(null);
                break;
            case 10001://获取信息成功
                // resp1 or its data may be null; setCate copes with null.
                FoodshopcategoryResp resp1 = (FoodshopcategoryResp) msg.obj;
                List<Foodshopcategory> temp = null;
                if (resp1 != null && resp1.getData() != null) {
                    temp = resp1.getData();
                }
                setCate(temp);
                break;
            case PICTURE:// 获取首页轮播图

                LunboPicBeanResp resp = (LunboPicBeanResp) msg.obj;
                // The carousel area is shown only when the response carries data, otherwise it is
                // hidden entirely.
                if (resp != null && resp.getData() != null) {
                    findViewById(R.id.lay_lunbo).setVisibility(View.VISIBLE);
                    lunboData = resp.getData();
                    if (lunboData != null) {
                        showLunbo();
                    }
                } else {
                    findViewById(R.id.lay_lunbo).setVisibility(View.GONE);
                }
                break;
            case 7163://获取信息成功
                // Success and failure both end the refresh and re-enable the view, so the user can
                // pull again.
                scrllView.onRefreshComplete();
                scrllView.setEnabled(true);
                if(msg.obj != null){
                    FoodShopResp  respShop = (FoodShopResp) msg.obj;
                    if(respShop != null && respShop.getData() != null){
                        // The list is replaced, not appended, so each refresh shows only the
                        // latest result.
                        foodShopList.clear();
                        foodShopList.addAll(respShop.getData());
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lv_list.getLayoutParams();
                        // The ListView sits inside a scroll view, so it is given the full height
                        // of all rows at 112 dp each; e.g. 5 shops give 560 dp, converted to
                        // pixels by dip2px.
                        param.height = dip2px(context, 112.0F) * foodShopList.size();
                        lv_list.setLayoutParams(param);
                        shopAdapter.setData(foodShopList);
                        shopAdapter.notifyDataSetChanged();
                        if (!flag) {
                            // Posted with a 1 ms delay so the scroll runs after the new list
                            // height has been laid out.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrllView_.fullScroll(ScrollView.FOCUS_UP);
                                }

                            }, 1);
                        }
                    }

                }

                break;
            case 7164://获取信息失败
                scrllView.onRefreshComplete();
                scrllView.setEnabled(true);
                break;
            default:
                break;

        }
    }

    /**
     * 滚动代码
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (scrooll != null) {
            // scrooll stays null until the first carousel response reaches showLunbo, hence the
            // null checks here and in onPause.
            scrooll.restart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scrooll != null) {
            scrooll.pause();
        }

    }

    @Override
    protected void onDestroy() {
        // A newer HomeActivity may have put its own handler there; that one stays.
        if (homeHandler_ == ownHomeHandler) {
            homeHandler_ = null;
        }
        super.onDestroy();
    }

    public void getData() {
        // Uses latitude_ and longitude_, so getAddr must set them before calling this.
        FoodApi.getFoodShoplist(handler, this, null, null, null, "", "3", latitude_, longitude_, "1", "100", URLS.GET_TAKEOUT_SHOP_LIST);
        // The three requests run independently; their answers may reach handleMsg in any order.
        UserApi.getLunboPic(handler, context, "1", "110100", "api", URLS.URL_ADS_LUNBO);
        FoodApi.getFoodShopCategory_list(handler, this, "0", URLS.GET_TAKEOUT_SHOP_CATAGERE_LIST);// 一级分类
    }

    /**
     * The same list object is handed to shopAdapter and refilled in place on each load.
     */
    private List<FoodShop> foodShopList = new ArrayList<FoodShop>();

    /**
     * 获取地址
     */
    public void getAddr() {
        // Tries sources in order: stored default address, then the location fix, then asking the
        // user.
        TAkeoutAddressDBUtils db = new TAkeoutAddressDBUtils(this);
        TakeoutAddressBean addr = db.getDbLocalSetDefalut();
        if (addr != null && addr.getAddress() != null) {
            System.out.println("从本地获取上次外卖送货地址" + addr);
            // Coordinates are kept as strings because getData passes them on as strings.
            longitude_ = addr.getLongitude() + "";
            latitude_ = addr.getLatitude() + "";
            if (!StringUtil.isNullOrEmpty(addr.getHouse_number())) {
                tv_title_shequ.setText("送至：" + addr.getAddress() + addr.getHouse_number());
            } else {
                tv_title_shequ.setText("送至：" + addr.getAddress());
            }
            getData();
        } else {
            getBaiduLocationResult();
            // A fix counts only if its longitude is non-empty and not "0".
            if (locationInfo_ != null && !StringUtil.isNullOrEmpty(locationInfo_.getLongitude()) && !"0".equals(locationInfo_.getLongitude())) {
                temCity_ = locationInfo_.getCity();
                district = locationInfo_.getDistrict();
                LogUtil.showLog("-------获取定位-------:", temCity_ + ",城市：");
                longitude_ = locationInfo_.getLongitude();
                latitude_ = locationInfo_.getLatitude();
                tv_title_shequ.setText("送至：" + locationInfo_.getDescribe());
                getData();
                // The located address is parsed back to doubles and written to the local address
                // store.
                TakeoutAddressBean addr1 = new TakeoutAddressBean(locationInfo_.getDescribe(), Double.parseDouble(latitude_),
                        Double.parseDouble(longitude_));
                if (addr1 != null) {
                    new TAkeoutAddressDBUtils(this).takeoutAddressCreateUpdate(false, addr1);
                }

            } else {
                // No data is loaded here; a later getAddr, e.g. from an 8003 message, has to do
                // that.
                toChoseAddr();
            }
        }

    }

    @Override
    protected void findViews() {
        lay_header = findViewById(R.id.lay_header);
        lay_cate = findViewById(R.id.lay_cate);
        lay_search = this.findViewById(R.id.lay_search);
        ll_home_cate0 = findViewById(R.id.ll_home_cate0);
        ll_home_cate1 = findViewById(R.id.ll_home_cate1);
        // The division runs first, so 1080 wide gives (1080 / 200) * 61 = 5 * 61 = 305, not 329.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(displayWidth, (displayWidth / 200) * 61);
        ll_home_cate0.setLayoutParams(para);
        LinearLayout.LayoutParams para2 = (LinearLayout.LayoutParams) ll_home_cate1.getLayoutParams();
        para2.width = displayWidth;
        // A quarter of the width, e.g. 1080 gives 270.
        para2.height = displayWidth / 4;
        ll_home_cate1.setLayoutParams(para2);
        iv_cate1 = (ImageView) this.findViewById(R.id.iv_cate1);
        iv_cate2 = (ImageView) this.findViewById(R.id.iv_cate2);
        iv_cate3 = (ImageView) this.findViewById(R.id.iv_cate3);
        iv_cate4 = (ImageView) this.findViewById(R.id.iv_cate4);
        iv_cate5 = (ImageView) this.findViewById(R.id.iv_cate5);
        iv_cate6 = (ImageView) this.findViewById(R.id.iv_cate6);

        tv_title_shequ = (TextView) this.findViewById(R.id.tv_title_shequ);
        scrllView = (PullToRefreshScrollView) findViewById(R.id.scroll_home);
        // Lets the page keep scrolling while a refresh is running.
        scrllView.setScrollingWhileRefreshingEnabled(true);
        scrllView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
        scrllView.getLoadingLayoutProxy().setRefreshingLabel("玩命加载中...");
        scrllView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多");
        scrllView.getLoadingLayoutProxy().setTextTypeface(null);
        // The inner ScrollView, kept so case 7163 can call fullScroll on it.
        scrllView_ = scrllView.getRefreshableView();
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
        lv_list = (ListView) this.findViewById(R.id.lv_list);
        shopAdapter = new WaimaiShopListAdapter(this);
        lv_list.setAdapter(shopAdapter);
    }

    @Override
    protected void setListeners() {
        lay_header.setOnClickListener(this);
        lay_search.setOnClickListener(this);
        lay_search.setOnClickListener(this);
        ll_home_cate0.setOnClickListener(this);

        scrllView.setPullToRefreshEnabled(true);
        // Only pull-down is enabled, which is why onPullUpToRefresh is empty.
        scrllView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        scrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reloads all three sections; messages 7163 and 7164 end the refresh indicator.
                getData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Only the header (address chooser) and the search bar are handled; other views fall to
        // default.
        switch (v.getId()) {
            case R.id.lay_header:
                toChoseAddr();
                break;
            case R.id.lay_search:
                jumpToPage(SearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to exitBy2Click instead of closing the screen directly.
        exitBy2Click();
    }

    /**
     * 显示轮播图
     */
    private void showLunbo() {
        // One indicator dot per carousel picture.
        flowIndicator_.setCount(lunboData.size());
        // The ScrollViewPage is created once and then handed new data, but init runs on every
        // load.
        if (scrooll == null) {
            scrooll = new ScrollViewPage(viewPager, lunboData, this);
        } else {
            scrooll.setData_(lunboData);
        }
        scrooll.init();
        // A new TabPageIndicator is bound to viewPager on each load and passes page selections to
        // the listener below, which moves the flowIndicator_ dot.
        indicator = new TabPageIndicator(this);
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


    /**
     * 获取定位
     */
    private void getBaiduLocationResult() {
        // lm and baiDuLocationListener come from the base class; the result may be null when no
        // fix exists.
        locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener, this, lm);
        if (locationInfo_ != null) {
            temCity_ = locationInfo_.getCity();
            district = locationInfo_.getDistrict();
            LogUtil.showLog("-------获取定位-------:", temCity_ + ",城市：");
        }
    }


    /**
     * 设置一级分类
     *
     * @param temp
     */
    private void setCate(List<Foodshopcategory> temp) {
        // Cleared first, so with fewer than 4 entries category stays empty and no click handler
        // can read a stale item.
        category.clear();
        DisplayImageOptions optionsHead = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_img_big)
                .showImageForEmptyUri(R.drawable.default_head_img_big).showImageOnFail(R.drawable.default_head_img_big)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        DisplayImageOptions optionsChang = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.normal_loadfail)
                .showImageForEmptyUri(R.drawable.normal_loadfail).showImageOnFail(R.drawable.normal_loadfail)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

        // Fewer than 4 entries hide both rows, 4 or 5 show only the first row, 6 or more show
        // both; e.g. 5 entries give row one visible and row two gone. Entries past the sixth are
        // ignored.
        if (temp != null && temp.size() >= 4) {
            category.addAll(temp);
            ll_home_cate0.setVisibility(View.VISIBLE);
            imagLoader.displayImage(category.get(0).getLogo(), iv_cate1, optionsChang);
            imagLoader.displayImage(category.get(1).getLogo(), iv_cate2, optionsChang);
            imagLoader.displayImage(category.get(2).getLogo(), iv_cate3, optionsChang);
            imagLoader.displayImage(category.get(3).getLogo(), iv_cate4, optionsChang);
            // Listeners read category at click time, so they always follow the latest list.
            iv_cate1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toFoodShopList(category.get(0));
                }
            });
            iv_cate2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toFoodShopList(category.get(1));
                }
            });
            iv_cate3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toFoodShopList(category.get(2));
                }
            });
            iv_cate4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toFoodShopList(category.get(3));
                }
            });
        } else {
            ll_home_cate0.setVisibility(View.GONE);
            ll_home_cate1.setVisibility(View.GONE);
        }

        // This check runs after the first one, so with 4 or 5 entries the second row stays hidden.
        if (temp != null && temp.size() >= 6) {
            ll_home_cate1.setVisibility(View.VISIBLE);
            imagLoader.displayImage(category.get(4).getLogo(), iv_cate5, optionsChang);
            imagLoader.displayImage(category.get(5).getLogo(), iv_cate6, optionsChang);

            iv_cate5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toFoodShopList(category.get(4));
                }
            });
            iv_cate6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toFoodShopList(category.get(5));
                }
            });
        } else {
            ll_home_cate1.setVisibility(View.GONE);
        }
    }

    public void toFoodShopList(Foodshopcategory cate) {
        // A category marked is_new "1" opens the other list screen with no category; any other
        // goes to the shop list with its id as "cateId".
        if ("1".equals(cate.getIs_new())) {
            jumpToPage(NewWaimaiFoodListActivity.class);
        } else {
            Bundle b = new Bundle();
            b.putString("cateId", cate.getId() + "");
            jumpToPage(WaimaiShopListActivity.class, b, false);
        }
    }
    public void toChoseAddr() {
        // Starts the chooser from context, which onCreate sets to this activity.
        Intent intent = new Intent(context, ChooseTakeoutAddressActivity.class);
        context.startActivity(intent);
    }
    /**
     * Read in case 7163 to decide whether to scroll the page back to the top.
     */
    public boolean flag = false;
}
