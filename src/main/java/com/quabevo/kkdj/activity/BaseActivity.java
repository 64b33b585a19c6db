/*
 * Base of the app's screens. Each subclass supplies handleMsg, findViews and setListeners. Every
 * screen registers with AppManager while it lives, and gets its tab bar bound after creation when
 * its layout has one. The picture chooser is a chain: showImgDialogNoCrop starts the camera or
 * album with private request codes, and onActivityResult decodes the returned picture and hands it
 * to saveFile under Contents.TEMP_PIC_PATH. A subclass that overrides saveFile therefore receives
 * every chosen picture.
 */
package com.quabevo.kkdj.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quabevo.kkdj.AppManager;
import com.quabevo.kkdj.Contents;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.RegionBean;
import com.quabevo.kkdj.util.LocationUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base of the app's screens: one handler that routes every Message to handleMsg, toasts, one shared
 * progress dialog, page jumps, location, the picture chooser and the back-twice exit.
 */
public abstract class BaseActivity extends FragmentActivity {
	/** Request codes of the picture chooser; subclasses use 11, 22 and 112 for their own. */
	private static final int REQUEST_CAMERA = 9101, REQUEST_ALBUM = 9102;

	/**
	 * Bound to the main looper, so messages sent from background threads still reach handleMsg on
	 * the UI thread, where views may be changed.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};
	protected Context context_;
	protected String latitude_, longitude_;
	protected String picFileFullName;
	protected LocationManager lm;
	protected LocationUtil.MyLocationListener baiDuLocationListener;
	protected LocationUtil.LocationInfo locationInfo_;
	/**
	 * A listener that can be passed to image loads; cleanBitmaps later recycles every bitmap it
	 * collected.
	 */
	protected ReleaseBitmap releaseBitmap = new ReleaseBitmap();
	private ProgressDialog progressDialog;
	/**
	 * Time in milliseconds of the last back press that only warned. It starts at 0, so the first
	 * press always warns.
	 */
	private long lastBackTime;

	protected abstract void handleMsg(Message msg);

	protected abstract void findViews();

