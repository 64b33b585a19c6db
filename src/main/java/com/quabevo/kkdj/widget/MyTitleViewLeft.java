/*
 * A title bar inflated from view_title_left: a back button and a left title, two right picture
 * buttons each with a caption, and a right text action. Each of the four clickable views forwards
 * its click to a listener kept in a field and set by its own setter. setRight1BackGround and
 * setRight2BackGround change a picture and, through MyTitleView.setWord, the caption named after
 * it. Each picture button and its caption are shown or hidden together.
 */
package com.quabevo.kkdj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;

/**
 * 
 * @类描述：头部导航栏，左侧为返回按钮和标题，右侧两个图标按钮或一个文字按钮
 */
public class MyTitleViewLeft extends LinearLayout {
	Context mContext;
	/** Both sit directly in a RelativeLayout, so their LayoutParams are RelativeLayout.LayoutParams. */
	public ImageView iv_back;
	public ImageView iv_right1;
	/**
	 * iv_right2 is package-private, unlike iv_back and iv_right1, so classes outside this package
	 * reach it only through the setters.
	 */
	ImageView iv_right2;
	TextView tv_left;
	TextView tv_right_delete;
	TextView tv_right1_word;
	TextView tv_right2_word;

	BackListener backListener;
	Right1Listener right1Listener;
	Right2Listener right2Listener;
	RightDeleteListener rightDeleteListener;

	public MyTitleViewLeft(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public MyTitleViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	/**
	 * Inflates the bar into this view. The right buttons and the text action start hidden. Like
	 * MyTitleViewTop, each click calls its listener without a null check, so a button must get
	 * its listener before it is shown.
	 */
	private void init() {
		// attachToRoot true places the inflated views under this LinearLayout, which the lookups
		// below rely on.
		LayoutInflater.from(mContext).inflate(R.layout.view_title_left, this, true);
		iv_back = (ImageView) findViewById(R.id.left_imv);
		tv_left = (TextView) findViewById(R.id.tv_left_title);
		iv_right1 = (ImageView) findViewById(R.id.iv_right1);
		iv_right2 = (ImageView) findViewById(R.id.iv_right2);
		// tv_right_delete is the text action: setDeleteText sets its text, and its clicks go to
		// rightDeleteListener.
		tv_right_delete = (TextView) findViewById(R.id.tv_right_delete);
		tv_right1_word = (TextView) findViewById(R.id.tv_right1_word);
		tv_right2_word = (TextView) findViewById(R.id.tv_right2_word);

		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backListener.onBackClick();
			}
		});
		iv_right1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				right1Listener.onRight1Click();
			}
		});
		iv_right2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				right2Listener.onRight2nClick();
			}
		});
		tv_right_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rightDeleteListener.onRightDeleteClick();
			}
		});
	}

	public void setLeftText(String title) {
		tv_left.setText(title);
	}

	public void setDeleteText(String text) {
		tv_right_delete.setText(text);
	}

	public void setRightDeleteVisibility(int visibility) {
		tv_right_delete.setVisibility(visibility);
	}

	public void setRight1Visibility(int visibility) {
		iv_right1.setVisibility(visibility);
		// The caption follows the picture's visibility, so a caption is never left showing without
		// its button.
		tv_right1_word.setVisibility(visibility);
	}

	public void setRight2Visibility(int visibility) {
		iv_right2.setVisibility(visibility);
		tv_right2_word.setVisibility(visibility);
	}

	public void setRight1BackGround(int res) {
		iv_right1.setBackgroundResource(res);
		// The caption becomes the string resource named like res, or empty if there is none.
		MyTitleView.setWord(tv_right1_word, res);
	}

	public void setRight2BackGround(int res) {
		iv_right2.setBackgroundResource(res);
		MyTitleView.setWord(tv_right2_word, res);
	}

	/**
	 * Each listener setter replaces the single listener its view calls, so the latest call wins.
	 */
	public void setBackListener(BackListener backListener) {
		this.backListener = backListener;
	}

	public void setRight1Listener(Right1Listener right1Listener) {
		this.right1Listener = right1Listener;
	}

	public void setRight2Listener(Right2Listener right2Listener) {
		this.right2Listener = right2Listener;
	}

	public void setRightDeleteListener(RightDeleteListener rightDeleteListener) {
		this.rightDeleteListener = rightDeleteListener;
	}

	public interface BackListener {
		public void onBackClick();
	}

	public interface Right1Listener {
		public void onRight1Click();
	}

	public interface Right2Listener {
		public void onRight2nClick();
	}

	public interface RightDeleteListener {
		public void onRightDeleteClick();
	}
}
