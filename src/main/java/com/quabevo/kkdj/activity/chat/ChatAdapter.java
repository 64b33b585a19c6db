/*
 * Renders chat messages as rows, each showing either an incoming or an outgoing bubble, with a
 * time stamp above a row whose time differs from the row before it. ChatActivity creates the
 * adapter with an empty list. setData then swaps in the reply list and sets isUser, which decides
 * which sender code counts as incoming: "1" on the user side and "2" on the merchant side. Time
 * stamps are compared on the first 16 characters of create_time, both in getView and in needTitle.
 */
package com.quabevo.kkdj.activity.chat;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.ChatBean;
import com.quabevo.kkdj.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

	private LayoutInflater li;
	private Context context;
	/**
	 * Holds the caller's own list, not a copy. It starts empty, so getCount is 0 before the first
	 * setData.
	 */
	private List<ChatBean> data;
	private Handler handler;

	private ImageLoader imageLoder;
	private boolean isUser;

	public ChatAdapter(Context context, Handler handle) {
		this.context = context;
		this.handler = handle;
		this.li = LayoutInflater.from(context);

		this.data = new ArrayList<ChatBean>();
		this.imageLoder = ImageLoader.getInstance();
	}

	public void setData(List<ChatBean> list, boolean isUser) {
		// A null list keeps the current rows, but isUser is still updated.
		if (list != null) {
			this.data = list;
		}
		this.isUser = isUser;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_listview_chat, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.ll_get = (LinearLayout) convertView.findViewById(R.id.ll_get);
			holder.ll_send = (LinearLayout) convertView.findViewById(R.id.ll_send);
			holder.tv_content_get = (TextView) convertView
					.findViewById(R.id.tv_content_get);
			holder.tv_content_send = (TextView) convertView
					.findViewById(R.id.tv_content_send);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChatBean chatBean = data.get(position);
		
		holder.tv_time.setVisibility(View.GONE);
		// 当前日期
		String currentStr = chatBean.getCreate_time();
		// 上一个日期，如果不存在为占位字符串
		String previousStr = (position - 1) >= 0 ? data.get(position - 1)
				.getCreate_time() : "xxxxxxxxxxxxxxxxxxxx";
		if (!currentStr.substring(0, 16).equals(previousStr.substring(0, 16))) {
			holder.tv_time.setVisibility(View.VISIBLE);
			holder.tv_time
					.setText(chatBean.getCreate_time() != null ? chatBean
							.getCreate_time().substring(0, 16) : "");
		} else {
			holder.tv_time.setVisibility(View.GONE);
		}
		
		if (isUser) {
			// userId 用户获取聊天是用户查看商家 2是用户，商家是1
			if (!StringUtil.isNullOrEmpty(chatBean.getFrom_id())
					&& "1".equals(chatBean.getFrom_id())) {
				holder.ll_get.setVisibility(View.VISIBLE);
				holder.ll_send.setVisibility(View.GONE);
				holder.tv_content_get
						.setText(chatBean.getContent() != null ? chatBean
								.getContent() : "");
			} else {
				holder.ll_get.setVisibility(View.GONE);
				holder.ll_send.setVisibility(View.VISIBLE);
				holder.tv_content_send
						.setText(chatBean.getContent() != null ? chatBean
								.getContent() : "");
			}
		} else {
			// merchantId 商家获取聊天是用户查看商家 2是用户，商家是1
			if (!StringUtil.isNullOrEmpty(chatBean.getFrom_id())
					&& "2".equals(chatBean.getFrom_id())) {
				holder.ll_get.setVisibility(View.VISIBLE);
				holder.ll_send.setVisibility(View.GONE);
				holder.tv_content_get
						.setText(chatBean.getContent() != null ? chatBean
								.getContent() : "");
			} else {
				holder.ll_get.setVisibility(View.GONE);
				holder.ll_send.setVisibility(View.VISIBLE);
				holder.tv_content_send
						.setText(chatBean.getContent() != null ? chatBean
								.getContent() : "");
			}
		}
		return convertView;
	}

	/**
	 * Uses the same rule as getView's time stamp. It returns true for row 0 and false for a
	 * negative position; otherwise it returns true only when the first 16 characters of the two
	 * create_time values differ. A position past the end of the data throws from getItem instead
	 * of returning null.
	 */
	private boolean needTitle(int position) {
		if (position == 0) {
			return true;
		} else {
			if (position < 0) {
				return false;
			}
			ChatBean currentEntity = (ChatBean) getItem(position);
			ChatBean previousEntity = (ChatBean) getItem(position - 1);
			if (null == currentEntity || null == previousEntity) {
				return false;
			}

			String currentTitle = currentEntity.getCreate_time();
			String previousTitle = previousEntity.getCreate_time();
			if (currentTitle.substring(0, 16).equals(
					previousTitle.substring(0, 16))) {
				return false;
			}
		}
		return true;
	}

	class ViewHolder {
		public TextView tv_time;
		public LinearLayout ll_get;
		public LinearLayout ll_send;
		public TextView tv_content_get;
		public TextView tv_content_send;
	}
}
