/*
 * A counter widget: an EditText sits between a minus image and a plus image and shows one int,
 * num, that both the buttons and typed text change. Button taps and accepted edits go through
 * refreshNum. It writes num into the field, makes minus clickable only above zero and notifies the
 * listener. setNum updates the same state without a callback.
 */
package com.quabevo.kkdj.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.util.StringUtil;

/**
 * 个数自定义加减控件
 */
public class NumberView extends RelativeLayout {

	private EditText tv_num;
	private ImageView iv_del, iv_add;
	/**
	 * Source of the value. The field's text is written from it by refreshNum and setNum.
	 */
	private int num = 0; // 数字
	private Context context;

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.view_numberview, this, true);

		tv_num = (EditText) findViewById(R.id.tv_num);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_add = (ImageView) findViewById(R.id.iv_add);

		/** 添加 **/
		iv_add.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				num += 1;
				refreshNum();
			}
		});

		/** 删除 **/
		iv_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Minus stops at zero: from 1 a tap gives 0, and from 0 it does nothing.
				if (num > 0) {
					num -= 1;
					refreshNum();
				}
			}
		});
		/** 数字变化 **/
		tv_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text of 11 or more characters is ignored, as is text that StringUtil reports as
				// empty. In those cases num keeps its value while the field shows something else.
				if (s.length() < 11 && !StringUtil.isNullOrEmpty(s.toString())) {
					int temNum;
					try {
						temNum = Integer.parseInt(s.toString().trim());
					} catch (NumberFormatException e) {
						return; // past the int range: num keeps its last value
					}
					// refreshNum writes num back into the field, which re-enters this method. This
					// check ends that second pass because the text now matches num. refreshNum also
					// notifies the listener, and the cursor goes back to the end for the next digit.
					if (temNum != num) {
						num = temNum;
						refreshNum();
						tv_num.setSelection(tv_num.length());
					}
				}
			}
		});

	}

	private void refreshNum() {
		LogUtil.showPrint("refreshNum" + num);
		tv_num.setText(num + "");
		if (num > 0) {
			iv_del.setClickable(true);
		} else {
			iv_del.setClickable(false);
		}

		if (onNumberChagneListener != null) {
			onNumberChagneListener.onChange(num);
		}
	}

	public void setNum(int num) {
		// num is assigned before setText. When the watcher sees the new text it finds it equal to
		// num and skips refreshNum, so setNum never fires onChange. For example, setNum(3) from 5
		// produces no callback.
		this.num = num;
		tv_num.setText(num + "");
		if (num > 0) {
			iv_del.setClickable(true);
		} else {
			iv_del.setClickable(false);
		}
	}

	public int getNum() {
		return num;
	}

	/** 数字变化事件 **/
	private OnNumberChangeListener onNumberChagneListener = null;

	/**
	 * A null argument is ignored, so this method cannot remove a listener once one is set.
	 */
	public void setOnNumberChangeListener(OnNumberChangeListener templistener) {
		if (templistener != null) {
			onNumberChagneListener = templistener;
		}
	}

	public interface OnNumberChangeListener {
		public void onChange(int num);
	}

	/**
	 * The flag also goes to both buttons. A later refreshNum or setNum sets the minus button from
	 * num again, so num 2 makes it clickable even after setClickable(false).
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		iv_add.setClickable(clickable);
		iv_del.setClickable(clickable);
	}

	@Override
	public void setFocusable(boolean focusable) {
		// Focusability goes to both buttons but not to the text field.
		super.setFocusable(focusable);
		iv_del.setFocusable(focusable);
		iv_add.setFocusable(focusable);
	}
}
