/*
 * Shows one shop in three swipeable pages (ordering, comments, shop details) and keeps three
 * TopView tabs in step with whichever page is showing. Swipes reach setOnPageSelect through the
 * indicator's page listener; tab taps go through onClick, which checks the tab and also moves the
 * pager. The favourite icon follows is_shoucang: onResume asks the server for the current state, a
 * tap on the icon asks it to toggle, and both replies come back through handleMsg, which repaints
 * the icon. The static instance string is "" while the activity is created or resumed and null
 * after pause or destroy.
 */
package com.quabevo.kkdj.activity.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseWebViewActivity;
import com.quabevo.kkdj.activity.account.LoginActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 外卖主页面，点餐、评价、商家三个页签。
 */
public class WaiMaiMainActivity extends BaseWebViewActivity implements MyTitleViewLeft.BackListener, View.OnClickListener {

    ViewPager viewpager;
    TabPageIndicator indicator;

    Fragment frag0, frag1, frag2;

    Context context;

    private ArrayList<Fragment> fragmentList;
    private UserBean user;//用户信息
    /**
     * Local favourite state. It stays false until the reply to the onResume query arrives, and it
     * is flipped locally after each toggle reply.
     */
    private Boolean is_shoucang = false;
    private int shop_id;
    private String good_id;
    private int position;
    private ImageView iv_takeout_fanghui, tv_takeout_my;
    private TopView ll_takeout_groupbuyall, ll_takeout_no_groupbuypay, ll_takeout_no_groupbuyspending;
    /**
     * Static marker: "" after onCreate and onResume, null after onPause and onDestroy.
     */
    public static String instance;
    private Intent intent;
    private FoodBean addNewFood;
    private boolean is_showed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = "";
        setContentView(R.layout.activity_takeout_main);
        // Requested start page from the "type" extra, 0 when absent. It is range-checked at the
        // end of onCreate.
        position = getIntent().getIntExtra("type", 0);
        intent = getIntent();
        findViews();
        setListeners();

        context = this;
        user = new UserDBUtils(context).getDbUserData();
        fragmentList = new ArrayList<Fragment>();
        // Without a "foodshopid" extra the shop id falls back to 1. The ordering page gets it as
        // an int, while the comment and detail pages get the same number as text.
        shop_id = Integer.parseInt(getIntent().getStringExtra("foodshopid") != null ? getIntent().getStringExtra("foodshopid") : "1");
        // Item passed in by the caller, or null when the extra is absent. The getter and setter
        // below let other code read or replace it.
        addNewFood = (FoodBean) getIntent().getSerializableExtra("newFood");
        frag0 = TakeoutFrament.newInstance(0, shop_id);
        initWebView();
        frag1 = WaimaiCommentFragment.newInstance(shop_id + "");
        initWebView();
        frag2 = StoreDetailFragement.newInstance(shop_id + "");

        fragmentList.add(frag0);
        fragmentList.add(frag1);
        fragmentList.add(frag2);

        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // A limit of 3 covers every page on either side of any page, so all three fragments stay
        // alive while the user switches tabs.
        viewpager.setOffscreenPageLimit(3);
        indicator.setViewPager(viewpager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pageIndex) {
                setOnPageSelect(pageIndex);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Start indexes outside 0..3 fall back to the first page, so type -1 or type 7 both open
        // ordering.
        if (position <= 3 && position >= 0) {
            // The tabs are set directly because a pager already on the requested page reports no
            // selection change. Without this, the tabs would stay unchecked on open.
            setOnPageSelect(position);
            viewpager.setCurrentItem(position);
        } else {
            setOnPageSelect(0);
            viewpager.setCurrentItem(0);
        }
    }
    public FoodBean getAddNewFood() {
        return addNewFood;
    }

    public void setAddNewFood(FoodBean addNewFood) {
        this.addNewFood = addNewFood;
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = "";
        // With no stored user there is no query, and the icon keeps its layout default.
        if (user != null) {
            // Asks whether shop_id is a favourite; the reply arrives in handleMsg as what 10079.
            UserApi.collectOR(handler, context, user.getSessionid(), "3", "" + shop_id, URLS.COLLECT_OR);
        }
    }

    /**
     * Checks exactly one tab for items 0, 1 and 2 and unchecks the other two. Any other value
     * leaves all tabs as they were.
     */
    public void setOnPageSelect(int item) {
        switch (item) {
            case 0:
                ll_takeout_groupbuyall.setChecked(true);
                ll_takeout_no_groupbuypay.setChecked(false);
                ll_takeout_no_groupbuyspending.setChecked(false);
                break;
            case 1:
                ll_takeout_groupbuyall.setChecked(false);
                ll_takeout_no_groupbuypay.setChecked(true);
                ll_takeout_no_groupbuyspending.setChecked(false);
                break;
            case 2:
                ll_takeout_groupbuyall.setChecked(false);
                ll_takeout_no_groupbuypay.setChecked(false);
                ll_takeout_no_groupbuyspending.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Serves the three prebuilt fragments by index. FragmentPagerAdapter calls getItem only when
     * its FragmentManager does not already hold a fragment for that position.
     */
    public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.showPrint("getItem:" + position);
            return list.get(position);
        }

    }

