/*
 * Binds each post of the feed through a ViewHolder stored as the row's tag, so the row's views are
 * looked up only when the row is first inflated. The post's four image fields are gathered into a
 * list, with null or empty ones skipped, and handed to the row's own ForumImgAdapter for the
 * picture grid. Listeners are set again on every bind, so they capture the post and position the
 * row currently shows. The like and comment actions check sign-in first and otherwise leave the
 * work to the handler.
 */
package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.show.ShowDetailActivity;
import com.quabevo.kkdj.bean.ShowBean;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.util.UserUtil;
import com.quabevo.kkdj.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The post feed. Tapping a post opens its detail. Liking sends 8033 (obj the Integer post id) and
 * commenting sends 8014 (arg1 the post id, arg2 the row's index in the data, obj the row's comment
 * count view) to the handler; both open the sign-in screen instead when no one is signed in.
 */
public class ShowAdapter extends DataAdapter<ShowBean> {
	/**
	 * Receives the like and comment messages, and is also passed to each row's ForumImgAdapter.
	 */
	private Handler handler;
	/** Head images: the default head while loading, for no URL and on failure. */
	static final DisplayImageOptions HEAD_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_head_img)
			.showImageForEmptyUri(R.drawable.default_head_img)
			.showImageOnFail(R.drawable.default_head_img)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public ShowAdapter(Context context, Handler handler) {
		super(context);
		this.handler = handler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_show, parent, false);
			holder = new ViewHolder();
			holder.user_pic_imv = (ImageView) convertView.findViewById(R.id.user_pic_imv);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.post_time = (TextView) convertView.findViewById(R.id.post_time);
			holder.post_content = (TextView) convertView.findViewById(R.id.post_content);
			holder.gv_showimg_img = (NoScrollGridView) convertView.findViewById(R.id.gv_showimg_img);
			holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
			holder.tv_zan_num = (TextView) convertView.findViewById(R.id.tv_zan_num);
			holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
			holder.lay_zan = convertView.findViewById(R.id.lay_zan);
			holder.lay_comment = convertView.findViewById(R.id.lay_comment);
			// One image adapter is made per inflated row and reused when the row is recycled. Its
			// list is replaced on every bind.
			holder.imgAdapter = new ForumImgAdapter(context, handler);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShowBean bean = data.get(position);
		ImageLoader.getInstance().displayImage(bean.getUser_image(), holder.user_pic_imv, HEAD_OPTIONS);
		BaseActivity.setTextData(holder.user_name, bean.getUser_name());
		holder.post_time.setText(BaseActivity.setTime(bean.getCreate_time()));
		BaseActivity.setTextData(holder.post_content, bean.getContent());
		// An is_top of "0" shows the plain like icon. Any other value, including null, shows the
		// pressed icon.
		holder.iv_zan.setImageResource("0".equals(bean.getIs_top()) ? R.drawable.show_zan : R.drawable.show_zan_press);
		BaseActivity.setTextData(holder.tv_zan_num, bean.getTop_count());
		BaseActivity.setTextData(holder.tv_comment_num, bean.getComment_num());

		List<String> images = new ArrayList<String>();
		for (String img : new String[] { bean.getImage1(), bean.getImage2(), bean.getImage3(), bean.getImage4() }) {
			if (!StringUtil.isNullOrEmpty(img)) {
				images.add(img);
			}
		}
		// The grid is hidden when the post has no pictures. A single picture gets one column and
		// anything more gets two, so 3 pictures fill 2 columns over 2 rows.
		holder.gv_showimg_img.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
		holder.gv_showimg_img.setNumColumns(images.size() == 1 ? 1 : 2);
		holder.imgAdapter.setData(images);
		// The adapter is set again after its list changes, so the grid rebuilds its cells from the
		// new pictures.
		holder.gv_showimg_img.setAdapter(holder.imgAdapter);

		// Appending "" turns the numeric id into the String that is sent as the detail screen's
		// "id" extra.
		final String id = bean.getId() + "";
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDetail(id);
			}
		});
		// A tap on any picture in the grid opens the same detail as a tap elsewhere in the row.
		// The picture's index is not used.
		holder.gv_showimg_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long itemId) {
				openDetail(id);
			}
		});
		holder.lay_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserUtil.isLogin(context)) {
					UserUtil.jumpToLogin(context);
					return;
				}
				// The post id is boxed as an Integer because it is sent as the message's obj.
				handler.obtainMessage(8033, Integer.valueOf(bean.getId())).sendToTarget();
			}
		});
		holder.lay_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserUtil.isLogin(context)) {
					UserUtil.jumpToLogin(context);
					return;
				}
				// The handler receives this row's own comment count view as obj, together with the
				// id and the row index.
				handler.obtainMessage(8014, bean.getId(), position, holder.tv_comment_num).sendToTarget();
			}
		});
		return convertView;
	}

	/**
	 * Starts the post detail screen with the post id as the "id" extra.
	 */
	private void openDetail(String id) {
		Intent intent = new Intent(context, ShowDetailActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	/**
	 * Holds the row's child views and its picture adapter. It is created once per inflated row and
	 * stored as that row's tag.
	 */
	static class ViewHolder {
		ImageView user_pic_imv;
		TextView user_name;
		TextView post_time;
		TextView post_content;
		NoScrollGridView gv_showimg_img;
		ImageView iv_zan;
		TextView tv_zan_num;
		TextView tv_comment_num;
		View lay_zan;
		View lay_comment;
		ForumImgAdapter imgAdapter;
	}
}
