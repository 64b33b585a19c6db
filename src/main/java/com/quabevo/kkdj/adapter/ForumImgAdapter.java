package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.util.ImageTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post in its grid, each as high as three quarters of the column width. A
 * picture is a URL, or a "data:...;base64," text as the post was published with.
 */
public class ForumImgAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	private List<String> data = new ArrayList<String>();

	public ForumImgAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void setData(List<String> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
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
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_forum_img, parent, false);
		}
		int columnWidth = ((GridView) parent).getColumnWidth();
		iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				columnWidth * 3 / 4));
		String img = data.get(position);
		if (img.startsWith("data:")) {
			byte[] bytes = Base64.decode(img.substring(img.indexOf(',') + 1), Base64.DEFAULT);
			iv.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		} else {
			ImageLoader.getInstance().displayImage(img, iv, ImageTools.getDefaultOptions());
		}
		return iv;
	}
}
