package com.quabevo.kkdj.activity.account;

import android.os.Message;
import android.widget.BaseAdapter;

import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.PagedListActivity;
import com.quabevo.kkdj.adapter.MessageListAdapter;
import com.quabevo.kkdj.api.GoodsApi;
import com.quabevo.kkdj.bean.MessageBean;
import com.quabevo.kkdj.bean.MessageBeanResp;
import com.quabevo.kkdj.db.UserDBUtils;

/**
 * The message centre: the user's messages, newest first and paged, unread ones in black. Tapping
 * one (MessageListAdapter) marks an unread one read and opens the screen of its kind; when the
 * server has marked it, its row turns grey.
 */
public class MessageListActivity extends PagedListActivity<MessageBean> {

	private MessageListAdapter adapter;

	@Override
	protected String title() {
		return "消息中心";
	}

	@Override
	protected BaseAdapter adapter() {
		if (adapter == null) {
			adapter = new MessageListAdapter(this, handler);
			adapter.setData(rows);
		}
		return adapter;
	}

	@Override
	protected void request(int page) {
		GoodsApi.getMessageList(handler, this, new UserDBUtils(this).getDbUserData().getSessionid(), page + "",
				URLS.URL_GET_MESSAGE_LIST);
	}

	@Override
	protected String emptyText() {
		return "暂无消息";
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 8133:
			MessageBeanResp resp = (MessageBeanResp) msg.obj;
			showPage(resp.getData(), resp.getTotal_page_count());
			break;
		case 8134:
			showFailure(msg.obj.toString());
			break;
		case 8131:// 已读
			for (MessageBean bean : rows) {
				if (bean.getId().equals(msg.obj)) {
					bean.setIs_read(true);
				}
			}
			adapter.notifyDataSetChanged();
			break;
		case 8132:
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}
}
