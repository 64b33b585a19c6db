/*
 * Binds one comment per row. When a field is empty the row falls back to the default head image,
 * the name "匿名用户" or a zero rating. The comment's pictures come as a ";"-separated list of URLs,
 * and each bind rebuilds them as 40dp square image views inside the row's picture strip.
 */
package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.bean.GoodsComment;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.util.UIUtil;


/**
 * Comment rows: avatar, nickname, stars, time, text and the comment's pictures.
 */
public class GoodsCommentAdapter extends DataAdapter<GoodsComment> {

	public GoodsCommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_comment, parent, false);
		}
		GoodsComment comment = data.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.customer_head);
		TextView name = (TextView) convertView.findViewById(R.id.customer_name);
		RatingBar star = (RatingBar) convertView.findViewById(R.id.goods_star);
		TextView time = (TextView) convertView.findViewById(R.id.goods_comment_time);
		TextView content = (TextView) convertView.findViewById(R.id.goods_comment_content);
		LinearLayout imgs = (LinearLayout) convertView.findViewById(R.id.goods_comment_imgs);

		if (StringUtil.isNullOrEmpty(comment.getHeader())) {
			head.setImageResource(R.drawable.default_head_img);
		} else {
			ImageLoader.getInstance().displayImage(comment.getHeader(), head, ImageTools.getDefaultOptions());
		}
		name.setText(StringUtil.isNullOrEmpty(comment.getNickname()) ? "匿名用户" : comment.getNickname());
		// The star text must parse as a float when it is present. A null or empty value gives zero
		// stars.
		star.setRating(StringUtil.isNullOrEmpty(comment.getStar()) ? 0 : Float.parseFloat(comment.getStar()));
		time.setText(BaseActivity.setTime(comment.getCreate_time()));
		// Takeout and goods comments carry their text in content, exchange comments in comment.
		content.setText(comment.getContent() != null ? comment.getContent() : comment.getComment());

		// Rows are recycled, so the old pictures must be removed first. Otherwise a reused row
		// would keep the previous comment's pictures and append the new ones after them.
		imgs.removeAllViews();
		if (StringUtil.isNullOrEmpty(comment.getImages())) {
			imgs.setVisibility(View.GONE);
		} else {
			imgs.setVisibility(View.VISIBLE);
			// The 40dp side and the 4dp right margin are converted to pixels for this screen
			// before the views are built.
			int size = UIUtil.dip2px(context, 40);
			// Each URL gets its own view and its own load. For example, "a.jpg;b.jpg" adds two
			// pictures to the strip in that order.
			for (String url : comment.getImages().split(";")) {
				ImageView iv = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.rightMargin = UIUtil.dip2px(context, 4);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imgs.addView(iv, lp);
				ImageLoader.getInstance().displayImage(url, iv, ImageTools.getDefaultOptions());
			}
		}
		return convertView;
	}
}
