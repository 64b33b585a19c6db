/*
 * Draws a row of equal dots, one per page, with the selected page's dot in the main colour and the
 * others gray. setCount changes the row's width, so it asks for a new measure as well as a
 * repaint, while setSeletion only repaints. onMeasure and onDraw use the same width formula, so a
 * wrapped size fits the dots exactly.
 */
package com.quabevo.kkdj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quabevo.kkdj.R;

/**
 * 
 * @类描述：轮播图下方的圆点指示器，当前页的圆点高亮
 */
public class FlowIndicator extends View {
	private int count = 0;
	private int seletion = 0;
	private float radius;
	private float space;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context) {
		super(context);
		init();
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// Radius 4 dp and gap 8 dp: at density 2, three dots measure 3*16 + 2*16 = 80 px wide,
		// plus padding.
		radius = 4 * density;
		space = 8 * density;
	}

	/** Number of dots; the selection goes back to the first one. */
	public void setCount(int count) {
		this.count = count;
		this.seletion = 0;
		requestLayout();
		invalidate();
	}

	/** Highlights the dot at index (0-based). */
	public void setSeletion(int index) {
		this.seletion = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (count * 2 * radius + Math.max(count - 1, 0) * space) + getPaddingLeft()
				+ getPaddingRight();
		int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The dots are centred in the view.
		float total = count * 2 * radius + Math.max(count - 1, 0) * space;
		// x starts at the centre of the first dot, half the free width in from the left; an index
		// outside 0..count-1 highlights no dot.
		float x = (getWidth() - total) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(getResources().getColor(i == seletion ? R.color.main_color : R.color.gray));
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + space;
		}
	}
}
