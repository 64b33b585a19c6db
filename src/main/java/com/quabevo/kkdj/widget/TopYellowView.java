/*
 * A centred text with 16 by 8 dp padding; checked shows white text on a yellow background,
 * unchecked shows gray text on a white background.
 */
package com.quabevo.kkdj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.quabevo.kkdj.R;

/**
 * 
 * @类描述：可选中的文字按钮，选中时黄底白字，未选中时白底灰字
 */
public class TopYellowView extends TextView {
	public TopYellowView(Context context) {
		super(context);
		init();
	}

	public TopYellowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setGravity(Gravity.CENTER);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(pad * 2, pad, pad * 2, pad);
		// Starts unchecked; the state is only drawn, not stored.
		setChecked(false);
	}

	public void setChecked(boolean checked) {
		setBackgroundResource(checked ? R.color.yellow : R.color.white);
		setTextColor(getResources().getColor(checked ? R.color.white : R.color.gray));
	}
}
