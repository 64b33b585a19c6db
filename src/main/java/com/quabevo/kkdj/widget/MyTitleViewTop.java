/*
 * Builds a header bar from an inflated layout that holds a back image, two right-side images and
 * three TopView tabs, and adds it to this LinearLayout. Both constructors call init, so every view
 * field is set and every click handler is attached once construction returns. Each of the six
 * views forwards a tap to its own listener interface, which the host sets through the setters. The
 * other methods change tab text, size and checked state, image backgrounds and visibility after
 * that.
 */
package com.quabevo.kkdj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quabevo.kkdj.R;

/**
 * 
 * @类描述：头部导航栏，左侧为返回按钮，右侧两个按钮，中间三个文字选项卡
 */
public class MyTitleViewTop extends LinearLayout {
	Context mContext;
	public TopView top_view1;
	public TopView top_view2;
	TopView top_view3;

	ImageView iv_right2;

	ImageView iv_right1;
	public ImageView iv_back;
	final static private int LEFT_BUTTON = 0;
	final static private int RIGHT_BUTTON = 1;

	/**
	 * Each listener field starts null and is read only when its view is tapped. The handlers in
	 * init call it without a check, so the matching setter must run before that view can be
	 * tapped.
	 */
	Top_BackListener top_backListener;

	Top_Right2Listener top_right2Listener;

	Top_Right1Listener top_right1Listener;

	Top_view1Listener top_view1Listener;

	Top_view2Listener top_view2Listener;
	Top_view3Listener top_view3Listener;

	public MyTitleViewTop(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public MyTitleViewTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		context.getTheme();
		init();

	}

	public void init() {
		// Inflated without a parent, so the root element's layout attributes from the XML are not
		// applied. The addView at the end supplies full width and wrapped height instead.
		View title_view = LayoutInflater.from(mContext).inflate(R.layout.my_title_view_top, null);
		top_view1 = (TopView) title_view.findViewById(R.id.top_view1);
		top_view2 = (TopView) title_view.findViewById(R.id.top_view2);
		top_view3 = (TopView) title_view.findViewById(R.id.top_view3);
		iv_back = (ImageView) title_view.findViewById(R.id.img_back);
		iv_right1 = (ImageView) title_view.findViewById(R.id.iv_right1);
		iv_right2 = (ImageView) title_view.findViewById(R.id.iv_right2);

		// Each handler reads its listener field at click time, so a listener set after init still
		// takes effect.
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				top_backListener.onTop_BackClick();
			}
		});

		iv_right1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				top_right1Listener.onTop_Right1Click();
			}
		});

		iv_right2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				top_right2Listener.onTop_Right2nClick();

			}
		});
		
		top_view1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				top_view1Listener.onTop_view1Click();
				
			}
		});
		
		top_view2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				top_view2Listener.onTop_view2Click();
				
			}
		});
		
		top_view3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				top_view3Listener.onTop_view3Click();
				
			}
		});

		// Added only after every click handler is attached. The explicit params make it span the
		// full width at its own height.
		addView(title_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	/**
	 * A null title is ignored and the current text stays; the other two text setters follow the
	 * same rule.
	 */
	public void setTop_view1Text(String title) {
		if (title != null) {
			top_view1.setText(title);
		}
	}
	
	/**
	 * Unlike the text setters, this guards on the tab being present rather than on the value.
	 */
	public void setTop_view1TextSize(float title) {
		if (top_view1 != null) {
			top_view1.setTop_viewTextSize(title);
		}
	}
	
	public void setTop_view2TextSize(float title) {
		if (top_view2 != null) {
			top_view2.setTop_viewTextSize(title);
		}
	}
	
	public void setTop_view2Text(String title) {
		if (title != null) {
			top_view2.setText(title);
		}
	}
	
	public void setTop_view3Text(String title) {
		if (title != null) {
			top_view3.setText(title);
		}
	}

	/**
	 * Passes the flag to the tab's checked state. The three setters of this kind differ only in
	 * which tab they touch.
	 */
	public void setTop_view1TextColor(Boolean flag) {
		top_view1.setChecked(flag);
	}

	public void setTop_view2TextColor(Boolean flag) {
		top_view2.setChecked(flag);
	}

	public void setTop_view3TextColor(Boolean flag) {
		top_view3.setChecked(flag);
	}
	/**
	 * GONE is turned into INVISIBLE, so the back image keeps its space and the tabs do not shift.
	 * For example, passing View.GONE gives the same result as View.INVISIBLE. The other visibility
	 * setters keep the same rule.
	 */
	public void setIv_backVisibility(int visibility) {
		if (visibility == View.GONE) {
			visibility = View.INVISIBLE;
		}
		iv_back.setVisibility(visibility);
	}

	public void setTop_view3Visibility(int visibility) {
		if (visibility == View.GONE) {
			visibility = View.INVISIBLE;
		}
		top_view3.setVisibility(visibility);
	}
	/**
	 * res is a drawable resource id applied as the background, so any image source set on the view
	 * stays in place.
	 */
	public void setRight1BackGround(int res) {
		if (iv_right1 != null) {
			iv_right1.setBackgroundResource(res);
		}
	}

	public void setRight2BackGround(int res) {
		if (iv_right2 != null) {
			iv_right2.setBackgroundResource(res);
		}
	}

	public void setRight1Visibility(int visibility) {
		if (visibility == View.GONE) {
			visibility = View.INVISIBLE;
		}
		iv_right1.setVisibility(visibility);
	}

	public void setRight2Visibility(int visibility) {
		if (visibility == View.GONE) {
			visibility = View.INVISIBLE;
		}
		iv_right2.setVisibility(visibility);
	}

	/**
	 * A listener setter replaces the previous listener, and passing null clears it.
	 */
	public Top_Right2Listener getTop_Right2Listener() {
		return top_right2Listener;
	}

	public void setTop_Right2Listener(Top_Right2Listener top_right2Listener) {
		this.top_right2Listener = top_right2Listener;
	}

	public Top_Right1Listener getTop_Right1BtnListener() {
		return top_right1Listener;
	}

	public void setTop_Right1BtnListener(Top_Right1Listener top_right1Listener) {
		this.top_right1Listener = top_right1Listener;
	}
	
	public Top_view1Listener getTop_view1Listener() {
		return top_view1Listener;
	}

	public void setTop_view1Listener(Top_view1Listener top_view1Listener) {
		this.top_view1Listener = top_view1Listener;
	}
	
	public Top_view2Listener getTop_view2Listener() {
		return top_view2Listener;
	}

	public void setTop_view2Listener(Top_view2Listener top_view2Listener) {
		this.top_view2Listener = top_view2Listener;
	}

	public Top_view3Listener getTop_view3Listener() {
		return top_view3Listener;
	}

	public void setTop_view3Listener(Top_view3Listener top_view3Listener) {
		this.top_view3Listener = top_view3Listener;
	}

	public Top_BackListener getTop_BackListener() {
		return top_backListener;
	}

	public void setTop_BackListener(Top_BackListener top_backListener) {
		this.top_backListener = top_backListener;
	}

	/**
	 * There is one single-method interface per tappable view, so a host implements only the ones
	 * it needs.
	 */
	public interface Top_BackListener {

		public void onTop_BackClick();
	}

	public interface Top_Right2Listener {

		public void onTop_Right2nClick();
	}

	public interface Top_Right1Listener {

		public void onTop_Right1Click();
	}
	
	public interface Top_view1Listener {

		public void onTop_view1Click();
	}
	
	public interface Top_view2Listener {

		public void onTop_view2Click();
	}

	public interface Top_view3Listener {

		public void onTop_view3Click();
	}

}
