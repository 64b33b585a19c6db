package com.quabevo.kkdj.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.quabevo.kkdj.R;

/**
 * Picture source chooser at the bottom of the screen: 拍照 (R.id.paizhao) and 从相册选择
 * (R.id.xiangce) go to the caller's listener, which dismisses the popup; 取消 only dismisses it.
 * It holds its PopupWindow rather than being one: on SDK 35 PopupWindow also has
 * showAtLocation(IBinder, ...), which makes the callers' showAtLocation(findViewById(...), ...)
 * ambiguous.
 */
public class HeadImgPopupWindow {
	private final PopupWindow popup;

	public HeadImgPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_head_img, null);
		view.findViewById(R.id.paizhao).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.xiangce).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		popup.dismiss();
	}
}
