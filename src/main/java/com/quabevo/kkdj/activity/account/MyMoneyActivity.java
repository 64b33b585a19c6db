/*
 * Shows the logged-in user's points or balance with the user's avatar; the intent extra "type"
 * picks which, 1 for points and any other value for the balance. onCreate reads type before
 * findViews and setListeners, because both use it to set the title, the visible text line and
 * whether the withdraw button shows. setData loads the user from the local database. Each onResume
 * then asks the server to refresh that user, and reply 7015 in handleMsg runs setData again so the
 * screen redraws from the database.
 */
package com.quabevo.kkdj.activity.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * @Description 我的余额 /我的积分
 */
public class MyMoneyActivity extends BaseActivity implements MyTitleViewLeft.BackListener {

	private MyTitleViewLeft mMyTitleViewLeft;
	private ImageView iv_my_touxiang;
	private TextView tv_name, tv_jifen;
	private int type;
	private UserBean user;
	/**
	 * Avatar options: the image is cached in memory and on disk and decoded as RGB_565, and the
	 * default head drawable is shown while it loads, for an empty URI and when loading fails.
	 */
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_money);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(
						ImageScaleType.EXACTLY_STRETCHED)
				.showImageOnLoading(
						R.drawable.default_head_img)
				.showImageForEmptyUri(R.drawable.default_head_img)
				.showImageOnFail(R.drawable.default_head_img)
				.displayer(new RoundedBitmapDisplayer(20)).build();// 构建完成，圆角图片
		// This must be read here, before findViews and setListeners, which both branch on it;
		// setData later reads the same extra again.
		type = getIntent().getIntExtra("type", 0);// 类型 1,我的积分 2，我的余额
		findViews();
		setListeners();
		setData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	/**
	 * 从服务器刷新用户数据
	 */
	private void getData() {
		// With no stored user there is no session id to send, so no refresh is requested and the
		// screen keeps what setData drew.
		if (user == null) {
			return;
		}
		UserApi.refreshUser(handler, this, user.getSessionid(), URLS.REFRESH_USER);
	}

	public void setData() {
		// The user comes from the local database, not from the server reply; if it is null,
		// nothing is updated and the views keep their layout defaults.
		user = new UserDBUtils(this).getDbUserData();
		if (user != null) {
			type = getIntent().getIntExtra("type", 0);// 类型 1,我的积分 2，我的余额
			LogUtil.showPrint("type:" + type);
			// Both lines are filled whatever the type, because findViews has already hidden the
			// one not in use.
			tv_jifen.setText("账户积分:" + user.getIntegral());
			tv_name.setText("账户余额:" + user.getMoney());
			// A null or empty header URL sets the default drawable directly instead of going
			// through ImageLoader.
			if (!StringUtil.isNullOrEmpty(user.getHeader())) {
				SetImg(user);
			} else {
				iv_my_touxiang.setImageResource(R.drawable.default_head_img);
			}
		}
	}

	@Override
	protected void findViews() {
		mMyTitleViewLeft = ((MyTitleViewLeft) findViewById(R.id.top_title));
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);

		iv_my_touxiang = (ImageView) findViewById(R.id.iv_my_touxiang);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);

		// Type 1 shows only the points line; 0, 2 or any other value shows only the balance line.
		if (type == 1) {// 1 我的积分 2 我的余额
			mMyTitleViewLeft.setLeftText("我的积分");
			tv_jifen.setVisibility(View.VISIBLE);
			tv_name.setVisibility(View.GONE);
		} else {
			mMyTitleViewLeft.setLeftText("我的余额");
			tv_jifen.setVisibility(View.GONE);
			tv_name.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// This is the reply to the refresh sent in getData; setData reloads the user and redraws
		// the screen.
		case 7015: // 刷新登录的数据
			setData();
			break;
		}
	}

	@Override
	protected void setListeners() {
		// The balance can be withdrawn from here; the points cannot.
		View withdraw = findViewById(R.id.btn_withdraw);
		// This hides the button for type 1 and shows it for every other type, the same split
		// findViews uses for the text lines.
		withdraw.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
		withdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToPage(AccountWithdrawActivity.class);
			}
		});
	}

	@Override
	public void onBackClick() {
		finish();
	}

	// 显示头像
	private void SetImg(UserBean user) {
		ImageLoader.getInstance().displayImage(user.getHeader(),
				iv_my_touxiang, options, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The loaded bitmap is passed through ImageTools.toRoundBitmap and set on
						// the avatar view; a null bitmap leaves the view as it is.
						if (loadedImage != null) {
							iv_my_touxiang
									.setImageBitmap(ImageTools
											.toRoundBitmap(loadedImage));
						}
					}
				}, new ImageLoadingProgressListener() {

					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Progress is only logged: current is the bytes loaded so far, total the
						// whole size.
						LogUtil.showPrint("arg2,:" + current + ",arg3:" + total);
					}
				});
	}
}
