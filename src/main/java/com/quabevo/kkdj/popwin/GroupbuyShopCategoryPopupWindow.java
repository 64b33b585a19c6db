/*
 * Shows a two-level category picker in a full-screen popup and forwards each choice to the
 * caller's handler. show_type selects the source: 0 uses the group-buy category calls, and any
 * other value uses the takeout shop category call. The constructor starts the first level through
 * getFirstCategry, while a pick in the first list loads the second level through getSecondCategry.
 * handler_ is passed to both calls; it fills the first list on message 10120 and the second on
 * 10118. A first-level pick sends 10057 and either closes the popup or loads sub-categories. A
 * second-level pick sends 10058 and closes it.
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
import com.quabevo.kkdj.adapter.ListAdapter;
import com.quabevo.kkdj.adapter.ListsAdapter;
import com.quabevo.kkdj.api.GroupbuyApi;
import com.quabevo.kkdj.bean.GroupbuyShopCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class GroupbuyShopCategoryPopupWindow extends PopupWindow {
	private View mMenuView;
	private Context mContext;
	private Handler handler;
	ListsAdapter adapter;
	ListView lv_shop_category_one;
	
	private final int CATEGORY_TYPE = 2;
	
	private List<GroupbuyShopCategoryBean> list_shop_one;
	private List<GroupbuyShopCategoryBean> list_shop_two;
	private GroupbuyShopCategoryBean category;
	private String typeName;
	private String typeId;

	private Handler handler_;
	private int show_type;

	@SuppressLint("HandlerLeak")
	public GroupbuyShopCategoryPopupWindow(final Activity context,Handler handler, int show_type) {
		super(context);
		mContext = context;
		this.handler = handler;
		this.show_type = show_type;
		mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_groupbuy_shop_category, null);
		lv_shop_category_one = (ListView) mMenuView.findViewById(R.id.lv_shop_category_one);
		lv_shop_category_two = (ListView) mMenuView.findViewById(R.id.lv_shop_category_two);
		list_shop_one = new ArrayList<GroupbuyShopCategoryBean>();
		list_shop_two = new ArrayList<GroupbuyShopCategoryBean>();
		adapter = new ListsAdapter(context);
		// CATEGORY_TYPE is passed unchanged to the second-level adapter, and its meaning is
		// defined inside ListAdapter.
		listAdapter = new ListAdapter(context, CATEGORY_TYPE);
		
		lv_shop_category_one.setAdapter(adapter);
		lv_shop_category_two.setAdapter(listAdapter);
		
		// Built without a Looper, so it runs on the constructing thread. It must exist before
		// getFirstCategry hands it to the request.
		handler_ = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10120:
					List<GroupbuyShopCategoryBean> temp = (List<GroupbuyShopCategoryBean>) msg.obj;
					// A null or empty result keeps the current first-level rows. Otherwise four
					// categories become five rows, with row 0 being the added entry of id "0".
					if(temp != null && temp.size() > 0){
                        GroupbuyShopCategoryBean rootC = new GroupbuyShopCategoryBean();
                        rootC.setId("0");
                        rootC.setName("全部分类");
						list_shop_one.clear();
                        list_shop_one.add(rootC);
						list_shop_one.addAll(temp);
						adapter.setData(list_shop_one);
						adapter.notifyDataSetChanged();
					}
					break;
				case 10119:
					((BaseActivity)context).showToastMsg(msg.obj.toString());
					break;
				case 10118:
					List<GroupbuyShopCategoryBean> temp1 = (List<GroupbuyShopCategoryBean>) msg.obj;
					// A null or empty result leaves list_shop_two as the first-level click cleared
					// it, so the second list stays empty. Otherwise an added "全部" row of id "0"
					// comes first.
					if(temp1 != null && temp1.size() > 0){
                        GroupbuyShopCategoryBean rootC = new GroupbuyShopCategoryBean();
                        rootC.setId("0");
                        rootC.setName("全部");
                        list_shop_two.clear();
                        list_shop_two.add(rootC);
						list_shop_two.addAll(temp1);

						listAdapter.setData(list_shop_two);
						listAdapter.notifyDataSetChanged();
					}
					break;
				case 10050:
					((BaseActivity)context).showToastMsg(msg.obj.toString());
					break;
				}
			};
			};
			
			lv_shop_category_one.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Checks only the tapped first-level row and redraws the list so the selection
					// shows.
					setCheckedOrder(position);
					adapter.notifyDataSetChanged();
					typeName = list_shop_one.get(position).getName();
					typeId = list_shop_one.get(position).getId();
					// Empties the second level at once, so sub-categories of the previous pick do
					// not show while the new request is pending.
					list_shop_two.clear();
					listAdapter.notifyDataSetChanged();
					// Row 0 is the added entry of id "0" and ends the selection here. Any other
					// row keeps the popup open so a sub-category can be picked.
					if(position == 0){
						if (handler != null){
							Message msg = handler.obtainMessage(10057,list_shop_one.get(position));
							msg.sendToTarget();
						}
						GroupbuyShopCategoryPopupWindow.this.dismiss();
						
					}else {
						if (handler != null){
							Message msg = handler.obtainMessage(10057,list_shop_one.get(position));
							msg.sendToTarget();
						}
						getSecondCategry(list_shop_one.get(position).getId());
					}
					
				}				
			});
			
			lv_shop_category_two.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					GroupbuyShopCategoryBean category = list_shop_two.get(position);
					// Sets the checked flag on the picked sub-category before it is sent; this
					// includes the "全部" row of id "0".
					list_shop_two.get(position).setChecked(true);
					if(handler != null){
						Message msg = handler.obtainMessage(10058, category);
						msg.sendToTarget();
					}					
				
					GroupbuyShopCategoryPopupWindow.this.dismiss();
					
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
	
	/**
	 * Leaves only the row at position checked and clears the rest; a position outside 0 to size-1
	 * clears every row. The set call stores the same object back, so the list keeps its length.
	 */
	public void setCheckedOrder(int position) {
		if (list_shop_one != null) {
			for (int i = 0; i < list_shop_one.size(); i++) {
				GroupbuyShopCategoryBean re = list_shop_one.get(i);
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
	/**
	 * Second-level adapter and list view; they are assigned in the constructor like the other view
	 * fields.
	 */
	ListAdapter listAdapter;
	ListView lv_shop_category_two;
	/**
	 * Both branches hand handler_ to the request. The takeout branch calls the same method and URL
	 * as getSecondCategry, but with other arguments.
	 */
	public void getFirstCategry(){
		if(show_type == 0){
			GroupbuyApi.getGroupbuyFirstCategory(handler_,mContext,URLS.GET_GROUPBUY_CATEGORY);
		}else{
			GroupbuyApi.getWaiMaiShopCategory(handler_, mContext, "0", 0, URLS.GET_TAKEOUT_SHOP_CATAGERE_LIST);
		}
	}
	/**
	 * id is the first-level entry's id. Since list_shop_two was just cleared, any rows present
	 * afterwards come from this request's 10118 reply.
	 */
	public void getSecondCategry(String id){
		if(show_type == 0){
			GroupbuyApi.getGroupbuyCategory(handler_,mContext,id,URLS.GET_GROUPBUY_CATEGORY);
		}else{
			GroupbuyApi.getWaiMaiShopCategory(handler_, mContext, id, 1, URLS.GET_TAKEOUT_SHOP_CATAGERE_LIST);
		}
	}
}
