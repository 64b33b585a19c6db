package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.bean.ShowComment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a post: the writer's head image and name, the time and the text.
 */
public class ShowCommentAdapter extends BaseAdapter {
	private Context context;
	private List<ShowComment> data = new ArrayList<ShowComment>();
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_head_img)
			.showImageForEmptyUri(R.drawable.default_head_img)
			.showImageOnFail(R.drawable.default_head_img)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public ShowCommentAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<ShowComment> data) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_show_comment, parent, false);
			holder = new ViewHolder();
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_comment_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShowComment comment = data.get(position);
		ImageLoader.getInstance().displayImage(comment.getUser_image(), holder.iv_head, options);
		BaseActivity.setTextData(holder.tv_name, comment.getUser_name());
		holder.tv_time.setText(BaseActivity.setTime(comment.getCreate_time()));
		BaseActivity.setTextData(holder.tv_content, comment.getContent());
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_head;
		TextView tv_name;
		TextView tv_time;
		TextView tv_content;
	}
}
