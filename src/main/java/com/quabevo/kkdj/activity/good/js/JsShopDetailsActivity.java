/*
 * Shows one goods shop. onCreate builds the views, then requests the shop by the "shop_id" extra.
 * handleMsg fills the title, the four text fields and the goods adapter from a 10007 reply, and
 * shows any other reply's text as a toast. findViews must run before the request so that title and
 * adapter are set when the reply arrives.
 */
package com.quabevo.kkdj.activity.good.js;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.adapter.GoodGridListAdapter;
import com.quabevo.kkdj.api.GoodsApi;
import com.quabevo.kkdj.bean.GoodsShopBean;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

/**
 * A goods shop ("shop_id"): its name, address, phone and description, and its goods two to a row
 * (a tap opens the item, locally sold).
 */
public class JsShopDetailsActivity extends BaseActivity implements MyTitleViewLeft.BackListener {
	private MyTitleViewLeft title;
	private GoodGridListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_js_shop_details);
		findViews();
		setListeners();
		showProgressDialog();
		GoodsApi.getGoodsShopInfo(handler, this, getIntent().getStringExtra("shop_id"), URLS.URL_GET_GOODS_SHOP_INFO);
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		// Every code other than 10007 is treated as a failure whose obj is the message text.
		if (msg.what != 10007) {
			showToastMsg(msg.obj.toString());
			return;
		}
		GoodsShopBean shop = (GoodsShopBean) msg.obj;
		title.setLeftText(shop.getName());
		setTextData((TextView) findViewById(R.id.tv_shop_name), shop.getName());
		setTextData((TextView) findViewById(R.id.tv_shop_address), shop.getAddress());
		setTextData((TextView) findViewById(R.id.tv_shop_phone), shop.getPhone());
		setTextData((TextView) findViewById(R.id.tv_shop_descr), shop.getDescr());
		// The adapter is handed the shop's goods and then notified, so the list redraws with them.
		adapter.setData(shop.getGoods());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void findViews() {
		title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		// Attached empty so the list exists before the reply comes. handleMsg later gives it the
		// goods.
		adapter = new GoodGridListAdapter(this, 0);
		((ListView) findViewById(R.id.lv_goods)).setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
