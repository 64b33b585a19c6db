/*
 * Shows a goods item's HTML template in a web view. onCreate lays out the screen, and findViews
 * adds the inherited webview_ to the page container. onCreate then loads the template of the
 * serialized "GoodsBean" extra as UTF-8 HTML.
 */
package com.quabevo.kkdj.activity.good.js;

import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseWebViewActivity;
import com.quabevo.kkdj.bean.GoodsBean;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * The picture-text page of a goods item: the template HTML of the "GoodsBean" extra ("type_tuwen" 2
 * for goods; "local_or_global" its scope).
 */
public class ShopTuwenDetailsActivity extends BaseWebViewActivity implements MyTitleViewLeft.BackListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_tw);
		findViews();
		setListeners();
		GoodsBean goods = (GoodsBean) getIntent().getSerializableExtra("GoodsBean");
		// A null template is loaded as an empty string, which gives a blank page. No base URL is
		// given, so relative links in the template have nothing to resolve against.
		webview_.loadDataWithBaseURL(null, goods.getTemplate() != null ? goods.getTemplate() : "", "text/html",
				"utf-8", null);
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setLeftText("图文详情");
		title.setBackListener(this);
		((LinearLayout) findViewById(R.id.lay_fenlei_goods)).addView(webview_);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
