/*
 * Groups the goods list into grid rows of two. getCount halves the list and rounds up, and getView
 * fills the left and right halves of row p from indexes 2p and 2p+1. Each half shows its item's
 * first picture, its name, its price and its struck-through old price. When the list has an odd
 * length, the right half of the last row is hidden.
 */
package com.quabevo.kkdj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.good.order.GoodsDetailsActivity;
import com.quabevo.kkdj.bean.GoodsBean;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.StringUtil;

/**
 * Goods two to a row: a square first picture half the screen wide, the name and the prices. A tap
 * opens the item in the scope (local_or_global) of the screen that lists it.
 */
public class GoodGridListAdapter extends DataAdapter<GoodsBean> {

	private final int local_or_global;
	/**
	 * Half the display's width in pixels, read once in the constructor and used for both sides of
	 * each picture, so every picture is square.
	 */
	private final int width;

	public GoodGridListAdapter(Activity context, int local_or_global) {
		super(context);
		this.local_or_global = local_or_global;
		width = context.getWindowManager().getDefaultDisplay().getWidth() / 2;
	}

	@Override
	public int getCount() {
		// Rounds up so an odd last item still gets a row. For example, 5 goods give (5+1)/2 = 3
		// rows, 4 goods give 2 rows and an empty list gives 0.
		return (data.size() + 1) / 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_grid, parent, false);
		}
		showGoods(convertView.findViewById(R.id.lay_left), position * 2);
		showGoods(convertView.findViewById(R.id.lay_right), position * 2 + 1);
		return convertView;
	}

	private void showGoods(View half, int index) {
		if (index >= data.size()) {
			// INVISIBLE keeps the missing item's space in the row instead of removing it.
			half.setVisibility(View.INVISIBLE);
			return;
		}
		half.setVisibility(View.VISIBLE);
		final GoodsBean goods = data.get(index);
		ImageView img = (ImageView) half.findViewById(R.id.iv_img);
		img.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		String images = goods.getImages();
		if (!StringUtil.isNullOrEmpty(images)) {
			// images holds picture URLs separated by ";", and only the first one is loaded. For
			// example, "a.jpg;b.jpg" loads a.jpg.
			ImageLoader.getInstance().displayImage(images.split(";")[0], img, ImageTools.getDefaultOptions());
		}
		((TextView) half.findViewById(R.id.tv_name)).setText(goods.getName());
		((TextView) half.findViewById(R.id.tv_price)).setText("￥" + goods.getPrice());
		TextView old = (TextView) half.findViewById(R.id.tv_old_price);
		old.setText("￥" + goods.getOld_price());
		old.getPaint().setStrikeThruText(true);
		// The listener is set again on every bind, so a recycled half opens the goods it now shows
		// rather than the ones it showed before.
		half.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("goodsid", goods.getId());
				intent.putExtra("local_or_global", local_or_global);
				context.startActivity(intent);
			}
		});
	}
}
