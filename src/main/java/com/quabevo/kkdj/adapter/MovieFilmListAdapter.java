/*
 * Shows films from a list of MovieBean items, each row holding a poster and the film name. Rows
 * are reused through ViewHolder, and the poster is fetched by the Universal Image Loader
 * singleton. setData swaps in the list, and tapping a row only writes a log line.
 */
package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.MovieBean;
import com.quabevo.kkdj.util.ImageTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MovieFilmListAdapter extends BaseAdapter {
	private LayoutInflater li;
	private List<MovieBean> data;
	private Context context;
	private ImageLoader imageLoader;
	private View childVuiew;
	private LayoutInflater mLayoutInflater;

	public MovieFilmListAdapter(Context context) {
		this.context = context;
		this.li = LayoutInflater.from(context);
		data = new ArrayList<MovieBean>();
		// This is the library's process-wide singleton, which must be initialised with a
		// configuration before displayImage is called.
		imageLoader = ImageLoader.getInstance();

	}

	/**
	 * Takes the list by reference and ignores null, keeping the old data. It does not notify the
	 * list view, so the caller must.
	 */
	public void setData(List<MovieBean> list) {
		if (list == null) {
		} else {
			this.data = list;
		}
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

		ViewHolder holder;

		if (null == convertView) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_groupbuy_film_list, null);
			holder.tv_filme_name = (TextView) convertView
					.findViewById(R.id.tv_filme_name);
			holder.iv_film_pic = (ImageView) convertView
					.findViewById(R.id.iv_film_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MovieBean fb = data.get(position);
		// Loads the poster asynchronously into the recycled ImageView, using the display options
		// from ImageTools.
		imageLoader.displayImage(fb.getPic_url(), holder.iv_film_pic,
				ImageTools.getDefaultOptions());
		// A null name shows as empty text, so a recycled row never keeps the previous film's name.
		holder.tv_filme_name.setText(fb.getMovieName() != null ? fb.getMovieName() : "");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("电影","----------------------");
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_filme_name;
		ImageView iv_film_pic;
	}

}