    /**
     * Maps each tab view to its page, so tapping the middle tab checks it and shows page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_takeout_groupbuyall:
                setOnPageSelect(0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.ll_takeout_no_groupbuypay:
                setOnPageSelect(1);
                viewpager.setCurrentItem(1);
                break;
            case R.id.ll_takeout_no_groupbuyspending:
                setOnPageSelect(2);
                viewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void handleMsg(final Message msg) {
        switch (msg.what) {
            // Reply to the toggle request. The text is only shown as a toast, and the state is
            // flipped locally rather than read from the reply, so false becomes true and the
            // highlighted icon is drawn.
            case 10008:
                if (msg.obj != null) {
                    showToastMsg(msg.obj.toString());
                    is_shoucang = !is_shoucang;
                    shoucangOR(is_shoucang);
                }
                break;
            // Reply to the state query. "1" marks a favourite and "0" clears it; any other text
            // keeps the current state, but the icon is still repainted.
            case 10079:
                if (msg.obj != null) {
                    String or = msg.obj.toString().trim();
                    if (or.equals("1")) {
                        is_shoucang = true;
                    } else if (or.equals("0")) {
                        is_shoucang = false;
                    }
                    shoucangOR(is_shoucang);
                }
                break;
        }
    }

    @Override
    protected void findViews() {
        viewpager = (ViewPager) findViewById(R.id.pvr_takeout_groupbuy_user_pager);
        ll_takeout_groupbuyall = (TopView) findViewById(R.id.ll_takeout_groupbuyall);
        ll_takeout_no_groupbuypay = (TopView) findViewById(R.id.ll_takeout_no_groupbuypay);
        ll_takeout_no_groupbuyspending = (TopView) findViewById(R.id.ll_takeout_no_groupbuyspending);
        ll_takeout_groupbuyall.setTop_viewTextSize(17f);
        ll_takeout_no_groupbuypay.setTop_viewTextSize(17f);
        ll_takeout_no_groupbuyspending.setTop_viewTextSize(17f);
        ll_takeout_groupbuyall.setText("点餐");
        ll_takeout_groupbuyall.init(R.color.white, R.color.yellow_text, R.color.white, R.color.yellow);
        ll_takeout_no_groupbuypay.setText("评价");
        ll_takeout_no_groupbuypay.init(R.color.white, R.color.yellow_text, R.color.white, R.color.yellow);
        ll_takeout_no_groupbuyspending.setText("商家");
        ll_takeout_no_groupbuyspending.init(R.color.white, R.color.yellow_text, R.color.white, R.color.yellow);
        iv_takeout_fanghui = (ImageView) findViewById(R.id.iv_takeout_fanghui);
        indicator = (TabPageIndicator) findViewById(R.id.tb_takeout_groupindicator);
        tv_takeout_my = (ImageView) findViewById(R.id.tv_takeout_my);
    }

    @Override
    protected void setListeners() {
        //设置头部
        tv_takeout_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRight1Click();
            }
        });
        iv_takeout_fanghui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_takeout_groupbuyall.setOnClickListener(this);
        ll_takeout_no_groupbuypay.setOnClickListener(this);
        ll_takeout_no_groupbuyspending.setOnClickListener(this);
    }

    /**
     * Draws the highlighted icon for a favourite shop and the plain one otherwise.
     */
    private void shoucangOR(Boolean is_shoucang) {
        if (is_shoucang) {
            tv_takeout_my.setBackgroundResource(R.drawable.shoucang_liang);
        } else {
            tv_takeout_my.setBackgroundResource(R.drawable.shoucang);
        }
    }

    //收藏操作
    public void onRight1Click() {
        // A missing user or a user id of 0 counts as logged out and opens the login screen
        // instead; the toggle reply arrives as what 10008.
        if (null != user && user.getId() != 0) {
            UserApi.collectToggle(handler, context, user.getSessionid(), "3", "" + shop_id, URLS.COLLECT_TOGGLE);
        } else {
            jumpToPage(LoginActivity.class);
        }

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        instance = null;
    }

    public boolean isIs_showed() {
        return is_showed;
    }

    public void setIs_showed(boolean is_showed) {
        this.is_showed = is_showed;
    }
}
