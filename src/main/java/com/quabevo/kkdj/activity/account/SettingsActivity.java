/*
 * Runs the settings screen, which covers a push-message switch kept in preferences, the size and
 * clearing of two temp directories, a customer-service number fetched from the server, an update
 * check and logout. Cache size is measured on a worker thread by getData, which walks both
 * directories with getFolderSize and posts the byte total to handler_ for formatting on the UI
 * thread. The message's arg1 tells handler_ whether the total follows a clear (1) or a plain
 * refresh (2). The service number arrives through handleMsg and is kept in kePhone for the dial
 * row. Logout resets the stored user, notifies two other screens through their static handlers,
 * clears the message preference and signs out of the chat client.
 */
package com.quabevo.kkdj.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.quabevo.kkdj.Contents;
import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.WelcomeActivity;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.TabsActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.CommonParameterBean;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.DialPhoneUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.util.UserUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;

/**
 * 设置页面
 */
public class SettingsActivity extends BaseActivity implements
		MyTitleViewLeft.BackListener, View.OnClickListener {

	private ImageView iv_push_news;//推送消息开关
	public static int news_button=1;
	private PreferencesManager preferencesManager;//消息设置
	
	private RelativeLayout   lay_look_welcome;//向您展示
	private RelativeLayout   lay_about_sw;//关于
	private RelativeLayout   lay_clear_me;//清除
	private RelativeLayout   lay_feedback;
	private Button btn_exit_account;//退出登录
	
	private View lay_update;//"版本更新" 的点击事件 
	
	private File picDir;//图片缓存目录
	private File fileDir;//文件缓存目录
	/**
	 * Last byte total received by handler_, written only on the UI thread.
	 */
	private float size;//缓存大小
	
	private TextView mClearCache;//缓存文件的大小
	private MyTitleViewLeft mMyTitleViewLeft;
	String kePhone;//客服电话
	private View lay_dial;//拨号 父布局
	private TextView tv_dial;//客服电话显示
	
	/**
	 * 显示缓存大小
	 */
	protected Handler handler_ = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100102:
				// The worker thread boxes a float, so the cast to Float matches what getData
				// sends.
				size=(Float)msg.obj;
				if(size > 0){
					int oneMb=1048576;
					// Bytes become megabytes rounded to two decimals. For example, 1500000 /
					// 1048576 = 1.4305, times 100 is 143.05, which rounds to 143 and shows as
					// "1.43M".
					mClearCache.setText((float)Math.round(size/oneMb*100)/100+"M");
				}else{
					// A zero total after a clear (arg1 1) toasts success, while after a refresh
					// (arg1 2) it only shows 0M. Any other arg1 leaves the text unchanged.
					if(msg.arg1 == 1){
						showToastMsg("清除成功");
						mClearCache.setText("0M");
					}else if(msg.arg1 == 2){
						mClearCache.setText("0M");
					}
				}
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// Both directories are set here, before onResume first measures them through getData.
		picDir = new File(Contents.TEMP_PIC_PATH);
		fileDir = new File(Contents.TEMP_FILE_PATH);
		// initView assigns every view that setListeners registers on, so it must run first.
		initView();
		findViews();
		setListeners();
		
		// The reply is handled in handleMsg under what 100103, where it fills the service phone.
		UserApi.getCommonParams(handler, this, "11", URLS.GET_COMMON_PARAMENT);
	}
	
	private void initView() {
		preferencesManager = PreferencesManager.getInstance();
		
		mMyTitleViewLeft = (MyTitleViewLeft)findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setLeftText("设置");
		
		
		mClearCache = (TextView)findViewById(R.id.mClearCache);//缓存的文件大小 
		
		iv_push_news = (ImageView) findViewById(R.id.iv_push_news);
		
		lay_look_welcome = (RelativeLayout) findViewById(R.id.lay_look_welcome);
		lay_about_sw = (RelativeLayout) findViewById(R.id.lay_about_sw);
		lay_feedback = (RelativeLayout) findViewById(R.id.lay_feedback);
		lay_clear_me = (RelativeLayout) findViewById(R.id.lay_clear_me);
		btn_exit_account = (Button)findViewById(R.id.btn_exit_account);
		lay_update = findViewById(R.id.lay_update);
		lay_dial = findViewById(R.id.lay_dial);
		tv_dial = (TextView)findViewById(R.id.tv_dial);
	}
	
	@Override
	protected void onResume() {
		// 更换消息开关的背景
		boolean flag = preferencesManager.getBoolean("message", true);
		if (flag == false) {
			iv_push_news.setBackgroundResource(R.drawable.left_right_guan);
		} else {
			iv_push_news.setBackgroundResource(R.drawable.left_right_kai);
		}
		// Measures the cache on every resume with arg1 2, so a zero total shows 0M without a
		// toast.
		getData(2);
		// The exit button is visible only while a user is logged in.
		if(UserUtil.isLogin(this)){
			btn_exit_account.setVisibility(View.VISIBLE);
        }else{
        	btn_exit_account.setVisibility(View.GONE);
        }
		super.onResume();
	}

	@Override
	public void onBackClick() {
		finish();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 100103:
			CommonParameterBean param = (CommonParameterBean)msg.obj;
			if(param!=null){
				// Null content becomes an empty string, which the dial click then skips.
				kePhone = param.getContent()!=null?param.getContent():"";
				tv_dial.setText(kePhone);
			}
			break;
		}
	}

	/**
	 * 查找控件
	 */
	protected void findViews() {
		
	}

	/**
	 * 设置监听
	 */
	protected void setListeners() {
		iv_push_news.setOnClickListener(this);
		lay_look_welcome.setOnClickListener(this);
		lay_about_sw.setOnClickListener(this);
		lay_clear_me.setOnClickListener(this);
		lay_feedback.setOnClickListener(this);
		btn_exit_account.setOnClickListener(this);
		lay_update.setOnClickListener(this);
		lay_dial.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_push_news:
			// The image is set to the opposite of the stored flag before chageMessageSetting is
			// called, so the view shows the state the switch is moving to.
			boolean flag = preferencesManager.getBoolean("message", true);
			if (flag == true) {
				iv_push_news.setBackgroundResource(R.drawable.left_right_guan);
			} else {
				iv_push_news.setBackgroundResource(R.drawable.left_right_kai);
			}
			preferencesManager.chageMessageSetting();
		    break;
					
	   case R.id.lay_look_welcome:
			jumpToPage(WelcomeActivity.class);
			break;
		case R.id.lay_dial:
			// Dials only when the server returned a non-empty number.
			if(!StringUtil.isNullOrEmpty(kePhone)){
				 DialPhoneUtil.dial(this, kePhone);
			}
			break;
		case R.id.lay_about_sw://关于
			jumpToPage(AboutActivity.class);
			break;
		case R.id.lay_update://版本更新
			// With auto popup off, the listener decides what to show. It is set before update() so
			// the result reaches it, and statuses other than the four handled produce no message.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			
			@Override
			public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
				switch (updateStatus) {
                case UpdateStatus.Yes: // has update
                    UmengUpdateAgent.showUpdateDialog(SettingsActivity.this, updateInfo);
                    break;
                case UpdateStatus.No: // has no update
                    Toast.makeText(SettingsActivity.this, "已经是最新版本啦", Toast.LENGTH_SHORT).show();
                    break;
                case UpdateStatus.NoneWifi: // none wifi
                    Toast.makeText(SettingsActivity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case UpdateStatus.Timeout: // time out
                    Toast.makeText(SettingsActivity.this, "超时", Toast.LENGTH_SHORT).show();
                    break;
                }
				
			}
		});
			UmengUpdateAgent.update(this);
			break;
		case R.id.lay_clear_me://清除缓存
			
				// The picture directory passes type 0 so nothing is measured yet. The file
				// directory passes 1, so one measurement runs after both are emptied and a zero
				// total toasts success.
				deleteFilesByDirectory(picDir,0);
				deleteFilesByDirectory(fileDir,1);
			
			break;
		case R.id.lay_feedback://意见反馈
			jumpToPage(FeedbackActivity.class);
			break;
		case R.id.btn_exit_account://退出登录
				// Overwrites the stored user with an empty UserBean.
				new UserDBUtils(this).userCreateUpdate(true, new UserBean(),false);
				UserUtil.inintJiPush(this);
				// Each static handler is null-checked because those screens may not exist at this
				// point.
				if(TabsActivity.handler_!=null){
					Message tabMsg = TabsActivity.handler_.obtainMessage(213);
					tabMsg.arg1 = 0;
					tabMsg.sendToTarget();
				}
				if(AccountActivity.homeHandler_!=null){
					AccountActivity.homeHandler_.obtainMessage(8003).sendToTarget();
				}
				// The message preference is cleared and the screen closed before the chat client
				// is signed out.
				clearArea();
				finish();
				Logout();
			break;
		default:
			break;
		}
	}
	public void Logout() {
		final UserInfo myInfo = JMessageClient.getMyInfo();
		// Calls logout only when the chat client has a current user.
		if(myInfo != null) {
			JMessageClient.logout();
		}
	} 
	/**
	 * 删除目录下的缓存文件
	 * @param file
	 * @param type
	 */
	private void deleteFilesByDirectory(File file,int type) {
		// Children are removed depth first, so each subdirectory is already empty when
		// item.delete() runs on it. The top directory itself is kept.
		if (file!= null && file.exists() && file.isDirectory()){
			for (File item : file.listFiles()){
				// Nested calls pass type 0, so only the outer call can trigger a size refresh.
				deleteFilesByDirectory(item,0);
				item.delete();
			}
		}
		if(type==1){
			getData(1);
		}
	}
	
	/**
	 * 获取缓存文件的信息
	 */
	private void getData(final int type){
		// Walks the directories off the UI thread and delivers the result to handler_ as what
		// 100102.
		new Thread(){
			 public void run() {
			    float size1 = getFolderSize(picDir);
			    float size2 = getFolderSize(fileDir);
			    float size = size1+size2; //缓存的总文件大小 1M=1024K
			    Message msg = handler_.obtainMessage();
				msg.obj = size;
				msg.arg1 = type;
				msg.what=100102;
			    handler_.sendMessage(msg);
			 };
		}.start();
	}
	/** 
	 * 取得文件夹大小 
	 * @param file 
	 * @return 
	 */  
	public static long getFolderSize(File file){
		// Returns total bytes, recursing into subdirectories. Any exception, such as a null
		// listing for a missing directory, is caught and the sum so far is returned, which is 0 in
		// that case.
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			// 先判断长度,长度为0的去掉,避免报错
			if (fileList.length == 0) {
				return size;
			}
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
	public void clearArea(){
		// Removing the "message" key makes the push switch read its default of true on the next
		// lookup.
		preferencesManager.clearData("message");
	}
	
}
