/*
 * Lets the user write a post, pick one of four categories and attach up to four images, then
 * submits it through ShowApi.saveShow. Each image arrives through saveFile, which stores its file
 * name in list and its Base64 text in base64maps under that name, then resizes the grid so the
 * images sit in one row. On submit the names in list are read in order to fill four image slots.
 * Replies come back to handleMsg: 10012 closes the screen after sending 10001 to Show_Activity,
 * 10013 shows the message and re-enables the button, and 8001 removes one image.
 */
package com.quabevo.kkdj.activity.show;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.adapter.ImgAdapter;
import com.quabevo.kkdj.api.ShowApi;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.popwin.HeadImgPopupWindow;
import com.quabevo.kkdj.util.FileUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.MyTitleViewLeft.BackListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**发布秀界
 */
public class PublishShow extends BaseActivity implements BackListener,android.view.View.OnClickListener{
	private MyTitleViewLeft mMyTitleViewLeft;
	private HeadImgPopupWindow imgPop;
	private ImageView iv_zhengmian;
	/**
	 * Set to 0 just before the image picker opens; no other value is assigned in this class.
	 */
	private int type=0;
	private Context context;
	private TextView tv_choose_type;
	private RelativeLayout rl_choose_type;
	private EditText  et_content,et_name;
	private Button tv_post;
	GridView gv_goodimg;
	protected String cityId;
	ImgAdapter adapter;
	List<String> list;
	/**
	 * Keyed by the saved file name held in list, so the two stay linked: the submit handler looks
	 * up each list entry here to get its encoded image.
	 */
	Map<String,String> base64maps=new HashMap<String, String>();
	private String str_header;
	/**
	 * The four image slots sent to the server; an unused slot stays an empty string.
	 */
	private String img1="",img2="",img3="",img4="";
	private UserBean user;
	/**
	 * Category code sent with the post; it starts as "2", the same code the takeout button sets,
	 * so a post whose category is never picked goes out with that code.
	 */
	private String showtype="2";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feadback);
		context=this;
		cityId = PreferencesManager.getInstance().getString("city_home_id",  "41");
		findViews();
		setListeners();
		list=new ArrayList<String>();
		// The adapter receives the activity's handler, the same one whose messages handleMsg
		// reads.
		adapter=new ImgAdapter(context,handler);
		gv_goodimg.setAdapter(adapter);
		user=new  UserDBUtils(context).getDbUserData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10012:
			tv_post.setClickable(true);
			// Only a non-null obj closes the screen; with a null obj the button is re-enabled but
			// the activity stays open.
			if(msg.obj!=null){
				// The static handler of Show_Activity may be null, and in that case sending 10001
				// is skipped.
				if (Show_Activity.handler_ != null) {
					Show_Activity.handler_.obtainMessage(10001).sendToTarget();
				}
				showToastMsg(msg.obj.toString());
				finish();
			}
			break;
		case 10013:
			dismissProgressDialog();
			tv_post.setClickable(true);
			if(msg.obj!=null){
				showToastMsg(msg.obj.toString());
			}
			break;
		case 8001:
			// obj carries the index of the image to drop from list; any exception thrown during
			// removal, such as one from an out-of-range index, is caught and ignored.
			int position=(Integer)msg.obj;
			try{
				// After a removal fewer than four images remain, so the add button that saveFile
				// hides at four is shown again.
				iv_zhengmian.setVisibility(View.VISIBLE);
				list.remove(position);
				adapter.setImages(list);
				LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams)gv_goodimg.getLayoutParams();
				// An empty grid gets a 10dp width instead of 0; otherwise it is 120dp per image,
				// e.g. two images give 240dp, matching the column count set below.
				if(adapter.getCount()==0){
					linearParams2.width=dip2px(context, 10);
				}else{
					linearParams2.width = adapter.getCount()*dip2px(context,120);
				}
				
				linearParams2.height=dip2px(context, 120);
				gv_goodimg.setLayoutParams(linearParams2);
				gv_goodimg.setNumColumns(list.size());
				adapter.notifyDataSetChanged();
			}catch(Exception e){

			}
			break;
		default:
			break;
		}
	}


	@Override
	 protected void findViews() {
		mMyTitleViewLeft = (MyTitleViewLeft) this.findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setRightDeleteVisibility(View.GONE);
		mMyTitleViewLeft.setLeftText("发布圈子");
		iv_zhengmian=(ImageView) findViewById(R.id.iv_zhengmian);
		gv_goodimg=(GridView) findViewById(R.id.gv_goodimg);
		et_name=(EditText) findViewById(R.id.et_name);
		rl_choose_type=(RelativeLayout) findViewById(R.id.rl_choose_type);
		tv_choose_type=(TextView)findViewById(R.id.tv_choose_type);
		et_name.setHint("发表标题");
		et_content=(EditText) findViewById(R.id.et_content);
		et_content.setHint("发表内容");
		tv_post=(Button) findViewById(R.id.tv_post);
		tv_post.setText("提交");
		TextView tv_tishi = (TextView)findViewById(R.id.tv_tishi);
		tv_tishi.setText(getResources().getString(R.string.show_save));
		et_name.setVisibility(View.GONE);
	}


	 protected void setListeners() {
		 // Opens a dialog with four category buttons; each one sets showtype to its code from 1 to
		 // 4, shows the category name and dismisses the dialog.
		 rl_choose_type.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					View myView=LayoutInflater.from(context).inflate(R.layout.dialog_show_type, null);
					Button btn_show_food=(Button) myView.findViewById(R.id.btn_show_food);
					Button btn_show_takeout=(Button) myView.findViewById(R.id.btn_show_takeout);
					Button btn_show_group=(Button) myView.findViewById(R.id.btn_show_group);
					Button btn_show_other=(Button) myView.findViewById(R.id.btn_show_other);
					final Dialog dialog=new AlertDialog.Builder(context).setView(myView).create();
					dialog.show();
					btn_show_food.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showtype="1";
							tv_choose_type.setText("美食");
							dialog.dismiss();
						}
					});
					btn_show_takeout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showtype="2";
							tv_choose_type.setText("外卖");
							dialog.dismiss();
						}
					});
					btn_show_group.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showtype="3";
							tv_choose_type.setText("团购");
							dialog.dismiss();
						}
					});
					btn_show_other.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showtype="4";
							tv_choose_type.setText("其他");
							dialog.dismiss();
						}
					});
					
				}
			});
		 tv_post.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str_title=et_name.getText().toString();
				String content=et_content.getText().toString();
				// Only the content is checked; the title field is hidden in findViews.
				if(StringUtil.isNullOrEmpty(content)){
					showToastMsg("请填写内容");
				}else{
					showProgressDialog();
					// The button stays unclickable until handleMsg receives 10012 or 10013, which
					// keeps a second submission from starting while the first is pending.
					tv_post.setClickable(false);
					// Slots are cleared first so images from an earlier attempt are not sent again
					// when the list has since shrunk.
					img1=img2=img3=img4="";
					// A list of 1 to 4 names fills that many slots in order, each as the data
					// prefix plus the Base64 text; e.g. three images fill img1 to img3 and leave
					// img4 empty. Any other size sends all four slots empty.
					if(list.size()==1){
						img1="data:png;base64,"+base64maps.get(list.get(0));
					}else if(list.size()==2){
						img1="data:png;base64,"+base64maps.get(list.get(0));
						img2="data:png;base64,"+base64maps.get(list.get(1));
					}else if(list.size()==3){
						img1="data:png;base64,"+base64maps.get(list.get(0));
						img2="data:png;base64,"+base64maps.get(list.get(1));
						img3="data:png;base64,"+base64maps.get(list.get(2));
					}else if(list.size()==4){
						img1="data:png;base64,"+base64maps.get(list.get(0));
						img2="data:png;base64,"+base64maps.get(list.get(1));
						img3="data:png;base64,"+base64maps.get(list.get(2));
						img4="data:png;base64,"+base64maps.get(list.get(3));
					}
					// The user row is read again here rather than reusing the one loaded in
					// onCreate, so the id sent is the one stored at submit time.
					user=new UserDBUtils(context).getDbUserData();
					// The city code stays 110100, the one city the forum lists ask for.
					ShowApi.saveShow(handler,context,user.getId()+"", content, showtype, "110100", img1, img2, img3, img4, URLS.SAVE_SHOW);
				}
			}
		});
		 iv_zhengmian.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					type=0;
					showImgDialogNoCrop();
				}
				
			});
	}

	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// The parent saves the bitmap first; list and the map are updated only when a non-empty
		// file name was given.
		super.saveFile(bm, fileName);
		if(!StringUtil.isNullOrEmpty(fileName)){
			list.add(fileName);
			// Hiding the add button at four images is what holds the four-slot limit in the UI.
			if(list.size()>=4){
				iv_zhengmian.setVisibility(View.GONE);
			}
			base64maps.put(fileName, FileUtil.Bitmap2StrByBase64(bm));
			adapter.setImages(list);
			LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams)gv_goodimg.getLayoutParams();
			// One 120dp column per image, e.g. three images make the grid 360dp wide with three
			// columns.
			linearParams2.width = adapter.getCount()*dip2px(context,120);
			linearParams2.height=dip2px(context, 120);
			gv_goodimg.setLayoutParams(linearParams2);
			gv_goodimg.setNumColumns(list.size());
			adapter.notifyDataSetChanged();
		}

	}


	@Override
	public void onBackClick() {
		finish();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both popup choices only dismiss the popup here, and only when it exists.
		case R.id.paizhao://拍照
			if (imgPop != null)
			{
				imgPop.dismiss();
			}
			break;
		case R.id.xiangce:
			if (imgPop != null)
			{
				imgPop.dismiss();
			}
			break;
		default:
			break;
		}
	}

}
