/*
 * Personal account screen that, on each resume, checks the login state, loads the stored user from
 * the local database and shows name, points, balance and avatar. When logged in it also asks the
 * server for the message count and a refreshed user, and logs in to JMessage chat if no chat
 * session exists yet. The results come back as message codes to handleMsg, which either re-renders
 * from the database or updates the title bar badge. Taps on the rows open other screens, most of
 * them only after login. A static handler lets other screens ask this one to scroll back to the
 * top.
 */
package com.quabevo.kkdj.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jmessage.android.uikit.chatting.ConversationListActivity;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.account.address.AddressActivity;
import com.quabevo.kkdj.activity.chat.UserChatListActivity;
import com.quabevo.kkdj.activity.exchange.MyExchageActivity;
import com.quabevo.kkdj.activity.groupbuy.order.VarCharActivity;
import com.quabevo.kkdj.activity.show.NewMyShowActivity;
import com.quabevo.kkdj.activity.waimai.fragment.NewWaimaiFoodListActivity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.bean.SubscriptBean;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.FoodDBUtils;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.util.UserUtil;
import com.quabevo.kkdj.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.List;

public class AccountActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
        View.OnClickListener,MyTitleView.RightBtnListener{
    /**
     * Reloaded from the local database in both onResume and setData, so it always reflects the
     * last stored copy rather than the server response itself.
     */
    private UserBean user;
    private MyTitleView mMyTitleView;
    private View lay_about,lay_my_collect,lay_bangzhu,lay_setting;
    private View lay_my_quanzi,lay_login,lay_hongbao,lay_jifen;
    private View lay_credits_exchange,lay_my_addr,lay_fankui;
    private View lay_kefu,lay_youhuiquan,lay_wofafenxiang,lay_yue;
    private TextView tv_name, tv_jifen, tv_yue,tv_message;
    private ImageView iv_my_touxiang;
    private  TextView tv_login,tv_register;
    /**
     * Built in onCreate before any avatar load; SetImg reads it, so it must be set before onResume
     * can call setData.
     */
    DisplayImageOptions options;
    private ScrollView scroll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // The default head image covers loading, empty-URI and failed loads, so the avatar view
        // never shows a blank while the image is fetched.
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .considerExifParams(false)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
        .showImageOnLoading(R.drawable.default_head_img)
        .showImageForEmptyUri(R.drawable.default_head_img)
        .showImageOnFail(R.drawable.default_head_img)
        .displayer(new RoundedBitmapDisplayer(20)).build();
        // findViews must run before setListeners, because setListeners dereferences every view
        // that findViews assigns.
        findViews();
        setListeners();
        // The same Handler goes into both the static field and the instance field, so onDestroy
        // can later tell whether the static one still belongs to this instance.
        homeHandler_ = ownHomeHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                // Every message dismisses the progress dialog first, even codes this switch does
                // not handle.
                dismissProgressDialog();
                switch (msg.what) {
                // Code 8003 scrolls the page to the top; the scroll is posted on the inherited
                // handler with a 100 ms delay instead of being run inside this callback.
                case 8003:// 刷新
                	handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							 scroll.fullScroll(View.FOCUS_UP);
							 
						}
					},100);
                	break;
                }
                // Returning false leaves the message unconsumed by this callback.
                return false;
            }
        });
    }
    /**
     * Static so other screens can post to this activity. It is null until the first onCreate, and
     * each new instance replaces it; it is null again once the instance that set it is destroyed.
     */
    public static Handler homeHandler_;
    private Handler ownHomeHandler;
    @Override
    protected void onDestroy() {
        // Clear the static only if it still holds this instance's handler; a newer instance may
        // already have replaced it, and clearing unconditionally would cut that newer screen off.
        if (homeHandler_ == ownHomeHandler) {
            homeHandler_ = null;
        }
        super.onDestroy();
    }
    /**
     * Needs a non-null user. The id is turned into a string, for example 42 becomes "42", and both
     * requests are given the inherited handler, whose codes handleMsg below reacts to.
     */
    private void getData() {
    	UserApi.getMessageConunt(handler, this, user.getId()+"", URLS.GET_SUBSCRIPT_CONUT);
    	UserApi.refreshUser(handler, this, user.getSessionid(), URLS.REFRESH_USER);
	}
    @Override
    protected void onResume() {
        super.onResume();
        // The login check runs on every resume, so the screen switches between the logged-in and
        // logged-out layouts after returning from the login or settings screens.
        if(UserUtil.isLogin(this)){
        	user = new UserDBUtils(this).getDbUserData();
        	// A logged-in state with no stored user skips all network calls, but the layout below
        	// still switches to the logged-in view.
        	if(user!=null){
        		getData();
        		// With no phone on the stored user, a new empty UserBean goes to userCreateUpdate
        		// instead of a server refresh or chat login.
        		if(StringUtil.isNullOrEmpty(user.getPhone())){
            		new UserDBUtils(this).userCreateUpdate(true, 
                			     new UserBean(), false);//保存到本地
            	}else{
            		UserApi.refreshUser(handler, this, user.getSessionid(), URLS.REFRESH_USER);//刷新用户
                	// Chat login is attempted only while JMessage reports no current user, so
                	// resuming repeatedly does not log in again. The username is "user" plus the
                	// id, for example id 42 gives "user42".
                	if (JMessageClient.getMyInfo() == null) {
            			JMessageClient.login("user" + user.getId(),
            					"CHAT_PASSWORD_PLACEHOLDER", new BasicCallback() {
            						// The result is only printed to stderr; a failed chat login
            						// does not change this screen.
            						@Override
            						public void gotResult(int status, String desc) {
            							System.err.println("--------------->status:"
            									+ status + "------------>desc:"
            									+ desc);

            						}
            					});

            		}
            	}
            }
        	// Renders straight away from the database copy; when the server refresh succeeds,
        	// handleMsg code 7015 calls setData again with the updated copy.
        	setData();
        	lay_login.setVisibility(View.GONE);
        	tv_name.setVisibility(View.VISIBLE);
        }else{
        	// Logged out: show the login panel and reset the avatar, points and balance so the
        	// previous user's values do not remain visible.
        	lay_login.setVisibility(View.VISIBLE);
        	iv_my_touxiang.setImageResource(R.drawable.default_head_img);
        	tv_jifen.setText("0");
			tv_yue.setText("0");
			tv_name.setVisibility(View.GONE);
        	
        }
    }
    
    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        // The title bar is configured and wired up but hidden, so its buttons, badge and the chat
        // shortcut below are not visible while it stays GONE.
        mMyTitleView.setVisibility(View.GONE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setTitle("个人中心");
        mMyTitleView.setLeftButtonVisibility(View.INVISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.top_shezhi);
        mMyTitleView.setRightBackGround(R.drawable.top_xiaoxi);
        mMyTitleView.setRight2BackGround(R.drawable.top_liaotian);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRight2ButtonVisibility(View.GONE);
        // The second right button opens the chat conversation list, though it is set to GONE just
        // above.
        mMyTitleView.iv_right2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				jumpToPage(ConversationListActivity.class);	
			}
		});
        scroll = (ScrollView)findViewById(R.id.scroll);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        tv_message = (TextView) findViewById(R.id.tv_message);
        iv_my_touxiang = (ImageView) findViewById(R.id.iv_my_touxiang);
        lay_my_collect = findViewById(R.id.lay_my_collect);
        lay_credits_exchange = findViewById(R.id.lay_credits_exchange);
        lay_my_quanzi = findViewById(R.id.lay_my_quanzi);
        lay_kefu = findViewById(R.id.lay_kefu);
        lay_bangzhu = findViewById(R.id.lay_bangzhu);
        lay_setting = findViewById(R.id.lay_setting);
        lay_hongbao = findViewById(R.id.lay_hongbao);
        lay_about = findViewById(R.id.lay_about);
        lay_my_addr = findViewById(R.id.lay_my_addr);
        lay_fankui = findViewById(R.id.lay_fankui);
        lay_login = findViewById(R.id.lay_login);
        lay_jifen = findViewById(R.id.lay_jifen);
        lay_yue = findViewById(R.id.lay_yue);
        lay_wofafenxiang = findViewById(R.id.lay_wofafenxiang);
        lay_youhuiquan = findViewById(R.id.lay_youhuiquan);
        tv_login=(TextView)findViewById(R.id.tv_login);
        tv_register=(TextView)findViewById(R.id.tv_register);
        tv_yue=(TextView)findViewById(R.id.tv_yue);
    }
    
    
    
	public void setData(){
        // Re-reads the user rather than trusting the field, so calls from handleMsg pick up
        // whatever the refresh stored. A null user leaves the views unchanged.
        user = new UserDBUtils(this).getDbUserData();
        if(user!=null){
        	// A null nickname falls back to a fixed default display name; an empty nickname is
        	// shown as is.
        	tv_name.setText(user.getNickname()!=null?user.getNickname():"快快到家用户");
            // Points are an integer, converted to text by string concatenation, for example 120
            // becomes "120".
            tv_jifen.setText(user.getIntegral()+"");
            tv_yue.setText(user.getMoney());
            // Only a non-empty header URL is loaded; otherwise the default head image is set
            // directly, which also clears a previous user's avatar.
            if(!StringUtil.isNullOrEmpty(user.getHeader())){
            	SetImg(user);
            }else{
            	iv_my_touxiang.setImageResource(R.drawable.default_head_img);
            }
        }
    }
	private void SetImg(UserBean user) {
		// Uses the options built in onCreate, including its rounded displayer with radius 20; on
		// success the listener below replaces that result with the bitmap from
		// ImageTools.toRoundBitmap.
		ImageLoader.getInstance().displayImage(user.getHeader(), iv_my_touxiang, options, new SimpleImageLoadingListener(){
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
			// A null bitmap leaves whatever the loader already displayed in place.
			if (loadedImage != null)
				iv_my_touxiang.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
			}
		}, new ImageLoadingProgressListener(){

			@Override
			public void onProgressUpdate(String imageUri, View view, int current,
					int total) {
				// Logs bytes received against the total for each progress step.
				LogUtil.showPrint("arg2,:"+current+",arg3:"+total);
			}
			
		});
		
	}
	
    @Override
    public void onClick(View v) {
        Intent intent ;
        Bundle bundle ;
        // Login is checked once per click; most cases below send a logged-out user to
        // LoginActivity and leave the switch through the inner break.
        boolean bool_login = UserUtil.isLogin(context_);
        switch (v.getId()) {
        
            case R.id.iv_my_touxiang:
                if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
                // A logged-in user tapping the avatar goes to the account-editing screen.
                jumpToPage(AlterAccountDataActivity.class);
                break;
            case R.id.tv_login:
            	jumpToPage(LoginActivity.class);
            	break;
            case R.id.tv_register:
            	 bundle = new Bundle();
                 // Register opens without a login check and passes register_type 1.
                 bundle.putInt("register_type", 1);
                 jumpToPage(Register_Activity.class, bundle,false);
            	break;
            case R.id.tv_message:
            	if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
                jumpToPage(MessageListActivity.class);
            	 break;

            case R.id.lay_yue:
                if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
                // Balance opens MyMoneyActivity with no bundle; the points row below opens the
                // same screen with type 1.
                jumpToPage(MyMoneyActivity.class);
                break;
            case R.id.lay_hongbao:
                if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
                jumpToPage(MyHongbaoListActivity.class);
                break;
            case R.id.lay_jifen:
                if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
                bundle = new Bundle();
                bundle.putInt("type", 1);
                jumpToPage(MyMoneyActivity.class,bundle,false);
                break;
            case R.id.lay_my_addr:
                if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
                jumpToPage(AddressActivity.class);
                break;
            case R.id.lay_kefu:
                if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
                // Customer service passes "type" as the string "1", unlike the int extras used
                // elsewhere, so the receiving screen must read it as a string.
                intent = new Intent(this, UserChatListActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
                break;
            case R.id.lay_my_quanzi: 
            	if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
                // Passes a null bundle explicitly, which the other two-argument calls here avoid.
                jumpToPage(NewMyShowActivity.class,null,false);
                break;
            case R.id.lay_my_collect:
                if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
                jumpToPage(MyCollectActivity.class);
                break;
            case R.id.lay_credits_exchange:
                if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
                jumpToPage(MyExchageActivity.class);
                break;
            case R.id.lay_youhuiquan:    
            	if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
            	 bundle = new Bundle();
                 // Coupons open VarCharActivity with type 0.
                 bundle.putInt("type", 0);
                 jumpToPage(VarCharActivity.class,bundle,false);
                break;
            case R.id.lay_wofafenxiang:
            	if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
            	// Reads the food list from the local database and passes it to the food list
            	// screen as a Serializable extra together with type 1.
            	List<FoodBean> foodsList = new FoodDBUtils(context_).getFoodList();
                Bundle foods_bundle = new Bundle();  
                foods_bundle.putInt("type", 1);
                foods_bundle.putSerializable("list", (Serializable) foodsList);
                jumpToPage(NewWaimaiFoodListActivity.class,foods_bundle,false);
                break;
            case R.id.lay_bangzhu:
            	 // Help opens without a login check and passes int type 2 to the agreement screen.
            	 intent = new Intent(context_,AggrementActivity.class);
                 intent.putExtra("type", 2);
                 startActivity(intent);
            	break;
            case R.id.lay_about:
                // About and settings are reachable while logged out.
                jumpToPage(AboutActivity.class);
                break;
            case R.id.lay_fankui:
            	if(!bool_login){
                    jumpToPage(LoginActivity.class);
                    break;
                }
            	 Bundle b = new Bundle();
                 b.putInt("type", 1);
                jumpToPage(FeedbackActivity.class, b,false);
                break;
            case R.id.lay_setting:
                jumpToPage(SettingsActivity.class);
                break;
            // lay_login is registered in setListeners but has no case here, so its clicks end in
            // default and do nothing.
            default:
                break;
        }
    }

    @Override
    public void onLeftBtnClick() {
        // The title bar's left button opens settings, the same as the settings row.
        jumpToPage(SettingsActivity.class);
    }
    @Override
    public void onRightBtnClick() {
    	jumpToPage(MessageListActivity.class);
    }

    @Override
    protected void handleMsg(Message msg) {
        // Receives message codes; 7015 and 10186 are the ones getData's requests produce in this
        // screen, and all others are ignored.
        switch (msg.what) {
        case 7015:
            //刷新用户信息成功
        	setData();
            break;
        case 10186:
        	// msg.obj must be a SubscriptBean for this code, otherwise the cast throws.
        	SubscriptBean subscript = (SubscriptBean) msg.obj;
        	 // A positive count shows the badge with the number, for example 3 gives "3"; zero or
        	 // negative hides it.
        	 if (subscript.getPush_count()>0) {
        		mMyTitleView.setTv_right_jiaobiaoText(subscript.getPush_count() + "");
				mMyTitleView.setTv_right_jiaobiaoVisibility(View.VISIBLE);
			} else {
				mMyTitleView.setTv_right_jiaobiaoVisibility(View.GONE);
			}
        }
    }

    @Override
    protected void setListeners() {
        // Registers this activity as the click handler for every view that onClick dispatches on
        // by id.
        iv_my_touxiang.setOnClickListener(this);
        lay_my_collect.setOnClickListener(this);
        lay_credits_exchange.setOnClickListener(this);
        lay_my_quanzi.setOnClickListener(this);
        lay_kefu.setOnClickListener(this);
        lay_bangzhu.setOnClickListener(this);
        lay_setting.setOnClickListener(this);
        lay_about.setOnClickListener(this);
        lay_my_addr.setOnClickListener(this);
        lay_fankui.setOnClickListener(this);
        lay_login.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        lay_hongbao.setOnClickListener(this);
        lay_youhuiquan.setOnClickListener(this);
        lay_wofafenxiang.setOnClickListener(this);
        lay_yue.setOnClickListener(this);
        lay_jifen.setOnClickListener(this);
        tv_message.setOnClickListener(this);
    }
    @Override
    public void onBackPressed() {
    	// Replaces the default back behavior with the inherited exitBy2Click.
    	exitBy2Click();
    }
}
