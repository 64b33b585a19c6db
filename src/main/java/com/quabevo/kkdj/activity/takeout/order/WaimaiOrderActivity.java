/*
 * Shows a swipeable pager of six takeout order lists, each a TakeoutOrderListFragment created with
 * a status code, above a row of six TopView tabs. The tabs' checked state is updated from three
 * places: the starting "type" extra in onCreate, pager swipes through the indicator's page-change
 * listener, and tab taps in onClick. Each one calls setOnPageSelect to check a single tab. The
 * start path and tap path also move the pager to the same index. findViews must run before
 * setListeners and before the pager setup, because both use the views it looks up. Pressing back
 * goes to exitBy2Click instead of finishing.
 */
package com.quabevo.kkdj.activity.takeout.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class WaimaiOrderActivity extends BaseActivity implements
		MyTitleViewLeft.BackListener, View.OnClickListener {
	private MyTitleViewLeft mMyTitleViewLeft;
	private TopView ll_groupbuyall, ll_no_groupbuypay,
			ll_no_groupbuyspending, ll_no_groupbuypay_need_re,
			ll_no_groupbuycomment, ll_groupbuyrefund;
	private Intent intent;
	private int position;
	private String good_id, orderType;
	ViewPager viewpager;
	TabPageIndicator indicator;

	Context context;
	Fragment frag0, frag1, frag2, frag3, frag4, frag5;
	private ArrayList<Fragment> fragmentList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waimai_order_list);
		// The "type" extra picks the starting page and defaults to 0 when it is absent.
		position = getIntent().getIntExtra("type", 0);
		intent = getIntent();
		// The order matters here: setListeners and the pager setup below both dereference the
		// views that findViews assigns.
		findViews();
		setListeners();
		context = this;

		fragmentList = new ArrayList<Fragment>();
		// The null code gives the "all" list. Codes do not follow indexes from page 4 on: page 3
		// gets "3", page 4 gets "5" and page 5 gets "6", and no page gets "4".
		frag0 = TakeoutOrderListFragment.newInstance(null);
		frag1 = TakeoutOrderListFragment.newInstance("1");
		frag2 = TakeoutOrderListFragment.newInstance("2");
		frag3 = TakeoutOrderListFragment.newInstance("3");
		frag4 = TakeoutOrderListFragment.newInstance("5");
		frag5 = TakeoutOrderListFragment.newInstance("6");
		// A fragment's position in this list is its page index, and that index must match the tab
		// indexes used in setOnPageSelect and onClick.
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		fragmentList.add(frag3);
		fragmentList.add(frag4);
		fragmentList.add(frag5);

		MyFragmentPagerAdapter myadapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		viewpager.setAdapter(myadapter);
		// With six pages and a limit of 4, at most four pages on each side of the current one stay
		// alive. On page 0, pages 1 to 4 are kept and page 5 can be dropped.
		viewpager.setOffscreenPageLimit(4);
		indicator.setViewPager(viewpager);
		// Swipes reach setOnPageSelect through this listener, so the tab highlight follows the
		// pager.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setOnPageSelect(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Only 0 to 5 are honoured. Any other value opens page 0.
		if (position > 5 || position < 0) {
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		} else {
			setOnPageSelect(position);
			viewpager.setCurrentItem(position);
		}
	}

	/**
	 * Checks only the tab at the given index and unchecks the other five. Values outside 0 to 5
	 * leave every tab as it is. The pager is not moved, so callers that need the page changed must
	 * call setCurrentItem themselves.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			// 全部
			ll_groupbuyall.setChecked(true);
			ll_no_groupbuypay.setChecked(false);
			ll_no_groupbuyspending.setChecked(false);
			ll_no_groupbuypay_need_re.setChecked(false);
			ll_no_groupbuycomment.setChecked(false);
			ll_groupbuyrefund.setChecked(false);
			break;
		case 1:
			// 待付款
			ll_groupbuyall.setChecked(false);
			ll_no_groupbuypay.setChecked(true);
			ll_no_groupbuyspending.setChecked(false);
			ll_no_groupbuypay_need_re.setChecked(false);
			ll_no_groupbuycomment.setChecked(false);
			ll_groupbuyrefund.setChecked(false);
			break;
		case 2:
			// 待发货
			ll_groupbuyall.setChecked(false);
			ll_no_groupbuypay.setChecked(false);
			ll_no_groupbuyspending.setChecked(true);
			ll_no_groupbuypay_need_re.setChecked(false);
			ll_no_groupbuycomment.setChecked(false);
			ll_groupbuyrefund.setChecked(false);
			break;
		case 3:
			// 待收货
			ll_groupbuyall.setChecked(false);
			ll_no_groupbuypay.setChecked(false);
			ll_no_groupbuyspending.setChecked(false);
			ll_no_groupbuypay_need_re.setChecked(true);
			ll_no_groupbuycomment.setChecked(false);
			ll_groupbuyrefund.setChecked(false);
			break;
		case 4:
			// 待评价
			ll_groupbuyall.setChecked(false);
			ll_no_groupbuypay.setChecked(false);
			ll_no_groupbuyspending.setChecked(false);
			ll_no_groupbuypay_need_re.setChecked(false);
			ll_no_groupbuycomment.setChecked(true);
			ll_groupbuyrefund.setChecked(false);
			break;
		case 5:
			// 已完成
			ll_groupbuyall.setChecked(false);
			ll_no_groupbuypay.setChecked(false);
			ll_no_groupbuyspending.setChecked(false);
			ll_no_groupbuypay_need_re.setChecked(false);
			ll_no_groupbuycomment.setChecked(false);
			ll_groupbuyrefund.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab id maps to the same index as its pager page. For example, tapping
		// ll_no_groupbuypay_need_re checks tab 3 and shows page 3, the list for status "3".
		switch (v.getId()) {
		case R.id.ll_groupbuyall:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_no_groupbuypay:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		case R.id.ll_no_groupbuyspending:
			setOnPageSelect(2);
			viewpager.setCurrentItem(2);
			break;
		case R.id.ll_no_groupbuypay_need_re:
			setOnPageSelect(3);
			viewpager.setCurrentItem(3);
			break;
		case R.id.ll_no_groupbuycomment:
			setOnPageSelect(4);
			viewpager.setCurrentItem(4);
			break;
		case R.id.ll_groupbuyrefund:
			setOnPageSelect(5);
			viewpager.setCurrentItem(5);
			break;
		default:
			break;
		}
	}

	/**
	 * Messages reaching this screen are ignored.
	 */
	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		mMyTitleViewLeft = (MyTitleViewLeft) this.findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		// The back icon is hidden and its width cut to 1 pixel. An invisible view still takes
		// layout space, so this keeps the left text close to the edge.
		mMyTitleViewLeft.iv_back.setVisibility(View.INVISIBLE);
		mMyTitleViewLeft.setLeftText("外卖订单");
		RelativeLayout.LayoutParams paback = (RelativeLayout.LayoutParams) mMyTitleViewLeft.iv_back
				.getLayoutParams();
		paback.width = 1;
		mMyTitleViewLeft.iv_back.setLayoutParams(paback);

		viewpager = (ViewPager) findViewById(R.id.pvr_groupbuy_user_pager);
		// These six tabs are in the same order as the pages: index 0 is ll_groupbuyall and index 5
		// is ll_groupbuyrefund.
		ll_groupbuyall = (TopView) findViewById(R.id.ll_groupbuyall);
		ll_no_groupbuypay = (TopView) findViewById(R.id.ll_no_groupbuypay);

		ll_no_groupbuyspending = (TopView) findViewById(R.id.ll_no_groupbuyspending);
		ll_no_groupbuypay_need_re = (TopView) findViewById(R.id.ll_no_groupbuypay_need_re);
		ll_no_groupbuycomment = (TopView) findViewById(R.id.ll_no_groupbuycomment);
		ll_groupbuyrefund = (TopView) findViewById(R.id.ll_groupbuyrefund);
		ll_groupbuyall.setText("全部");
		ll_no_groupbuypay.setText("待付款");
		ll_no_groupbuyspending.setText("待发货");
		ll_no_groupbuypay_need_re.setText("待收货");
		ll_no_groupbuycomment.setText("待评价");
		ll_groupbuyrefund.setText("已完成");
		indicator = (TabPageIndicator) findViewById(R.id.tb_groupindicator);

	}

	@Override
	protected void setListeners() {
		ll_groupbuyall.setOnClickListener(this);
		ll_no_groupbuypay.setOnClickListener(this);
		ll_no_groupbuyspending.setOnClickListener(this);
		ll_no_groupbuypay_need_re.setOnClickListener(this);
		ll_no_groupbuycomment.setOnClickListener(this);
		ll_groupbuyrefund.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		// The back key is handed to exitBy2Click instead of the default finish.
		exitBy2Click();
	}

	/**
	 * Left empty; the title's back icon is hidden in findViews.
	 */
	@Override
	public void onBackClick() {

	}

	/**
	 * Serves fragments from the prebuilt list in list order. The page count equals the list size,
	 * which is six here.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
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

		/**
		 * FragmentPagerAdapter calls this only when it holds no fragment for the position. The log
		 * line therefore marks the first time each page is built, not every time it is shown.
		 */
		@Override
		public Fragment getItem(int position) {
			LogUtil.showPrint("getItem:" + position);
			return list.get(position);
		}
	}

}
