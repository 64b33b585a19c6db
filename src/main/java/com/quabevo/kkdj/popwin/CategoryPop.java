/*
 * Shows a full-screen category popup whose rows are fetched during construction. getData asks
 * SeekJobApi or PointApi, chosen by type, to load categories and reply to the popup's own
 * handler_. For a category reply, the handler puts a 全部 row with id 0 ahead of the fetched
 * categories, giving it the summed count, then sets the combined rows on the adapter; error
 * replies show their text as a toast. A row tap checks that row in rows. For the two job types it
 * then posts message 10163 with the tapped row to the matching activity's static handler, and the
 * popup dismisses after any tap.
 */
package com.quabevo.kkdj.popwin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.erqi.seekjob.JobListActivity;
import com.quabevo.kkdj.activity.erqi.seekjob.SeekWorkerListActivity;
import com.quabevo.kkdj.activity.exchange.PointApi;
import com.quabevo.kkdj.adapter.CategoryAdapter;
import com.quabevo.kkdj.api.SeekJobApi;
import com.quabevo.kkdj.bean.CategoryOrderBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 分类弹出框
 * 
 */
@SuppressLint("ViewConstructor")
public class CategoryPop extends PopupWindow {

	private View mMenuView;
	private ListView mCategoryList;
	private CategoryAdapter adapter;
	private List<CategoryOrderBean> list = new ArrayList<CategoryOrderBean>();
	private List<CategoryOrderBean> rows = new ArrayList<CategoryOrderBean>();
	private Context mContext;
	private String type;
	/**
	 * Built with the no-argument Handler constructor, so replies are handled on the looper of the
	 * thread that creates the popup; that thread must have a Looper, or construction throws.
	 */
	private Handler handler_;

	@SuppressWarnings("deprecation")
	public CategoryPop(final Context mContext, final String type) {
		this.mContext = mContext;
		this.type = type;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.activity_category_list, null);
		mCategoryList = (ListView) mMenuView.findViewById(R.id.category_list);
		adapter = new CategoryAdapter(mContext, type);

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x64000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// handler_ has to exist before getData runs, because getData hands it to the API as the
		// reply target.
		handler_ = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// For 10161 the 全部 total sums count1 when type is 找工作 and count2 when it is 招聘工作.
				// For example, fetched counts 3, 5 and 2 give the 全部 row 10; any other type sets
				// no count on it.
				case 10161:
					list = (List<CategoryOrderBean>) msg.obj;
					CategoryOrderBean orderbean = new CategoryOrderBean();
					orderbean.setId(0);
					orderbean.setName("全部");
					if ("找工作".equals(type)) {
						int totalcount = 0;
						for (int i = 0; i < list.size(); i++) {
							totalcount += list.get(i).getCount1();
						}
						orderbean.setCount1(totalcount);
					} else if ("招聘工作".equals(type)) {
						int totalcount = 0;
						for (int i = 0; i < list.size(); i++) {
							totalcount += list.get(i).getCount2();
						}
						orderbean.setCount2(totalcount);
					}
					orderbean.setChecked(false);
					// After one reply, rows holds the 全部 row at index 0 followed by the fetched
					// categories, so rows index n is list index n-1 and ListView positions index
					// rows.
					rows.add(orderbean);
					rows.addAll(list);
					adapter.setData(rows);
					mCategoryList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					break;
				case 10162:
					if (msg.obj != null) {
						Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					}
					break;
				// For 1096 the counts arrive as strings. Each one is parsed with Integer.parseInt
				// and the sum is stored back as a string, so "4" and "6" give "10"; a non-numeric
				// count throws NumberFormatException.
				case 1096:
					list = (List<CategoryOrderBean>) msg.obj;
					CategoryOrderBean orderbean3 = new CategoryOrderBean();
					orderbean3.setId(0);
					orderbean3.setName("全部");
					int totalcount3 = 0;
					for (int i = 0; i < list.size(); i++) {
						totalcount3 += Integer.parseInt(list.get(i).getCount());
					}
					orderbean3.setCount(totalcount3 + "");
					orderbean3.setChecked(false);
					rows.add(orderbean3);
					rows.addAll(list);
					adapter.setData(rows);
					mCategoryList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					break;
				// 1097 falls through into default, which only breaks, so it ends up behaving like
				// 10162.
				case 1097:
					if (msg.obj != null) {
						Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					}
				default:
					break;
				}
			}
		};
		getData();
		// An ACTION_UP whose y is below the top of category_lay dismisses, and returning true
		// consumes every touch that reaches the root view.
		this.mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.category_lay).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// 监听控件事件
		mCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setCheckedOrder(position);
				// For 积分兑换 no message is sent; the tap only updates the check marks and then
				// dismisses.
				if (type.equals("找工作")) {
					if (JobListActivity.handler_ != null) {
						Message msg = JobListActivity.handler_.obtainMessage(10163);
						// The position indexes rows, so position 0 is the 全部 row with id 0 and
						// not the first fetched category.
						msg.obj = rows.get(position);
						msg.sendToTarget();
						dismiss();
					}
				} else if (type.equals("招聘工作")) {
					if (SeekWorkerListActivity.handler_ != null) {
						Message msg = SeekWorkerListActivity.handler_.obtainMessage(10163);
						msg.obj = rows.get(position);
						msg.sendToTarget();
						dismiss();
					}
				}
				dismiss();
			};
		});
	}

	/**
	 * Checks only the row at position and clears the rest of rows. A position out of range clears
	 * every row.
	 */
	public void setCheckedOrder(int position) {

		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				CategoryOrderBean row = rows.get(i);
				if (i == position) {
					row.setChecked(true);
				} else {
					row.setChecked(false);
				}
				// The row object read is written back at the same index, so only its checked flag
				// changes and rows keeps its size and order.
				rows.set(i, row);
			}

		}
	}

	/**
	 * Both job types share the job category endpoint, and 积分兑换 uses the point category endpoint.
	 * Any other type requests nothing and leaves the list empty, and a null type throws
	 * NullPointerException.
	 */
	private void getData() {
		if (type.equals("找工作") || type.equals("招聘工作")) {
			SeekJobApi.getJobCategory(handler_, mContext, URLS.GET_JOB_CATEGORY_LIST);
		} else if (type.equals("积分兑换")) {
			PointApi.getExchangePointCategoryList(handler_, mContext,
					URLS.GET_EXCHANGE_POINT_CATEGORY_LIST);

		}
	}

}
