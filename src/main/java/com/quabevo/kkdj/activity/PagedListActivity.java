package com.quabevo.kkdj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged list screens a message opens: a title bar, and the rows of page 1 and of each
 * further page the user pulls up for, or a note when there are none. Pulling down reloads page 1.
 * Subclasses request a page and hand its reply to showPage or showFailure.
 */
public abstract class PagedListActivity<T> extends BaseActivity implements XListView.IXListViewListener,
		MyTitleViewLeft.BackListener {

	/** The rows shown, kept by reference by the adapter. */
	protected final List<T> rows = new ArrayList<T>();
	/** The page last asked for, from 1. */
	protected int page = 1;
	private XListView lv_myposts;
	private View list_no_data_lay;

	protected abstract String title();

	/** The adapter over rows. */
	protected abstract BaseAdapter adapter();

	/** Asks for page (from 1). */
	protected abstract void request(int page);

	/** The note shown when page 1 is empty. */
	protected abstract String emptyText();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_refund_order_list);
		findViews();
		setListeners();
		showProgressDialog();
		request(page);
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setLeftText(title());
		title.setBackListener(this);
		lv_myposts = (XListView) findViewById(R.id.lv_myposts);
		lv_myposts.setAdapter(adapter());
		list_no_data_lay = findViewById(R.id.list_no_data_lay);
		((TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv)).setText(emptyText());
	}

	@Override
	protected void setListeners() {
		lv_myposts.setPullRefreshEnable(true);
		lv_myposts.setPullLoadEnable(false);
		lv_myposts.setXListViewListener(this);
	}

	/** Shows a page of rows: page 1 replaces the rows, a later one is added below them. */
	protected void showPage(List<T> data, int totalPages) {
		dismissProgressDialog();
		lv_myposts.stopRefresh();
		lv_myposts.stopLoadMore();
		if (page == 1) {
			rows.clear();
		}
		if (data != null) {
			rows.addAll(data);
		}
		adapter().notifyDataSetChanged();
		list_no_data_lay.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		lv_myposts.setPullLoadEnable(page < totalPages);
	}

	/** Shows a failed request's text; a failed later page can be asked for again. */
	protected void showFailure(String text) {
		dismissProgressDialog();
		lv_myposts.stopRefresh();
		lv_myposts.stopLoadMore();
		if (page > 1) {
			page--;
		}
		showToastMsg(text);
	}

	@Override
	public void onRefresh() {
		page = 1;
		request(page);
	}

	@Override
	public void onLoadMore() {
		page++;
		request(page);
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
