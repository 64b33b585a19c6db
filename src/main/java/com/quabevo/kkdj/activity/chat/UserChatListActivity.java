/*
 * Shows the signed-in user's chat sessions in a paged XListView with pull-to-refresh and
 * pull-to-load-more. onResume reloads the user and, only when the intent extra "type" is "1",
 * requests the current page through ChatApi. The result comes back to handleMsg as what 9196 on
 * failure or 9197 on success. cureentPage_ is shared by onRefresh, onLoadMore and handleMsg: page
 * 1 replaces the shown rows, later pages append, and load-more stays enabled while the current
 * page is below the reported page count. list_chat is the same list instance the adapter displays,
 * so it is changed in place and then notified.
 */
package com.quabevo.kkdj.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.ChatApi;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.FoodShopResp;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class UserChatListActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener,MyTitleViewLeft.BackListener{

	private Context mContext;
	private MyTitleViewLeft mMyTitleViewLeft;	
	private RelativeLayout rl_shop_chat_list_main;
	/**下拉列表**/
	private XListView lv_shop_chat_list;
	private UserChatAdpater adapter;
	/**
	 * The list handed to the adapter; handleMsg clears or appends to it in place.
	 */
	List<FoodShop> list_chat;
	List<UserBean> list_chat_shop;
	private int totalPageCount_;
	/** 空数据图标 */
	private ImageView list_no_data_imv;
	/** 空数据内容提示 */
	private TextView list_no_data_tv;
	/** 空数据提示布局 */
	private View list_no_data_lay;
	String status,type;
	String analy="1";
	UserBean user;
	/** 当前页 */
	private int cureentPage_ = 1;
	/**检索到的数据总条数*/
	private String totalCount_ = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_chat_list);
		mContext = this;
		// The extra must be present, because onResume calls equals on it.
		type=getIntent().getStringExtra("type");
		findViews();
		setListeners();
		list_chat=new ArrayList<FoodShop>();
		adapter=new UserChatAdpater(mContext, handler);
		list_chat_shop=new ArrayList<UserBean>();
		lv_shop_chat_list.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume so requests use the currently stored user.
		user=new UserDBUtils(mContext).getDbUserData();
		// Any other type value leaves the list unloaded.
		if (type.equals("1")) {
			getData();
		}
	}

	/**
	 * 获取用户会话列表
	 */
	private void getData(){
		// Ids and page go out as strings; the response reaches handleMsg through this handler.
		ChatApi.getUserChatList(handler, mContext, user.getId()+"", cureentPage_+"", URLS.GET_USER_CHAT__LIST);
	}
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			// Failure result: stops both indicators, shows the message text, hides the list and
			// shows the empty-data layout.
			case 9196:
				dismissProgressDialog();
				lv_shop_chat_list.stopLoadMore();
				lv_shop_chat_list.stopRefresh();
				// A failed load-more goes back to the page already shown.
				if (cureentPage_ > 1) {
					cureentPage_--;
				}
				// Expects msg.obj to be non-null; its text is shown as the message.
				showToastMsg(msg.obj.toString());
				rl_shop_chat_list_main.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.order_no_data);
				list_no_data_tv.setText("尚无该类型的消息");
				break;
			case 9197:
				dismissProgressDialog();
				lv_shop_chat_list.stopLoadMore();
				lv_shop_chat_list.stopRefresh();
				// On success msg.obj is expected to be a FoodShopResp.
				FoodShopResp resp=(FoodShopResp) msg.obj;
				if(resp.getData()!=null && resp.getData().size()>0){
					// Page 1, reached on first load or after onRefresh, replaces every row shown.
					if(cureentPage_==1 && resp.getData().size()>0){
						list_chat.clear();
						list_chat.addAll(resp.getData());
						adapter.setData(list_chat);
						adapter.notifyDataSetChanged();
						lv_shop_chat_list.setVisibility(View.VISIBLE);
						rl_shop_chat_list_main.setVisibility(View.VISIBLE);
						list_no_data_lay.setVisibility(View.GONE);
					}if(cureentPage_>1 && resp.getData().size()>0){
						// A later page is added below the rows already shown.
						list_chat.addAll(resp.getData());
						adapter.setData(list_chat);
						adapter.notifyDataSetChanged();
						lv_shop_chat_list.setVisibility(View.VISIBLE);
						rl_shop_chat_list_main.setVisibility(View.VISIBLE);
						list_no_data_lay.setVisibility(View.GONE);
					}
				}else{
					// An empty later page leaves the rows already shown untouched and moves the page
					// number back.
					if(cureentPage_==1){
						//如果是第一页，记载到空数据页面
						list_chat.clear();
						adapter.setData(list_chat);
						adapter.notifyDataSetChanged();
						rl_shop_chat_list_main.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_imv.setImageResource(R.drawable.order_no_data);
						list_no_data_tv.setText("尚无该类型的消息");
					}else{
						cureentPage_--;
					}
				}				
				// Totals are updated on every success, including an empty page.
				totalCount_ = resp.getTotal_count()+"";
				totalPageCount_=resp.getTotal_page_count();
				// E.g. with total_page_count 3, page 2 gives 2 < 3 and keeps load-more on, while
				// page 3 gives 3 >= 3 and turns it off.
				if (cureentPage_ >= totalPageCount_) {
					lv_shop_chat_list.setPullLoadEnable(false);
				} else {
					lv_shop_chat_list.setPullLoadEnable(true);
				}
				break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleViewLeft = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setLeftText("在线客服");
		lv_shop_chat_list=(XListView) findViewById(R.id.lv_shop_chat_list);
		rl_shop_chat_list_main=(RelativeLayout) findViewById(R.id.rl_shop_chat_list_main);
		// The image and text views are looked up inside this empty-data layout.
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay_chat);
		list_no_data_imv = (ImageView)list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView)list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}

	/**
	 * 事件监听
	 */
	@Override
	protected void setListeners() {
		lv_shop_chat_list.setPullRefreshEnable(true);
		// Load-more stays off until a response reports more pages than the current one.
		lv_shop_chat_list.setPullLoadEnable(false);
		lv_shop_chat_list.setXListViewListener(this);
		// Left empty; rows open a chat through the click listener the adapter sets on each row
		// view.
		lv_shop_chat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// No view ids are handled, so clicks do nothing.
			default:
		}
	}

	@Override
	public void onRefresh() {
		// Reset to 1 so the response replaces the list instead of appending to it.
		cureentPage_ =1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, and moved back if it fails. handleMsg reads this counter
		// to decide the load-more state.
		cureentPage_ ++;
		getData();
	}

	@Override
	public void onBackClick() {
		// Closes the screen when the title bar's back is pressed.
		this.finish();
	}
}
