/*
 * Binds each comment of a post through a ViewHolder stored as the row's tag, so the four child
 * views are looked up only when a row is first inflated. Head images use ShowAdapter's options, so
 * a missing or failed image shows the default head.
 */
package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.bean.ShowComment;


/**
 * The comments of a post: the writer's head image and name, the time and the text.
 */
public class ShowCommentAdapter extends DataAdapter<ShowComment> {

	public ShowCommentAdapter(Context context) {
		super(context);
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
			// A recycled row already carries its holder in its tag. The cast holds only for rows
			// that this adapter inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		ShowComment comment = data.get(position);
		ImageLoader.getInstance().displayImage(comment.getUser_image(), holder.iv_head, ShowAdapter.HEAD_OPTIONS);
		// Name and text go through BaseActivity.setTextData and the time through setTime, the same
		// helpers the post feed uses.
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
