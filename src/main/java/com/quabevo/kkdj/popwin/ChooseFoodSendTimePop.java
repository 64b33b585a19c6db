/*
 * Offers delivery times for a food order in a full-screen popup that animates in from the bottom.
 * On construction, setTime builds 96 quarter-hour labels from 00:00 to 23:45. It keeps only those
 * inside a fixed 10:51 to 21:00 window that are not earlier than now, and puts an 立即送餐 entry first
 * once now is at or past 10:51. Tapping a row checks it and stores its label in time. The confirm
 * image then sends that label as message 10115 to the caller's handler and dismisses, or shows a
 * toast if nothing was chosen.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.adapter.TimeAdapter;
import com.quabevo.kkdj.bean.GetGoodsDateBean;
import com.quabevo.kkdj.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 吃喝-订单的送餐时间弹出框
 * 
 */
public class ChooseFoodSendTimePop extends PopupWindow {

	private Context mContext;
	private ImageView iv_yuyue_quxiao;
	private ImageView iv_yuyue_queding;
	private View view;
	private ListView lv_hour;
	/**
	 * timeList holds every quarter-hour label, while data holds only the selectable entries shown
	 * by mTimeAdapter, so list positions index data, not timeList.
	 */
	private List<String> timeList = new ArrayList<String>();
	private List<GetGoodsDateBean> data = new ArrayList<GetGoodsDateBean>();
	@SuppressWarnings("unused")
	private String time = "";// 送餐时间
	private TimeAdapter mTimeAdapter;
	@SuppressWarnings("unused")
	private String mStartTime = "";// 营业开始时间
	@SuppressWarnings("unused")
	private String mEndTime = "";// 营业结束时间
	// 小时
	private String[] mHour = { "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
			"16", "17", "18", "19", "20", "21", "22", "23" };
	// 分钟
	private String[] mMin = { ":00", ":15", ":30", ":45" };

	@SuppressWarnings("deprecation")
	public ChooseFoodSendTimePop(Context mContext, final Handler handler,String startTime,String endTime) {
		this.mContext = mContext;
		mStartTime = startTime;
		mEndTime = endTime;
		view = LayoutInflater.from(mContext).inflate(R.layout.popwin_yuyue_time, null);
		iv_yuyue_queding = (ImageView) view.findViewById(R.id.iv_yuyue_queding);
		lv_hour = (ListView) view.findViewById(R.id.lv_hour);
		// 设置SelectPicPopupWindow的View
		this.setContentView(view);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击屏幕使popwindow消失
		this.view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Here a tap dismisses when its y is above the top of pop_lay, and touches
				// reaching the root are always consumed.
				int height = view.findViewById(R.id.pop_lay).getTop();
				// 点击除了pop_layout的其他地方退出
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		mTimeAdapter = new TimeAdapter(mContext);
		lv_hour.setAdapter(mTimeAdapter);
		// setTime must run after mTimeAdapter is created, since it ends by handing data to the
		// adapter.
		setTime();
		lv_hour.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setTimeChecked(position);
				// The stored label is either a time such as "14:30" or 立即送餐, and it is what the
				// confirm click sends.
				time = data.get(position).getDate();

			}
		});
		iv_yuyue_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// time is reset to "" after each confirm, so pressing confirm again without a new
				// tap shows the toast instead of resending.
				if (StringUtil.isNullOrEmpty(time)) {
					Toast.makeText(mContext, "请选择送餐时间", Toast.LENGTH_SHORT).show();
				} else {
					Message msg = handler.obtainMessage(10115);
					msg.obj = time;
					msg.sendToTarget();
					time = "";
					dismiss();
					data.clear();
				}
			}
		});

	}

	/**
	 * 生成可选的送餐时间列表
	 */
	private void setTime() {
		for (int i = 0; i < mHour.length; i++) {
			for (int j = 0; j < mMin.length; j++) {
				timeList.add(mHour[i] + mMin[j]);
			}
		}
		// The current time and every label are parsed with the same "HH:mm" pattern, so all dates
		// fall on the same day and compareTo compares only the time of day.
		try {
			String currentTime = getCurrentTime();
			SimpleDateFormat formart = new SimpleDateFormat("HH:mm");
			Date currentDate = formart.parse(currentTime);
			Date start = formart.parse("10:51");
			Date end = formart.parse("21:00");
			// At 09:30 no 立即送餐 entry is added and the labels 11:00 through 21:00, 41 in all, are
			// listed. At 14:20, 立即送餐 comes first, followed by 14:30 through 21:00. At 21:10 only
			// 立即送餐 remains, because no label is both at or after now and at or before 21:00.
			if (currentDate.compareTo(start) >= 0) {
				// 当前时间不早于开始时间时增加“立即送餐”选项
				GetGoodsDateBean bean = new GetGoodsDateBean();
				bean.setDate("立即送餐");
				bean.setChecked(false);
				data.add(bean);
			}
			for (int i = 0; i < timeList.size(); i++) {
				Date date1 = formart.parse(timeList.get(i));
				// 当前时间早于开始时间
				if (currentDate.compareTo(start) < 0) {
					if (date1.compareTo(start) >= 0 && date1.compareTo(end) <= 0) {
						GetGoodsDateBean bean = new GetGoodsDateBean();
						bean.setDate(timeList.get(i));
						data.add(bean);
					}
				} else {
					if (currentDate.compareTo(start) >= 0) {
						if (date1.compareTo(currentDate) >= 0 && date1.compareTo(end) <= 0) {
							GetGoodsDateBean bean = new GetGoodsDateBean();
							bean.setDate(timeList.get(i));
							data.add(bean);
						}
					}
				}
			}
			mTimeAdapter.setData(data);
			mTimeAdapter.notifyDataSetChanged();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		Date currentTime = new Date();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(currentTime);
	}

	/**
	 * Checks only the tapped entry and clears the rest of data, then sets data on the adapter
	 * again and refreshes so the mark shows at once. An out-of-range position clears every entry.
	 */
	protected void setTimeChecked(int position) {
		for (int i = 0; i < data.size(); i++) {
			if (i == position) {
				data.get(i).setChecked(true);
			} else {
				data.get(i).setChecked(false);
			}
		}
		mTimeAdapter.setData(data);
		mTimeAdapter.notifyDataSetChanged();
	}
}
