/*
 * A title bar inflated from view_title: a left button with a caption, a centred title, two right
 * buttons and a badge text. The setters only forward to those child views, except
 * setLeftBackGround, which also fills the left caption through setWord; MyTitleViewLeft reuses
 * setWord for its own captions. Clicks on the left and right buttons go to the listeners stored by
 * setLeftBtnListener and setRightBtnListener.
 */
package com.quabevo.kkdj.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;

/**
 * 
 * @类描述：头部导航栏，左侧一个按钮，中间标题，右侧两个按钮，右侧按钮上可显示角标数字
 */
public class MyTitleView extends LinearLayout {
	Context mContext;
	ImageView iv_left;
	ImageView iv_right;
	/** Public so a screen can give it its own click listener; it has none here. */
	public ImageView iv_right2;
	TextView tv_title;
	TextView tv_right_jiaobiao;
	TextView tv_left_word;

	LeftBtnListener leftBtnListener;
	RightBtnListener rightBtnListener;

	public MyTitleView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public MyTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	/**
	 * The left and right buttons call their listeners without a null check; right2 starts hidden
	 * and has no handler, as does the badge.
	 */
	private void init() {
		// Inflating with this bar as the root and attachToRoot true puts the layout's views inside
		// it, so the findViewById calls below find them.
		LayoutInflater.from(mContext).inflate(R.layout.view_title, this, true);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right2 = (ImageView) findViewById(R.id.iv_right2);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right_jiaobiao = (TextView) findViewById(R.id.tv_right_jiaobiao);
		tv_left_word = (TextView) findViewById(R.id.tv_left_word);

		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				leftBtnListener.onLeftBtnClick();
			}
		});
		iv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rightBtnListener.onRightBtnClick();
			}
		});
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setLeftButtonVisibility(int visibility) {
		iv_left.setVisibility(visibility);
		// The caption beside the left button is shown or hidden together with the button.
		tv_left_word.setVisibility(visibility);
	}

	public void setRightButtonVisibility(int visibility) {
		iv_right.setVisibility(visibility);
	}

	public void setRight2ButtonVisibility(int visibility) {
		iv_right2.setVisibility(visibility);
	}

	public void setLeftBackGround(int res) {
		iv_left.setBackgroundResource(res);
		setWord(tv_left_word, res);
	}

	public void setRightBackGround(int res) {
		iv_right.setBackgroundResource(res);
	}

	/** Shows beside a button the string named like its picture (strings.xml), or none. */
	static void setWord(TextView word, int res) {
		Resources r = word.getResources();
		// Looks up a string resource with the same entry name as the picture, in the picture's
		// package; for a drawable named ic_back it finds the string ic_back if there is one.
		// getIdentifier returns 0 when there is none, and the caption is then emptied.
		int id = r.getIdentifier(r.getResourceEntryName(res), "string", r.getResourcePackageName(res));
		word.setText(id == 0 ? "" : r.getString(id));
	}

	public void setRight2BackGround(int res) {
		iv_right2.setBackgroundResource(res);
	}

	/** The count shown on the corner of the right button. */
	public void setTv_right_jiaobiaoText(String text) {
		tv_right_jiaobiao.setText(text);
	}

	public void setTv_right_jiaobiaoVisibility(int visibility) {
		tv_right_jiaobiao.setVisibility(visibility);
	}

	public void setLeftBtnListener(LeftBtnListener leftBtnListener) {
		this.leftBtnListener = leftBtnListener;
	}

	public void setRightBtnListener(RightBtnListener rightBtnListener) {
		this.rightBtnListener = rightBtnListener;
	}

	public interface LeftBtnListener {
		public void onLeftBtnClick();
	}

	public interface RightBtnListener {
		public void onRightBtnClick();
	}
}
