/*
 * Shows one conversation between a user and a merchant and sends new messages into it. The
 * Intent's isUser flag picks fromId "2" on the user side or "1" on the merchant side. The same
 * flag tells setData whose name and picture to show and tells ChatAdapter which rows are incoming.
 * onResume asks ChatApi for the conversation, and handleMsg routes replies: 10043 fills the header
 * and the list, 10143 triggers a full reload, and 10044 and 10144 show any text they carry as a
 * toast. A layout-change listener on lay_msg keeps the last message in view when the soft keyboard
 * opens or closes.
 */
package com.quabevo.kkdj.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.api.ChatApi;
import com.quabevo.kkdj.bean.ChatBean;
import com.quabevo.kkdj.bean.ChatBeanListResp;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		View.OnLayoutChangeListener {

	private ChatAdapter adapter;
	private String user_id;
	private String merchant_id;
	private String fromId;

	private Context context;
	private int screenHeight = 0;// 屏幕高度
	private int keyHeight = 0;// 软件盘弹起后所占高度阀值
	/**
	 * Always 1 in this class, so each fetch asks for the first page and setData treats every reply
	 * as a first page.
	 */
	private int page = 1;
	/**
	 * Page size for the detail request; with page 1 this asks for up to 10000 messages in one
	 * reply.
	 */
	private int paseSize = 10000;

	private ChatBean ms;
	private MyTitleViewLeft top_title;
	private ImageView iv_account_heading;
	private TextView tv_account_name;
	private ImageView iv_vip;
	private ImageView iv_is_vip;
	private LinearLayout ll_content;
	private RelativeLayout lay_msg;
	private ListView lv_msgs;
	private EditText et_msg;
	private Button btn_send;
	private Intent intent;
	private Bundle bundle;
	private boolean isUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		this.context = this;

		// 获取屏幕高度
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// 阀值设置为屏幕高度的1/3
		keyHeight = screenHeight / 3;

		// findViews must run before initData, which calls top_title.setLeftText. It also builds
		// the adapter with context, so context has to be assigned before it.
		findViews();
		setListeners();
		initData();
		listAll = new ArrayList<ChatListEqualNumber>();
	}

	private void initData() {
		intent = getIntent();
		bundle = intent.getExtras();
		// Callers must pass extras; getBoolean leaves isUser false when the key is absent.
		isUser = bundle.getBoolean("isUser");
		user_id = bundle.getString("user_id");
		merchant_id = bundle.getString("merchant_id");
		if (isUser) {
			// 用户查看商家，所以是用户找商家，用户是2
			fromId = "2";
			top_title.setLeftText("咨询详情");
		} else {
			// 用户查看商家，所以是用户找商家，商家是1
			fromId = "1";
			top_title.setLeftText("咨询详情");
		}
	}

	/**
	 * 用户端：user_id:获取chat_id的id merchant_id:获取名字和商家 fromId
	 * 用户端查看是用户找商家，所以是2 商家端查看是用户找商家，所以是1
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen reloads the whole conversation.
		getMessageDetails();

		// 添加layout大小发生改变监听器
		lay_msg.addOnLayoutChangeListener(this);
	}

	/**
	 * 获取聊天详情
	 */
	private void getMessageDetails() {
		ChatApi.getMessageDetail(handler, context, user_id, merchant_id,
				fromId, "" + page, "" + paseSize,
				URLS.GET_MESSAGE_DETAIL);
	}

	private void deteleMessage(String msg_id) {
	}

	/**
	 * 用户端查看是用户找商家，所以是2 商家端查看是用户找商家，所以是1
	 */
	private void sendMessage(String content) {
		ChatApi.sendMessage(handler, context, user_id, merchant_id, fromId,
				content, URLS.SEND_MESSAGE);
	}

	private ArrayList<ChatListEqualNumber> listAll;

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10043:
			ChatBeanListResp resp = (ChatBeanListResp) msg.obj;
			setData(resp);
			break;
		case 10044:
			// msg.obj must be non-null here, because toString is called on it before the emptiness
			// check.
			if (!StringUtil.isNullOrEmpty(msg.obj.toString())) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case 10143:
			// 重新获取聊天数据
			getMessageDetails();
			break;
		case 10144:
			if (!StringUtil.isNullOrEmpty(msg.obj.toString())) {
				showToastMsg(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}

	private void setData(ChatBeanListResp resp) {
		if (resp != null) {
			String imgUrl = "";
			if (isUser) {
				if (resp.getMerchant() != null) {
					imgUrl = resp.getMerchant().getLogo();
					// Semicolons are stripped from the logo URL before loading; a shop may have no logo.
					if (imgUrl != null && imgUrl.contains(";")) {
						imgUrl = imgUrl.replace(";", "");
					}
					ImageLoader.getInstance().displayImage(imgUrl, iv_account_heading,
							ImageTools.getDefaultOptions());
					iv_is_vip.setVisibility(View.GONE);
					tv_account_name
							.setText(resp.getMerchant().getName() != null ? resp
									.getMerchant().getName() : "");
				}
			} else {
				if (resp.getUser() != null) {
					imgUrl = resp.getUser().getHeader();
					ImageLoader.getInstance().displayImage(imgUrl, iv_account_heading,
							ImageTools.getDefaultOptions());
					iv_is_vip.setVisibility(View.GONE);
					iv_vip.setVisibility(View.GONE);
					tv_account_name
							.setText(resp.getUser().getPhone() != null ? resp
									.getUser().getPhone() : "");
				}
			}
			// For any non-null reply, getPage must also be non-null, because its data is read
			// without a check.
			List<ChatBean> listResp = resp.getPage().getData();
			if (page <= 1) {
				// page stays 1, so listAll is cleared on every reply.
				listAll.clear();
			}
			if (listResp != null) {
				// The reply list is reversed in place. The adapter keeps this same list object, so
				// its last row is the end of the reversed order.
				Collections.reverse(listResp);
				adapter.setData(listResp, isUser);
				adapter.notifyDataSetChanged();
				// Posting makes the jump to the last row run after the list has been laid out with
				// the new rows.
				lv_msgs.post(new Runnable() {
					@Override
					public void run() {
						// 选中listview最后一行
						lv_msgs.setSelection(adapter.getCount() - 1);
					}
				});
			}
		}
	}

	@Override
	protected void findViews() {
		top_title = (MyTitleViewLeft) this.findViewById(R.id.top_view);
		top_title.setVisibility(View.VISIBLE);
		top_title.setBackListener(this);
		top_title.setLeftText("咨询详情");
		iv_account_heading = (ImageView) this
				.findViewById(R.id.iv_account_heading);
		tv_account_name = (TextView) this.findViewById(R.id.tv_account_name);
		iv_vip = (ImageView) this.findViewById(R.id.iv_vip);
		iv_is_vip = (ImageView) this.findViewById(R.id.iv_is_vip);
		ll_content = (LinearLayout) this.findViewById(R.id.ll_content);
		lay_msg = (RelativeLayout) this.findViewById(R.id.lay_msg);

		lv_msgs = (ListView) this.findViewById(R.id.lv_msgs);
		// The adapter starts with an empty list so the ListView has one before any reply; setData
		// later swaps in the reply list.
		adapter = new ChatAdapter(context, handler);
		lv_msgs.setAdapter(adapter);

		et_msg = (EditText) this.findViewById(R.id.et_msg);
		btn_send = (Button) this.findViewById(R.id.btn_send);
	}

	@Override
	protected void setListeners() {
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input only shows a prompt. Otherwise the text is sent and the field is
				// cleared at once, without waiting for the reply.
				if (StringUtil.isNullOrEmpty(et_msg.getText().toString())) {
					showToastMsg("请填写发送内容");
				} else {
					sendMessage(et_msg.getText().toString());
					et_msg.setText("");
				}
			}
		});
	}

	// 当键盘弹出隐藏的时候会 调用此方法。
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		/*
		 * bootom为0 框底为原始界面的底部则不执行，oldBottom为0 原始不存在则不执行，oldBottom -
		 * bottom 弹起后的高度与原始底部高度差为键盘的高度 ，oldBottom和bottom 不是0 画面还没显示则不执行。
		 */
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight))
		{
			lv_msgs.setSelection(adapter.getCount() - 1);
		}
		// 当键盘隐藏的时候会 调用此方法。
		else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom > keyHeight))
		{
			lv_msgs.setSelection(adapter.getCount() - 1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ImageLoader is a shared singleton, so this frees images cached in memory for other
		// screens as well.
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onBackClick() {
		finish();
	}

	class ChatListEqualNumber {
		private List<ChatBean> list;
		private int number;

		public List<ChatBean> getList() {
			return list;
		}

		public void setList(List<ChatBean> list) {
			this.list = list;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}
	}

}
