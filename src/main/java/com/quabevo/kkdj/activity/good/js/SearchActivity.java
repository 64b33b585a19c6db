/*
 * Lets the user type or pick a search word and passes it on. onCreate reads type and where_search
 * from the intent before findViews, because the hint depends on type; it then fills the history
 * from SearchCiDBUtils. The search button, the keyboard's search action and a tap on a history row
 * all go through search. search trims the word, rejects an empty one, stores it under this type,
 * and then either returns it to the caller or opens the shop list.
 */
package com.quabevo.kkdj.activity.good.js;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.waimai.fragment.WaimaiShopListActivity;
import com.quabevo.kkdj.bean.SearchCiBean;
import com.quabevo.kkdj.db.SearchCiDBUtils;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.util.ArrayList;
import java.util.List;

/**
 * Search box with the words searched before (SearchCiDBUtils, kept per "type": 0 takeout shops,
 * 1 local goods, 2 global goods), newest first. "where_search" says who asked: 2 the shop list
 * (result 456 with "title"), 7 the goods page (result 369 with "title" and "local_or_global" =
 * type - 1); any other (home) opens the shop list with "key_word".
 */
public class SearchActivity extends BaseActivity implements MyTitleViewLeft.BackListener {
	private MyTitleViewLeft mMyTitleView;
	private EditText et_search;
	private TextView tv_search;
	private ListView lv_history;
	private int type;
	private int where_search;
	private SearchCiDBUtils db;
	/**
	 * Kept in the same order as the rows of lv_history, so a tapped position picks the same word.
	 * It is cleared and refilled by showHistory.
	 */
	private List<String> history = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Read before findViews because the hint and showHistory both depend on it. It defaults to
		// 0 (takeout shops) when the extra is absent.
		type = getIntent().getIntExtra("type", 0);
		where_search = getIntent().getIntExtra("where_search", 0);
		db = new SearchCiDBUtils(this);
		findViews();
		setListeners();
		showHistory();
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleView.setLeftText("搜索");
		mMyTitleView.setBackListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setHint(type == 0 ? "搜索商家" : "搜索商品");
		tv_search = (TextView) findViewById(R.id.tv_search);
		lv_history = (ListView) findViewById(R.id.lv_history);
	}

	@Override
	protected void setListeners() {
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(et_search.getText().toString());
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Other editor actions return false, so the keyboard handles them as usual.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(et_search.getText().toString());
					return true;
				}
				return false;
			}
		});
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				search(history.get(position));
			}
		});
	}

	/** The stored words of this type; a word searched again moves to the top. */
	private void showHistory() {
		history.clear();
		List<SearchCiBean> list = db.getSearchCiList(type);
		if (list != null) {
			// The stored list is walked from its end so the last stored word comes first: stored
			// a, b, c shows c, b, a.
			for (int i = list.size() - 1; i >= 0; i--) {
				history.add(list.get(i).getKey_word());
			}
		}
		lv_history.setAdapter(new ArrayAdapter<String>(this, R.layout.item_pop_text, R.id.tv_name, history));
		// The history heading is hidden when this type has no stored words.
		findViewById(R.id.tv_history).setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
	}

	private void search(String word) {
		// Trimmed before the check, so input of only spaces counts as empty and is neither stored
		// nor searched.
		word = word.trim();
		if (word.length() == 0) {
			showToastMsg("请输入搜索内容");
			return;
		}
		SearchCiBean bean = new SearchCiBean();
		bean.setKey_word(word);
		bean.setType(type);
		db.insertSearchCiBean(bean);
		Intent data = new Intent();
		data.putExtra("title", word);
		if (where_search == 2) {
			setResult(456, data);
			finish();
		} else if (where_search == 7) {
			// type - 1 turns local goods (1) into 0 and global goods (2) into 1.
			data.putExtra("local_or_global", type - 1);
			setResult(369, data);
			finish();
		} else {
			Bundle b = new Bundle();
			b.putString("key_word", word);
			jumpToPage(WaimaiShopListActivity.class, b, true);
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
