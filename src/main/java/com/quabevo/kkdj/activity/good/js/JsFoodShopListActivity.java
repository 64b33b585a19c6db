/*
 * Shows the group-buy shops of one category in a paged list. PagedListActivity calls request with
 * a page number. handleMsg passes the page's rows and the total page count to showPage, or passes
 * the error text to showFailure. adapter() builds one ShopAdapter over the inherited rows list and
 * returns that same adapter on later calls.
 */
package com.quabevo.kkdj.activity.good.js;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.PagedListActivity;
import com.quabevo.kkdj.adapter.DataAdapter;
import com.quabevo.kkdj.api.GroupbuyApi;
import com.quabevo.kkdj.bean.GroupbuyShopBean;
import com.quabevo.kkdj.bean.GroupbuyShopBeanResp;

/**
 * The group-buy shops of one kind ("item_id", the category), best rated first: each with its
 * name, price per person and address.
 */
public class JsFoodShopListActivity extends PagedListActivity<GroupbuyShopBean> {

	private ShopAdapter adapter;

	@Override
	protected String title() {
		return "商家列表";
	}

	@Override
	protected BaseAdapter adapter() {
		// Created once on the inherited rows list; later calls return the same object.
		if (adapter == null) {
			adapter = new ShopAdapter();
			adapter.setData(rows);
		}
		return adapter;
	}

	@Override
	protected void request(int page) {
		// Ten shops per page. The page goes as text, so page 2 is sent as "2".
		GroupbuyApi.getGroupbuyShopList(handler, this, getIntent().getStringExtra("item_id"), page + "", "10",
				URLS.GET_GROUPBUY_SHOP_LIST);
	}

	@Override
	protected String emptyText() {
		return "暂无商家";
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10313:
			GroupbuyShopBeanResp resp = (GroupbuyShopBeanResp) msg.obj;
			// The total page count goes along with the rows so the base class can tell whether
			// more pages remain.
			showPage(resp.getData(), resp.getTotal_page_count());
			break;
		case 10314:
			showFailure(msg.obj.toString());
			break;
		default:
			break;
		}
	}

	private class ShopAdapter extends DataAdapter<GroupbuyShopBean> {

		ShopAdapter() {
			super(JsFoodShopListActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_convenience, parent, false);
				// The shared row layout has an image this list doesn't use. It is hidden once,
				// when the row is first inflated, and recycled rows keep it hidden.
				convertView.findViewById(R.id.iv_img).setVisibility(View.GONE);
			}
			GroupbuyShopBean shop = data.get(position);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(shop.getName());
			((TextView) convertView.findViewById(R.id.tv_time)).setText("人均￥" + shop.getPer_price());
			((TextView) convertView.findViewById(R.id.tv_miaoshu)).setText(shop.getAddress());
			return convertView;
		}
	}
}
