/*
 * A vertical tab with a text that takes the remaining height and a 2 dp line beneath it. The
 * checked flag picks between two text colours and two line backgrounds. refresh applies the chosen
 * pair after setChecked, or after the four-argument init replaces the resources. The defaults are
 * black or main-colour text over a transparent or main-colour line.
 */
package com.quabevo.kkdj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;

/**
 * 
 * @类描述：可选中的选项卡，文字下方一条指示线；选中时文字和指示线换成选中颜色
 */
public class TopView extends LinearLayout {
	private TextView tv_text;
	private View line;
	private boolean checked = false;
	private int textColorRes = R.color.black;
	private int checkedTextColorRes = R.color.main_color;
	private int bgRes = android.R.color.transparent;
	private int checkedBgRes = R.color.main_color;

	public TopView(Context context) {
		super(context);
		init();
	}

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		tv_text = new TextView(getContext());
		tv_text.setGravity(Gravity.CENTER);
		tv_text.setTextSize(15);
		// Height 0 with weight 1 lets the text fill whatever height the 2 dp line leaves.
		addView(tv_text, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		line = new View(getContext());
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (2 * getResources().getDisplayMetrics().density)));
		// refresh touches both children, so it runs only after both have been created and added.
		refresh();
	}

	/**
	 * Sets the colour resources: text colour unchecked and checked, then the indicator line's
	 * colour unchecked and checked.
	 */
	public void init(int textColorRes, int checkedTextColorRes, int bgRes, int checkedBgRes) {
		this.textColorRes = textColorRes;
		this.checkedTextColorRes = checkedTextColorRes;
		this.bgRes = bgRes;
		this.checkedBgRes = checkedBgRes;
		refresh();
	}

	public void setText(String text) {
		tv_text.setText(text);
	}

	/** Size in sp. */
	public void setTop_viewTextSize(float size) {
		tv_text.setTextSize(size);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		refresh();
	}

	private void refresh() {
		tv_text.setTextColor(getResources().getColor(checked ? checkedTextColorRes : textColorRes));
		line.setBackgroundResource(checked ? checkedBgRes : bgRes);
	}
}
