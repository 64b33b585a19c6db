/*
 * A plain HorizontalScrollView under another name; both constructors only pass their arguments on,
 * so it adds no behaviour.
 */
package com.quabevo.kkdj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 
 * @类描述：横向滚动的列表容器
 */
public class HorizontalListView extends HorizontalScrollView {
	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
