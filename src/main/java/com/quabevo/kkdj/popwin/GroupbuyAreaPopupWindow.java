/*
 * Shows a full-screen popup list of the areas of one city and passes the chosen area to the
 * caller's handler. The constructor inflates the layout, builds handler_, starts the request
 * through getArae, and then wires the list click and window settings. handler_ is handed to the
 * request and fills list_area on message 10001. type_ only decides the label of the added first
 * row. A tap sends 10051 with the picked RegionBean and closes the popup.
 */
package com.quabevo.kkdj.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.adapter.AreaAdapter;
import com.quabevo.kkdj.api.AddressApi;
import com.quabevo.kkdj.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

public class GroupbuyAreaPopupWindow extends PopupWindow {
	private View mMenuView;
	private Context mContext;
	private Handler handler;
	/**
	 * A value of 1 labels the added first row "全部区域"; any other value labels it "周边".
	 */
	private int type_;
	String city_id;

	ListView lv_area;
	List<RegionBean> list_area;
	AreaAdapter  listAdapter;

	private Handler handler_;

	@SuppressLint({ "HandlerLeak", "InflateParams" })
	public GroupbuyAreaPopupWindow(final Activity context, Handler handler, String city_id, int type) {
		super(context);
		mContext = context;
		this.handler = handler;
		this.city_id = city_id;
		this.type_ = type;
		mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_groupbuy_area_or_sort, null);

		lv_area = (ListView) mMenuView.findViewById(R.id.lv_area_or_sort);

		list_area = new ArrayList<RegionBean>();
		listAdapter = new AreaAdapter(context);
		lv_area.setAdapter(listAdapter);

		// Built without a Looper, so it runs on the constructing thread. It must exist before
		// getArae below hands it to the request.
		handler_ = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 10001:
						List<RegionBean> temp1 = (List<RegionBean>) msg.obj;
						// A null or empty result keeps the current rows, which at first are none.
						// Otherwise two regions from the server become three rows, with row 0
						// being the added entry of id "0".
						if (temp1 != null && temp1.size() > 0) {
							RegionBean rootC = new RegionBean();
							rootC.setRegionID("0");
							 if(type_ == 1){
								 rootC.setRegionName("全部区域");
							 }else{
								 rootC.setRegionName("周边");
							 }
							list_area.clear();
							list_area.add(rootC);
							list_area.addAll(temp1);

							listAdapter.setData(list_area);
							listAdapter.notifyDataSetChanged();
						}
						break;
					case 90002:
						((BaseActivity) context).showToastMsg(msg.obj.toString());
						break;
					default:
						break;
				}
			}
		};
		getArae();

		lv_area.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (handler != null) {
					// position indexes list_area directly, so the adapter must list that data in
					// the same order. Row 0 sends the entry of id "0".
					Message msg = handler.obtainMessage(10051, list_area.get(position));
					msg.sendToTarget();
				}
				GroupbuyAreaPopupWindow.this.dismiss();
			}
		});
		// 设置PopupWindow的View
		this.setContentView(mMenuView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// On finger lift, the popup closes when the touch is below the top edge of
				// pop_layout, in mMenuView's coordinates. Every event is consumed by returning
				// true.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	public void getArae(){
		// The outcome comes back on handler_; replies other than 10001 and 90002 are ignored.
		AddressApi.getArea(handler_,mContext,"3",city_id,"1",URLS.GET_AREA);
	}


}
