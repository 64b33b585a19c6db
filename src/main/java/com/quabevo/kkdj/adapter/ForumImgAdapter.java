package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.util.ImageTools;


/**
 * The pictures of a post in its grid, each as high as three quarters of the column width. A
 * picture is a URL, or a "data:...;base64," text as the post was published with.
 */
public class ForumImgAdapter extends DataAdapter<String> {

	/** The handler is not used by the grid. */
	public ForumImgAdapter(Context context, Handler handler) {
		super(context);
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
