/*
 * The same counter as NumberView, inflated from a different layout that also holds a view with id
 * view, and exposing its inner views through getters and setters. The plus and minus images and
 * typed text all change num. refreshNum writes num back, sets the minus button's clickability and
 * tells the listener. setNum changes the same state without a callback.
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
public class NumberView1 extends RelativeLayout {

	private EditText tv_num;
	private ImageView iv_del,iv_add;
	private View view;
	private int num = 0; // 数字
	private Context context;
	
	public NumberView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		
		LayoutInflater.from(context).inflate(R.layout.food_view_numberview, this, true);
		
		
		tv_num = (EditText) findViewById(R.id.tv_num);
		// Only the click flag is cleared here. The TextWatcher below still handles any text the
		// field receives.
		tv_num.setClickable(false);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		view = findViewById(R.id.view);
		
		/**添加**/
		iv_add.setOnClickListener(new  OnClickListener() {
			public void onClick(View v) {
				num+=1;
				refreshNum();
			}
		});
		
		/**删除**/
		iv_del.setOnClickListener(new  OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// From 1 a tap gives 0; at 0 the tap is ignored, so buttons keep num at zero or
				// above.
				if(num>0){
					num-=1;
					refreshNum();
				}
			}
		});
		/**数字变化**/
		  tv_num.addTextChangedListener(new TextWatcher() {
		    	@Override
		        public void onTextChanged(CharSequence s, int start, int before, int count) {
		    		
		        }
		    	@Override
		    	public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
		    	}
				@Override
				public void afterTextChanged(Editable s) {
					// At most 10 characters are parsed. Longer text, or text StringUtil reports as
					// empty, leaves num unchanged.
					if(s.length()<11&&!StringUtil.isNullOrEmpty(s.toString())){
						int temNum;
						try{
							temNum=Integer.parseInt(s.toString().trim());
						}catch(NumberFormatException e){
							return;// not a number in the int range: num keeps its last value
						}
						// The setText inside refreshNum re-enters this watcher. Equality with num
						// stops that second pass. refreshNum also notifies the listener, and the
						// cursor goes back to the end for the next digit.
						if(temNum!=num){
							num=temNum;
							refreshNum();
							tv_num.setSelection(tv_num.length());
						}
					}
				}
		    });
		  
	}
	private void refreshNum(){
		LogUtil.showPrint("refreshNum"+num);
		 tv_num.setText(num+"");
			if (num > 0) {
				iv_del.setClickable(true);
			} else {
				iv_del.setClickable(false);
			}
			
			if(onNumberChagneListener!=null){
				onNumberChagneListener.onChange(num);
			}
	}
	public void setNum(int num){
		// num is set first, so the watcher's equality check passes on the new text and no onChange
		// is fired.
		this.num = num;
		tv_num.setText(num+"");
		if (num > 0) {
			iv_del.setClickable(true);
		} else {
			iv_del.setClickable(false);
		}
	}
	public int getNum(){
		return num;
	}
	/**数字变化事件**/
	private OnNumberChangeListener onNumberChagneListener =null;
	/**
	 * Null is ignored, so a listener stays until another replaces it.
	 */
	public void setOnNumberChangeListener(OnNumberChangeListener templistener){
		if(templistener!=null){
			onNumberChagneListener=templistener;
		}
	}
	public interface OnNumberChangeListener{
		public void onChange(int num);
	}
	
	/**
	 * Covers both buttons. refreshNum and setNum later reset the minus button from num.
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		iv_add.setClickable(clickable);
		iv_del.setClickable(clickable);
	}
	
	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		iv_del.setFocusable(focusable);
		iv_add.setFocusable(focusable);
	}
	public EditText getTv_num() {
		return tv_num;
	}
	/**
	 * Only the stored reference changes. The TextWatcher stays on the inflated field, while
	 * refreshNum and setNum write to whichever EditText is stored here.
	 */
	public void setTv_num(EditText tv_num) {
		this.tv_num = tv_num;
	}
	public ImageView getIv_del() {
		return iv_del;
	}
	/**
	 * The click listener stays on the inflated image. refreshNum, setNum and setClickable then act
	 * on the image stored here.
	 */
	public void setIv_del(ImageView iv_del) {
		this.iv_del = iv_del;
	}
	public ImageView getIv_add() {
		return iv_add;
	}
	public void setIv_add(ImageView iv_add) {
		this.iv_add = iv_add;
	}
	public View getView() {
		return view;
	}
	public void setView(View view) {
		this.view = view;
	}
}
