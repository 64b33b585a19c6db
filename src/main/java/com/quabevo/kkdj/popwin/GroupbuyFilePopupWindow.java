/*
 * Shows a full-screen popup list of film entries fetched through GroupbuyApi and hands the picked
 * entry to the caller's handler. The constructor builds the adapter and handler_, registers click
 * listeners, starts the fetch with getFirstCategry, and then configures the window. handler_ fills
 * list_shop_one on message 10097, putting an added "全部分类" row of movie id "0" first, and shows
 * msg.obj as a toast on 10098. setOnItemClickListener keeps the listener set last, so a tap marks
 * the row checked, sends 10058 with that entry, and dismisses the popup.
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
import com.quabevo.kkdj.adapter.ListsFilmAdapter;
import com.quabevo.kkdj.api.GroupbuyApi;
import com.quabevo.kkdj.bean.GroupFilmBean;

import java.util.ArrayList;
import java.util.List;

public class GroupbuyFilePopupWindow extends PopupWindow {
	private View mMenuView;
	private Context mContext;
	private Handler handler;
	ListsFilmAdapter adapter;
	ListView lv_shop_category_one;
	
	private final int CATEGORY_TYPE = 2;
	
	private List<GroupFilmBean> list_shop_one;
	private GroupFilmBean category;
	private String typeName;
	private String typeId;
	
	private Handler handler_;
	@SuppressLint("HandlerLeak")
	public GroupbuyFilePopupWindow(final Activity context,Handler handler) {
		super(context);
		mContext = context;
		this.handler = handler;
		
		mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_groupbuy_shop_category, null);
		lv_shop_category_one = (ListView) mMenuView.findViewById(R.id.lv_shop_category_one);
		
		list_shop_one = new ArrayList<GroupFilmBean>();
		// CATEGORY_TYPE is passed unchanged to the adapter; its meaning is defined inside
		// ListsFilmAdapter.
		adapter = new ListsFilmAdapter(context,CATEGORY_TYPE);
		
		lv_shop_category_one.setAdapter(adapter);
		
		// Built without a Looper, so it runs on the thread that constructs the popup. It must
		// exist before getFirstCategry hands it to the request.
		handler_ = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10097:
					List<GroupFilmBean> temp = (List<GroupFilmBean>) msg.obj;
					// A null or empty result keeps the current rows, which start out empty.
					// Otherwise five films become six rows, with row 0 being the added entry of id
					// "0".
					if(temp != null && temp.size() > 0){
						GroupFilmBean rootC = new GroupFilmBean();
						rootC.setMovie_id("0");
						rootC.setMovie_name("全部分类");
						list_shop_one.clear();
						list_shop_one.add(rootC);
						list_shop_one.addAll(temp);
						adapter.setData(list_shop_one);
						adapter.notifyDataSetChanged();
					}
					break;
				case 10098:
					((BaseActivity)context).showToastMsg(msg.obj.toString());
					break;
				}
			};
			};
			
			lv_shop_category_one.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					setCheckedOrder(position);
					adapter.notifyDataSetChanged();
					typeName = list_shop_one.get(position).getMovie_name();
					typeId = list_shop_one.get(position).getMovie_id();
					if(position == 0){
						if (handler != null){
							Message msg = handler.obtainMessage(10057,list_shop_one.get(position));
							msg.sendToTarget();
						}
						GroupbuyFilePopupWindow.this.dismiss();
						
					}else {
						if (handler != null){
							Message msg = handler.obtainMessage(10057,list_shop_one.get(position));
							msg.sendToTarget();
						}
					}
					
				}				
			});
			
			lv_shop_category_one.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes list_shop_one directly, which relies on the adapter listing
					// that data in the same order.
					GroupFilmBean category = list_shop_one.get(position);
					// Sets the checked flag on the tapped entry before it is sent, and leaves
					// other rows unchanged. Row 0 sends the added entry of id "0".
					list_shop_one.get(position).setChecked(true);
					if(handler != null){
						Message msg = handler.obtainMessage(10058, category);
						msg.sendToTarget();
					}					
				
					GroupbuyFilePopupWindow.this.dismiss();
					
				}				
			});
		
		
		

		getFirstCategry();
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
				// pop_layout, in mMenuView's coordinates. Returning true consumes every event.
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
	
	/**
	 * Leaves only the row at position checked and clears all the others. A position outside 0 to
	 * size-1 clears every row. The set call writes the same object back, so the list keeps its
	 * length and order.
	 */
	public void setCheckedOrder(int position) {
		if (list_shop_one != null) {
			for (int i = 0; i < list_shop_one.size(); i++) {
				GroupFilmBean re = list_shop_one.get(i);
				if (i == position) {
					re.setChecked(true);
				} else {
					re.setChecked(false);
				}
				list_shop_one.set(i, re);
			}
		}
		return;
	}
	
	private void setData(){
	}
	
	public void getFirstCategry(){
		// The outcome arrives on handler_, which must already be assigned when this runs.
		GroupbuyApi.getGroupbuyFilmList(handler_,mContext,"41",URLS.GET_GROUPBUY_FILM_LIST);
	}
}
