package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.R;

import java.util.List;

/**
 * The pictures chosen for a new post, one per grid column, from their saved files. Tapping a
 * picture's remove mark sends 8001 with its Integer index to the handler.
 */
public class ImgAdapter extends DataAdapter<String> {
	private Handler handler;

	public ImgAdapter(Context context, Handler handler) {
		super(context);
		this.handler = handler;
	}

	public void setImages(List<String> images) {
		setData(images);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_img, parent, false);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_img);
		ImageLoader.getInstance().displayImage("file://" + data.get(position), iv);
		convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(8001, Integer.valueOf(position)).sendToTarget();
			}
		});
		return convertView;
	}
}