	protected abstract void setListeners();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context_ = this;
		// Registered so that AppManager.finishActivity can close this screen by class; onDestroy
		// removes it again.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after the subclass's onCreate has set the layout, so the bar can be
		// found here. Layouts without R.id.tab_bar skip the binding.
		if (findViewById(R.id.tab_bar) != null) {
			TabsActivity.bindTabBar(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed first so the dialog does not outlive the screen's window.
		dismissProgressDialog();
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsgLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void showProgressDialog() {
		// Created once and reused, so repeated calls, including those from hosted fragments, show
		// the same dialog rather than stacking new ones.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		// Showing a dialog on a finishing screen can fail, so that case is skipped.
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void jumpToPage(Class<?> cls) {
		jumpToPage(cls, null, false);
	}

	public void jumpToPage(Class<?> cls, Bundle bundle, boolean isFinish) {
		// Both shorter overloads end in the five-argument form with isForResult false.
		jumpToPage(cls, bundle, false, 0, isFinish);
	}

	public void jumpToPage(Class<?> cls, Bundle bundle, boolean isForResult, int requestCode, boolean isFinish) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (isForResult) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
		// Finishing after starting lets the new screen open while this one leaves the back stack.
		if (isFinish) {
			finish();
		}
	}

	/** The first back press only warns; a second one within two seconds closes the app. */
	public void exitBy2Click() {
		long now = System.currentTimeMillis();
		// Presses at 10000 and 11500 ms are 1500 apart, not over 2000, so the second one closes
		// the app. A second press at 13000 is 3000 apart, so it only warns again and restarts the
		// window.
		if (now - lastBackTime > 2000) {
			lastBackTime = now;
			showToastMsg("再按一次退出程序");
		} else {
			// Finishes this screen and the ones below it in the task that share its affinity.
			finishAffinity();
		}
	}

	/** Shows the text, or nothing when it is null. */
	public static void setTextData(TextView view, String text) {
		view.setText(text == null ? "" : text);
	}

	/** A server time in milliseconds or as "yyyy-MM-dd HH:mm:ss" is shown to the minute. */
	public static String setTime(String time) {
		if (time == null) {
			return "";
		}
		// Ten or more digits are read as epoch milliseconds. Other text is cut to 16 characters,
		// so "yyyy-MM-dd HH:mm:ss" loses its ":ss".
		if (time.matches("\\d{10,}")) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
		}
		return time.length() > 16 ? time.substring(0, 16) : time;
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Starts listening for the device's location; getLocationInfo reads the latest fix. */
	public void startBaiduLocation() {
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Kept in fields so the manager and listener stay reachable after this call.
		baiDuLocationListener = new LocationUtil.MyLocationListener();
		LocationUtil.start(lm, baiDuLocationListener);
	}

	/** Gives every region the pinyin of its name, for sorting and the letter bar. */
	public List<RegionBean> getRegionPinYin(List<RegionBean> list) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (RegionBean bean : list) {
			StringBuilder pinyin = new StringBuilder();
			String name = bean.getRegionName() == null ? "" : bean.getRegionName();
			for (char c : name.toCharArray()) {
				String[] py = null;
				try {
					// Characters that are not Chinese give no readings and are kept as they are. A
					// character with several readings uses only its first.
					py = PinyinHelper.toHanyuPinyinStringArray(c, format);
				} catch (Exception e) {
					e.printStackTrace();
				}
				pinyin.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
			}
			// An empty name becomes "#", so it still has a sort key and a letter bucket.
			bean.setPinyi(pinyin.length() > 0 ? pinyin.toString() : "#");
		}
		return list;
	}

	public void onClearDiskClick(View view) {
		ImageLoader.getInstance().clearDiskCache();
	}

	public void onClearMemoryClick(View view) {
		ImageLoader.getInstance().clearMemoryCache();
	}

	/** Lets the user take a photo or pick one from the album; the picture reaches saveFile. */
	public void showImgDialogNoCrop() {
		new AlertDialog.Builder(this).setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// Without an output file, the camera returns a small thumbnail in the
							// "data" extra, which onActivityResult reads.
							startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							startActivityForResult(intent, REQUEST_ALBUM);
						}
					}
				}).show();
	}

	/** Writes the picture as a JPEG to fileName. */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File file = new File(fileName);
		// The parent folder is created so any path works. Failures surface as IOException, and
		// finally closes the stream even if compress throws.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and other request codes, such as the subclasses' own, stop here before
		// data is read.
		if (resultCode != RESULT_OK || data == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
			return;
		}
		try {
			Bitmap bm = null;
			if (requestCode == REQUEST_CAMERA) {
				bm = data.getParcelableExtra("data");
			} else if (data.getData() != null) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				// A stream that cannot be decoded gives a null bitmap, so nothing is saved.
				bm = BitmapFactory.decodeStream(in);
				in.close();
			}
			if (bm != null) {
				// The millisecond timestamp gives each picture its own file name. This call
				// reaches a subclass's saveFile override.
				saveFile(bm, Contents.TEMP_PIC_PATH + System.currentTimeMillis() + ".jpg");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Keeps the bitmaps that the image loader shows, so a screen can recycle them when it closes. */
	public static class ReleaseBitmap implements ImageLoadingListener {
		private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		/**
		 * Bitmaps already recycled are skipped, and the list is cleared, so a second call does
		 * nothing.
		 */
		public void cleanBitmaps() {
			for (Bitmap bm : bitmaps) {
				if (!bm.isRecycled()) {
					bm.recycle();
				}
			}
			bitmaps.clear();
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only loads that produced a bitmap are kept for recycling.
			if (loadedImage != null) {
				bitmaps.add(loadedImage);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}
}
