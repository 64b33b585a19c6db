/*
 * Lets the user rate a takeout order, write a comment, attach up to three cropped photos and
 * submit them. The order comes from the intent extra "foodorder", and whether it has a sender id
 * decides if the sender rating row is shown and sent. Tapping an image slot records its number in
 * type and opens a popup whose camera and album buttons reach onClick. Either source goes through
 * the crop screen, and the cropped bitmap is stored as a base64 string in imgs at the recorded
 * slot. Submitting joins the non-empty strings with "|" and calls FoodApi; reply 10042 shows a
 * toast and closes the screen, while 10043 shows a toast and stays.
 */
package com.quabevo.kkdj.activity.takeout.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quabevo.kkdj.Contents;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.FoodApi;
import com.quabevo.kkdj.bean.TakeoutOrderDestailsBean;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.popwin.HeadImgPopupWindow;
import com.quabevo.kkdj.util.FileUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.io.File;
import java.io.IOException;

/**
 * 说明：外卖评价页面
 */
@SuppressLint("HandlerLeak")
public class TakeoutToCommentActivity extends BaseActivity implements MyTitleViewLeft.BackListener, View.OnClickListener {

	private MyTitleViewLeft mMyTitleViewLeft;
	private static Context context;
	private Intent intent;
	/**
	 * The order bean is read in findViews, to hide the sender row, and again on submit for its id
	 * and sender id.
	 */
	private TakeoutOrderDestailsBean tag;
	private Button btn_ensure_comment;
	private RatingBar rb_sender, rb_goods;
	private TextView tv_comment;
	private UserBean user;
	private ImageView img_comment1, img_comment2, img_comment3;
	private LinearLayout lay_sender;
	private HeadImgPopupWindow imgPop;
	/**
	 * Holds the last tapped slot, "1" to "3", and is read only when the crop result arrives, so a
	 * newer tap before that result sends the photo to the newer slot.
	 */
	private String type;
	/**
	 * Index 0 to 2 matches slots 1 to 3; an entry stays null until a crop fills it.
	 */
	String[] imgs = new String[3];//评论图片文字形式
	String images = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_to_comment);
		context = this;
		intent = getIntent();
		tag = (TakeoutOrderDestailsBean) intent.getSerializableExtra("foodorder");
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();
	}

	@Override
	protected void setListeners() {
		rb_sender.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

			}
		});
		btn_ensure_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: if imgs is {null, "a", "b"}, the first non-empty entry starts the
				// string and each later one adds "|" before it, giving "a|b".
				boolean imgsFlag=false;//图片上传标志，防止第一个为空
				for(int i =0;i<3;i++){
					if(!StringUtil.isNullOrEmpty(imgs[i])){
						if(!imgsFlag){
							imgsFlag = true;
							images = imgs[i];
						}else{
							images = images+"|"+imgs[i];
						}
					}
				}
					// An empty comment shows a toast and sends no request.
					if (StringUtil.isNullOrEmpty(tv_comment.getText().toString())) {
						showToastMsg("请填写商品评价");
						return;
					} else {
						showProgressDialog();
						// Without a sender id the sender rating goes as an empty string, matching
						// the row hidden in findViews; ratings are sent as float text such as
						// "4.0".
						if(StringUtil.isNullOrEmpty(tag.getSender_id())){
							FoodApi.savaFoodComment(handler, context, user.getSessionid(), tag.getId() + "", tv_comment.getText()
									.toString(), images, "", rb_goods.getRating() + "",
									URLS.SAVE_TAKEOUT_SHOP_COMMENT);
						}else{
							FoodApi.savaFoodComment(handler, context, user.getSessionid(), tag.getId() + "", tv_comment.getText()
								.toString(), images, rb_sender.getRating() + "", rb_goods.getRating() + "",
									URLS.SAVE_TAKEOUT_SHOP_COMMENT);
						}
						
					}
				
			}
		});
		img_comment1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The popup is created once, with this activity as its click listener, so its
				// buttons arrive in onClick, which starts the camera or the album.
				type = "1";
				if (imgPop == null) {
					imgPop = new HeadImgPopupWindow(TakeoutToCommentActivity.this, TakeoutToCommentActivity.this);
				}
				imgPop.showAtLocation(TakeoutToCommentActivity.this.findViewById(R.id.img_comment1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		img_comment2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				type = "2";
				if (imgPop == null) {
					imgPop = new HeadImgPopupWindow(TakeoutToCommentActivity.this, TakeoutToCommentActivity.this);
				}
				imgPop.showAtLocation(TakeoutToCommentActivity.this.findViewById(R.id.img_comment2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		img_comment3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				type = "3";
				if (imgPop == null) {
					imgPop = new HeadImgPopupWindow(TakeoutToCommentActivity.this, TakeoutToCommentActivity.this);
				}
				imgPop.showAtLocation(TakeoutToCommentActivity.this.findViewById(R.id.img_comment3), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	@Override
	protected void findViews() {
		mMyTitleViewLeft = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setLeftText("外卖订单评价");
		btn_ensure_comment = (Button) findViewById(R.id.btn_ensure_comment);
		rb_sender = (RatingBar) findViewById(R.id.rb_sender);
		rb_goods = (RatingBar) findViewById(R.id.rb_goods);
		tv_comment = (EditText) findViewById(R.id.tv_comment);
		img_comment1 = (ImageView) findViewById(R.id.img_comment1);
		img_comment2 = (ImageView) findViewById(R.id.img_comment2);
		img_comment3 = (ImageView) findViewById(R.id.img_comment3);
		lay_sender = (LinearLayout) findViewById(R.id.lay_sender);
		// Orders with no sender id hide the sender rating row.
		if(StringUtil.isNullOrEmpty(tag.getSender_id())){
			lay_sender.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 10042 may come without a message object, while 10043 expects one to toast.
		case 10042:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			dismissProgressDialog();
			finish();
			break;
		case 10043:
			showToastMsg((msg.obj.toString()));
			dismissProgressDialog();
			break;
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}
	
	public void OpenCamera2() {
		// The camera writes to EXTRA_OUTPUT, so its result carries no image; the file path kept in
		// picFileFullName is what case 22 of onActivityResult crops.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			//指定拍照存储位置的方式调起相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!outDir.exists()) {
				outDir.mkdirs();
			}
			// The file name is the current time in milliseconds, so each shot gets a new file in
			// the public Pictures directory.
			File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
			picFileFullName = outFile.getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, 22);
		} else {
			Log.e("GroupbuyToCommentActivity", "请确认已经插入SD卡");
		}
	}
	
	/**
	 * 说明：裁剪图片
	 * @param uri
	 */
	public void startPhotoZoom1(Uri uri)  
	{  
	    // Crops to a 1:1 ratio at 200x200; return-data true makes the crop screen put the bitmap
	    // in the "data" extra that case 112 reads.
	    Intent intent = new Intent("com.android.camera.action.CROP");  
	    intent.setDataAndType(uri, "image/*");  
	    //启用裁剪  
	    intent.putExtra("crop", "true");  
	    // aspectX aspectY是宽高的比例  
	    intent.putExtra("aspectX", 1);  
	    intent.putExtra("aspectY", 1);  
	    // outputX outputY 是裁剪图片宽高  
	    intent.putExtra("outputX", 200);  
	    intent.putExtra("outputY", 200);  
	    //true：返回一个bitmap ，false：返回原图  
	    intent.putExtra("return-data", true);  
	    this.startActivityForResult(intent, 112);  
	}  

	//选择系统相册  
	public void OpenAlbum1() {    
	    // Result 11 delivers the picked image's URI in data.getData().
	    Intent intent = new Intent(Intent.ACTION_PICK,null);        
	    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");      
	    startActivityForResult(intent, 11);    
	}  

	/**
	 * 把图片转成base64字符串
	 */
	public String bitmapToString(Bitmap bm) {
		// The result is this prefix followed by the Base64 text of the bitmap.
		String s = "data:.png;base64,";
		return s + FileUtil.Bitmap2StrByBase64(bm);
	}
	
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);  
	    // Request codes: 11 is the album, 22 is the camera and 112 is the crop; both sources end
	    // in the crop step.
	    switch (requestCode) {  
	    //如果是直接从相册获取  
	    case 11:  
	        // A cancelled pick returns null data, and nothing happens.
	        if (data != null)  
	        startPhotoZoom1(data.getData());  
	        break;  
	    //如果是调用相机拍照时  
	    case 22:  
	        if (resultCode != RESULT_OK) break;
	        // If no path was recorded, a file under Contents.TEMP_PIC_PATH named by the current
	        // time is used, and it is created if missing so the crop request gets a file URI.
	        if(picFileFullName==null) {  
	        	picFileFullName=Contents.TEMP_PIC_PATH+System.currentTimeMillis()+".jpg";
	        }  
	        File temp = new File(picFileFullName);  
	        if(!temp.exists()) {  
	            try {  
	            	temp.createNewFile();  
	            } catch (IOException e) {  
	                e.printStackTrace();  
	            }  
	        }  
	        startPhotoZoom1(Uri.fromFile(temp));  
	        break;  
	    //取得裁剪后的图片  
	    case 112:  
	        if(data != null)  
	        { 
	        	
	            Bundle extras = data.getExtras();  
	            if (extras != null) {  
	                Bitmap picPhoto = extras.getParcelable("data");  
	                // type picks the slot for both the stored string and the preview; any other
	                // value drops the bitmap.
	                if("1".equals(type)){
	                	imgs[0] =bitmapToString(picPhoto);
	                	img_comment1.setImageBitmap(picPhoto);
	                }else if("2".equals(type)){
	                	imgs[1] =bitmapToString(picPhoto);
	                	img_comment2.setImageBitmap(picPhoto);
	                }else if ("3".equals(type)){
	                	imgs[2] =bitmapToString(picPhoto);
	                	img_comment3.setImageBitmap(picPhoto);
	                }
	                
	            }  
	        }  
	        break;  
	    }
    }
	@Override
	public void onClick(View v) {
		// Each popup button closes the popup before starting the camera (paizhao) or the album
		// (xiangce).
		switch (v.getId()) {
		case R.id.paizhao:
			if (imgPop != null) {
				imgPop.dismiss();
			}
			OpenCamera2();
			break;
		case R.id.xiangce:
			if (imgPop != null) {
				imgPop.dismiss();
			}
			OpenAlbum1();
			break;
		}
		
	}
}
