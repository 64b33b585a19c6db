/*
 * Shows comments in a pull-to-refresh list that can load more pages. onRefresh resets page to 1
 * and onLoadMore raises it; both then call getData, which asks PointApi when exchangeId is set and
 * GoodsApi otherwise. handleMsg replaces the list on page 1, appends to it on later pages, and
 * keeps load-more on while pages remain. The adapter holds this same list object, so changing list
 * and notifying the adapter is enough to redraw.
 */
package com.quabevo.kkdj.activity.good.order;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.exchange.PointApi;
import com.quabevo.kkdj.adapter.GoodsCommentAdapter;
import com.quabevo.kkdj.api.GoodsApi;
import com.quabevo.kkdj.bean.GoodsComment;
import com.quabevo.kkdj.bean.GoodsCommentListResp;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments on the goods item "item_id", or on the exchange item "exchangeId" when that is given,
 * newest first, a page at a time.
 */
public class GoodsCommentActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		XListView.IXListViewListener {
	private XListView listview;
	private View list_no_data_lay;
	private GoodsCommentAdapter adapter;
	private final List<GoodsComment> list = new ArrayList<GoodsComment>();
	private String item_id;
	private String exchangeId;
	/**
	 * The page most recently requested. After a failed load-more, handleMsg steps it back so the
	 * next pull asks for the same page again.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_waimai_food_list);
		item_id = getIntent().getStringExtra("item_id");
		exchangeId = getIntent().getStringExtra("exchangeId");
		findViews();
		setListeners();
		onRefresh();
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		// Both list animations are stopped on every reply, because the reply doesn't say whether a
		// refresh or a load-more asked for it.
		listview.stopRefresh();
		listview.stopLoadMore();
		// Both codes are read as a GoodsCommentListResp, so exchange and goods replies share one
		// path.
		if (msg.what == 8129 || msg.what == 1129) {
			GoodsCommentListResp resp = (GoodsCommentListResp) msg.obj;
			if (page == 1) {
				list.clear();
			}
			list.addAll(resp.getData());
			// Load-more stays on while pages remain: on page 2 of 3 it is on, on page 3 of 3 it is
			// off.
			listview.setPullLoadEnable(page < resp.getTotal_page_count());
		} else {
			// page never drops below 1. A failed first load leaves the list as it was.
			if (page > 1) {
				page--;
			}
			showToastMsg(msg.obj.toString());
		}
		adapter.notifyDataSetChanged();
		// The empty view also shows after a failed first load when no comments were shown before.
		list_no_data_lay.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setLeftText(exchangeId == null ? "商品评价" : "用户评价");
		title.setBackListener(this);
		listview = (XListView) findViewById(R.id.lv_foods);
		list_no_data_lay = findViewById(R.id.list_no_data_lay);
		((TextView) findViewById(R.id.list_no_data_tv)).setText("暂无评价");
		adapter = new GoodsCommentAdapter(this);
		adapter.setData(list);
		listview.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
		// Load-more starts off until the first reply gives the page count.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
	}

	private void getData() {
		showProgressDialog();
		if (exchangeId != null) {
			PointApi.getExchangeCommentList(handler, this, exchangeId, page + "", "10", URLS.GET_EXCHANGE_COMMENT_LIST);
		} else {
			GoodsApi.getGoodsCommentList(handler, this, item_id, null, 2, page + "", URLS.GET_GOODS_COMMENT_LIST);
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		page++;
		getData();
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
