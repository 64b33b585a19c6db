package com.quabevo.kkdj.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.bean.GoodsBean;
import com.quabevo.kkdj.widget.NumberView;

/**
 * The specs of a goods item (its ";"-separated standards) and the number to buy, over a dimmed
 * screen. 确定 keeps the choice in the prefs "standerValue", "stands_number" and "stands_or" (the
 * id of the item it was made for), which the screen clears when it closes, and sends 10131 with
 * its text to the handler.
 * It holds its PopupWindow rather than being one: on SDK 35 PopupWindow also has
 * showAtLocation(IBinder, ...), which makes the callers' showAtLocation(findViewById(...), ...)
 * ambiguous.
 */
public class GoodsStandardPopupWindow {
	private final PopupWindow popup;

	/**
	 * from is the opening screen (2: the goods detail) and local_or_global the scope; the choice is
	 * the same for all. It starts from this item's earlier choice, if any.
	 */
	public GoodsStandardPopupWindow(final Activity context, final Handler handler, final GoodsBean goods, int from,
			int local_or_global) {
		popup = new PopupWindow(context);
		final PreferencesManager prefs = PreferencesManager.getInstance();
		final View view = LayoutInflater.from(context).inflate(R.layout.pop_goods_standard, null);
		((TextView) view.findViewById(R.id.tv_goods_name)).setText(goods.getName() + "  ￥" + goods.getPrice());
		final RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_standards);
		String chosen = goods.getId().equals(prefs.getString("stands_or", "")) ? prefs.getString("standerValue", "") : null;
		for (String standard : goods.getStandards().split(";")) {
			RadioButton button = new RadioButton(context);
			button.setText(standard);
			group.addView(button);
			if (standard.equals(chosen)) {
				group.check(button.getId());
			}
		}
		final NumberView number = (NumberView) view.findViewById(R.id.nv_number);
		number.setNum(chosen == null ? 1 : Integer.parseInt(prefs.getString("stands_number", "1")));
		view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RadioButton checked = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
				if (checked == null) {
					((BaseActivity) context).showToastMsg("请选择商品规格");
					return;
				}
				if (number.getNum() < 1) {
					((BaseActivity) context).showToastMsg("请选择购买数量");
					return;
				}
				String standard = checked.getText().toString();
				prefs.putString("standerValue", standard);
				prefs.putString("stands_number", number.getNum() + "");
				prefs.putString("stands_or", goods.getId());
				handler.obtainMessage(10131, "已选：" + standard + "，" + number.getNum() + "件").sendToTarget();
				popup.dismiss();
			}
		});
		popup.setContentView(view);
		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.MATCH_PARENT);
		popup.setFocusable(true);
		popup.setAnimationStyle(R.style.AnimBottom);
		popup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// A touch above the panel closes the popup.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						&& event.getY() < view.findViewById(R.id.pop_layout).getTop()) {
					popup.dismiss();
				}
				return true;
			}
		});
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}
}
