package com.quabevo.kkdj.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quabevo.kkdj.R;

/**
 * Sort picker of the shop list. A tap sends 10052 with arg1 = the row (0 智能排序, 1 离我最近,
 * 2 好评优先, 3 销量最高) to the caller's handler and closes.
 */
public class GroupbuySortPopupWindow extends PopupWindow {
	private static final String[] SORTS = { "智能排序", "离我最近", "好评优先", "销量最高" };
	private View mMenuView;

	public GroupbuySortPopupWindow(Activity context, final Handler handler) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_groupbuy_area_or_sort, null);
		ListView lv_sort = (ListView) mMenuView.findViewById(R.id.lv_area_or_sort);
		lv_sort.setAdapter(new ArrayAdapter<String>(context, R.layout.item_pop_text, R.id.tv_name, SORTS));
		lv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				handler.obtainMessage(10052, position, 0).sendToTarget();
				dismiss();
			}
		});
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// A release below the top of the list's panel, outside the list, closes the picker.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > height) {
					dismiss();
				}
				return true;
			}
		});
	}
}
