/*
 * Shows one post as a list header above its paged comments, with every network call made through
 * ShowApi and answered as handler messages that handleMsg dispatches by their what code. onCreate,
 * onResume, pull-to-refresh and the empty-view image call getData for page 1 of the comments plus
 * the post details. Load-more advances cureentPage_, and handleMsg steps it back when that page is
 * empty or fails. When the details arrive, setHeaderData fills the header and wires the like and
 * comment areas, and the title bar offers a delete confirm dialog that calls deleteShowApi only to
 * the post's own author.
 */
package com.quabevo.kkdj.activity.show;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.account.LoginActivity;
import com.quabevo.kkdj.adapter.ForumImgAdapter;
import com.quabevo.kkdj.adapter.ShowCommentAdapter;
import com.quabevo.kkdj.api.ShowApi;
import com.quabevo.kkdj.bean.ShowBean;
import com.quabevo.kkdj.bean.ShowComment;
import com.quabevo.kkdj.bean.ShowCommentListResp;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.util.UIUtil;
import com.quabevo.kkdj.util.UserUtil;
import com.quabevo.kkdj.widget.MyTitleView;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.quabevo.kkdj.widget.NoScrollGridView;
import com.quabevo.kkdj.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ShowDetailActivity extends BaseActivity implements
		XListView.IXListViewListener, MyTitleView.LeftBtnListener,
		MyTitleView.RightBtnListener, MyTitleViewLeft.BackListener,
		MyTitleViewLeft.RightDeleteListener {
	private Context context;
	// 当前页码
	private int cureentPage_ = 1;
	// 总条数，总页数
	private String totalCount_ = "";
	private int totalPageCount_;

	// 列表相关定义
	private View list_no_data_lay;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;
	private XListView listview;

	/**
	 * Holds every comment loaded so far; page 1 replaces its contents and later pages append, and
	 * the adapter is handed this same list each time.
	 */
	private List<ShowComment> list;
	private ShowCommentAdapter adapter;

	private MyTitleViewLeft mMyTitleViewLeft;
	private MyTitleView mMyTitleView;
	private RelativeLayout mTitleLay;
	private UserBean user;
	/**
	 * Post id read from the intent extra "id"; used for both requests and passed on to the comment
	 * screen.
	 */
	private String id = "";
	private ShowBean showBean;
	/**
	 * Width available for the image grid: the display width minus UIUtil.dip2px(this, 90);
	 * setHeaderData derives every grid size from it.
	 */
	public int displayWidth;
	private Display currDisplay;

	private View header;
	ImageView mUserHeadPic;
	TextView mUserName;
	TextView mPostTime;
	TextView mPostContent;
	NoScrollGridView gv_showimg_img;
	View lay_zan;
	View lay_comment;
	TextView tv_zan_num;
	TextView tv_comment_num;
	ImageView iv_zan;
	/**
	 * Avatar options: default_head_img for loading, empty URI and failure, cached in memory and on
	 * disc, decoded as RGB_565.
	 */
	DisplayImageOptions optionHeader;
	private ImageLoader imagLoader;
	ForumImgAdapter imgadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_show);
		context = this;
		showProgressDialog();
		// getData reads the user again on each call, so a login made on another screen is picked
		// up when onResume reloads.
		user = new UserDBUtils(context).getDbUserData();

		// findViews runs while adapter is still null, so the adapter is set on the list again once
		// it exists.
		findViews();
		setListeners();
		list = new ArrayList<ShowComment>();
		adapter = new ShowCommentAdapter(context);
		listview.setAdapter(adapter);
		id = getIntent().getStringExtra("id");
		// onResume follows onCreate in the lifecycle, so the first showing sends both requests
		// twice.
		getData();
		currDisplay = this.getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth()
				- UIUtil.dip2px(ShowDetailActivity.this, 90);
		imagLoader = ImageLoader.getInstance();

		optionHeader = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_img)
				.showImageForEmptyUri(R.drawable.default_head_img)
				.showImageOnFail(R.drawable.default_head_img)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型//
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)

				.build();
	}

	@Override
	public void onResume() {
		super.onResume();
		cureentPage_ = 1;
		getData();
	}

	/**
	 * Requests comment page cureentPage_ with a page size of 10, then the details with uid "0"
	 * unless a user is logged in.
	 */
	private void getData() {
		user = new UserDBUtils(this).getDbUserData();
		String uid = "0";
		ShowApi.getShowCommentList(handler, context, id,
				cureentPage_ + "", 10 + "", URLS.GET_COMMENT_LIST);
		if (UserUtil.isLogin(this)) {
			uid = user.getId() + "";
		}
		ShowApi.getShowDetails(handler, context, id, uid,
				URLS.GET_SHOW_INFO);
	}

	@Override
	public void setListeners() {
		// Pull-to-load starts off; handleMsg turns it on only while pages remain.
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			}
		});
		// Tapping the no-data image reloads from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});

	}

	@Override
	protected void findViews() {
		mTitleLay = (RelativeLayout) findViewById(R.id.title_lay);
		mMyTitleViewLeft = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleViewLeft.setVisibility(View.VISIBLE);
		mMyTitleViewLeft.setBackListener(this);
		mMyTitleViewLeft.setLeftText("评价详情");
		// The delete action stays hidden until the details show that the viewer wrote the post.
		mMyTitleViewLeft.setRightDeleteVisibility(View.GONE);
		mMyTitleViewLeft.setRightDeleteListener(this);
		mMyTitleViewLeft.setDeleteText("删除");
		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
		// The post itself is a header row of the list, so it scrolls with the comments above them.
		header = LayoutInflater.from(this).inflate(R.layout.item_show, null);
		inintHeader();
		listview.addHeaderView(header);
		listview.setAdapter(adapter);
		// The plain title layout is hidden and MyTitleViewLeft is used as the title bar instead.
		mTitleLay.setVisibility(View.GONE);

	}

	public void inintHeader() {
		mUserHeadPic = (ImageView) header.findViewById(R.id.user_pic_imv);
		mUserName = (TextView) header.findViewById(R.id.user_name);
		mPostTime = (TextView) header.findViewById(R.id.post_time);

		mPostContent = (TextView) header.findViewById(R.id.post_content);

		header.findViewById(R.id.item_line).setVisibility(
				View.VISIBLE);
		lay_zan = (View) header.findViewById(R.id.lay_zan);
		lay_comment = (View) header.findViewById(R.id.lay_comment);
		tv_zan_num = (TextView) header.findViewById(R.id.tv_zan_num);
		tv_comment_num = (TextView) header.findViewById(R.id.tv_comment_num);
		iv_zan = (ImageView) header.findViewById(R.id.iv_zan);
		gv_showimg_img = (NoScrollGridView) header
				.findViewById(R.id.gv_showimg_img);

		// The image grid adapter receives the same handler this activity dispatches in handleMsg.
		imgadapter = new ForumImgAdapter(context, handler);
	}

	/**
	 * Fills the header from the details; null text fields show as empty strings and an empty
	 * avatar URL falls back to default_head_img.
	 */
	public void setHeaderData(final ShowBean bean) {
		mUserName.setText(bean.getUser_name() != null ? bean.getUser_name()
                : "");
		mPostTime
				.setText(bean.getCreate_time() != null ? bean.getCreate_time()
                        : "");
		mPostContent.setText(bean.getContent() != null ? bean.getContent()
                : "");
		if (!StringUtil.isNullOrEmpty(bean.getUser_image())) {
			SetImg(bean, mUserHeadPic);
		} else {
			mUserHeadPic.setImageResource(R.drawable.default_head_img);
		}

		// The shown count comes from top_count, while a like computes its new count from
		// top_number.
		tv_zan_num.setText(bean.getTop_count() + "");
		tv_comment_num.setText(bean.getComment_num());
		// Collects the non-empty image URLs in order from image1 to image4, so it holds zero to
		// four entries.
		List<String> list = new ArrayList<String>();
		if (!StringUtil.isNullOrEmpty(bean.getImage1())) {
			list.add(bean.getImage1());
		}
		if (!StringUtil.isNullOrEmpty(bean.getImage2())) {
			list.add(bean.getImage2());
		}
		if (!StringUtil.isNullOrEmpty(bean.getImage3())) {
			list.add(bean.getImage3());
		}
		if (!StringUtil.isNullOrEmpty(bean.getImage4())) {
			list.add(bean.getImage4());
		}
		// Sizes the grid by image count; with displayWidth 810, one image gives 810 by 607, two
		// give 405 * 0.75 = 303 tall in two columns, and three or four give 607 tall.
		if (list.size() == 1) {// 一张
			gv_showimg_img.setNumColumns(1);
			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) gv_showimg_img
					.getLayoutParams();
			params.width = displayWidth;
			params.height = (int) (displayWidth * 0.75f);
			params.setMargins(0, 0, 0, 0);
			gv_showimg_img.setLayoutParams(params);
			gv_showimg_img.setHorizontalSpacing(0);
			gv_showimg_img.setVerticalSpacing(0);
			gv_showimg_img.setVisibility(View.VISIBLE);
		} else if (list.size() <= 4 && list.size() > 1) {// 两到四张

			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) gv_showimg_img
					.getLayoutParams();
			params.width = displayWidth - dip2px(context, 15);
			gv_showimg_img.setNumColumns(2);
			if (list.size() > 1 && list.size() <= 2) {
				params.height = (int) ((displayWidth / 2) * 0.75f);
			} else if (list.size() > 2 && list.size() <= 4) {
				params.height = (int) (displayWidth * 0.75f);
			}
			// The 20-pixel margins and 15-pixel spacing are raw pixels, while the width cut uses
			// dip2px(context, 15).
			params.setMargins(20, 20, 20, 20);
			gv_showimg_img.setLayoutParams(params);
			gv_showimg_img.setHorizontalSpacing(15);
			gv_showimg_img.setVerticalSpacing(15);
			gv_showimg_img.setVisibility(View.VISIBLE);
		} else {// 没有图片时隐藏宫格

			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) gv_showimg_img
					.getLayoutParams();
			params.width = displayWidth - dip2px(context, 15);
			params.height = displayWidth;
			params.setMargins(20, 20, 20, 20);
			gv_showimg_img.setLayoutParams(params);
			gv_showimg_img.setNumColumns(3);
			gv_showimg_img.setHorizontalSpacing(15);
			gv_showimg_img.setVerticalSpacing(15);
			gv_showimg_img.setVisibility(View.GONE);
		}
		imgadapter.setData(list);
		gv_showimg_img.setAdapter(imgadapter);
		imgadapter.notifyDataSetChanged();
		if (UserUtil.isLogin(context)) {
			// When logged in, a post already liked (is_top not "0") leaves the like area
			// unclickable. An is_top of "0" allows one like per screen load.
			if (!"0".equals(bean.getIs_top())) {
				lay_zan.setClickable(false);
			} else {
				lay_zan.setClickable(true);
				lay_zan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!UserUtil.isLogin(context)) {
							Intent intent = new Intent(context,
									LoginActivity.class);
							startActivity(intent);
						} else {
							// The like goes as message 8033 carrying the post id to this
							// activity's handler, which sends the request; the count is raised
							// locally, so top_number "7" shows as 8.
							Message msg = handler.obtainMessage();
							msg.what = 8033;
							msg.obj = bean.getId();
							msg.sendToTarget();
							if (!StringUtil.isNullOrEmpty(bean.getTop_number())) {
								tv_zan_num
										.setText((Integer.parseInt(bean
												.getTop_number()) + 1) + "");
							} else {
								tv_zan_num.setText("1");
							}
							// Turning off clicks stops a second like until the header is filled
							// again.
							lay_zan.setClickable(false);

						}
					}
				});
			}
		} else {
			// Logged out, the listener checks login at click time: it opens LoginActivity, or
			// likes and shows the pressed icon if a login has happened since.
			lay_zan.setClickable(true);
			lay_zan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!UserUtil.isLogin(context)) {
						Intent intent = new Intent(context, LoginActivity.class);
						startActivity(intent);
					} else {
						Message msg = handler.obtainMessage();
						msg.what = 8033;
						msg.obj = bean.getId();
						msg.sendToTarget();
						if (!StringUtil.isNullOrEmpty(bean.getTop_number())) {
							tv_zan_num.setText((Integer.parseInt(bean
									.getTop_number()) + 1) + "");
						} else {
							tv_zan_num.setText("1");
						}
						iv_zan
								.setBackgroundResource(R.drawable.show_zan_press);
						lay_zan.setClickable(false);
					}
				}
			});
		}

		// Opens ShowCommentActivity with type "2" and the post id, or LoginActivity when no one is
		// logged in.
		lay_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!UserUtil.isLogin(context)) {
					Intent intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							ShowCommentActivity.class);
					intent.putExtra("type", "2");
					intent.putExtra("id", id);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Resets to page 1, so the next comment response replaces the list rather than appending.
		cureentPage_ = 1;
		getData();

	}

	@Override
	public void onLoadMore() {
		// Advances the page before loading; handleMsg moves it back if that page comes back empty
		// or fails.
		cureentPage_ = cureentPage_ + 1;
		getData();

	}

	/**
	 * Each case handles one reply code posted to this handler.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 1113:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			ShowCommentListResp resp = (ShowCommentListResp) msg.obj;
			// An empty page leaves the current list as it is, and an empty later page moves the page
			// number back. Page 1 replaces the list, and later pages append to it.
			if ((resp.getData() == null || resp.getData().size() == 0)) {
				if (cureentPage_ > 1) {
					cureentPage_--;
				}
			} else {
				// Page 1 replaces the list and later pages append; both paths then show the list
				// and hide the no-data view.
				if (cureentPage_ == 1) {
					if (resp.getData().size() > 0) {
						list.clear();
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				}
				if (cureentPage_ > 1) {
					if (resp.getData().size() > 0) {

						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}
			/* 如果请求成功后 */
			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		// Failure of the comment request: stops the pull animations and clears the progress
		// dialog.
		case 1114:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed load-more goes back to the page already shown.
			if (cureentPage_ > 1) {
				cureentPage_--;
			}
			break;
		// A null ShowBean changes nothing. Otherwise the header is filled, and delete is shown
		// only when a user is logged in and user.getId() != showBean.getUser_id() is false.
		case 1111:
			showBean = (ShowBean) msg.obj;
			if (showBean != null) {
				setHeaderData(showBean);
                if (!UserUtil.isLogin(context) || user.getId() != showBean.getUser_id()) {
                    mMyTitleViewLeft.setRightDeleteVisibility(View.GONE);
                    mMyTitleViewLeft
                            .setRightDeleteListener(ShowDetailActivity.this);
                    mMyTitleViewLeft.setDeleteText("删除");
                } else {
                    mMyTitleViewLeft.setRightDeleteVisibility(View.VISIBLE);
                    mMyTitleViewLeft
                            .setRightDeleteListener(ShowDetailActivity.this);
                    mMyTitleViewLeft.setDeleteText("删除");
                }
			}
			break;
		// Only ends the refresh and load-more animations; the list and the page number stay as
		// they are.
		case 1112:
			listview.stopRefresh();
			listview.stopLoadMore();
			break;

		// Shows the message text as a toast and reloads from page 1, the same as code 10015.
		case 10014:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			onRefresh();
			break;
		case 10015:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			onRefresh();

			break;
		// Sends the like for the post id carried in the message with the current user's id; only
		// the logged-in click paths post this code.
		case 8033:
			showProgressDialog();
			int id = (Integer) msg.obj;
			ShowApi.topFoodShow(handler, context, id + "", user.getId() + "",
					URLS.TOP_FOOD_SHOW);
			break;
		// Tells Show_Activity's handler (code 10001) when it exists, shows any message, and closes
		// this screen.
		case 7088:
            if (Show_Activity.handler_ != null) {
                Show_Activity.handler_.obtainMessage(10001).sendToTarget();
            }
            dismissProgressDialog();
			if ((msg.obj != null)) {
				showToastMsg(msg.obj.toString());
			}
			finish();
			break;
		// Shows any message and keeps the screen open.
		case 7089:
			dismissProgressDialog();
			if ((msg.obj != null)) {
				showToastMsg(msg.obj.toString());
			}

			break;
		}

	}

	@Override
	public void onRightBtnClick() {
	}

	@Override
	public void onLeftBtnClick() {
		// The left title button and the back button both just close this screen.
		finish();

	}

	/**
	 * Plays post_add_or_delete on the given icon, showing show_zan while it starts and
	 * show_zan_press when it ends.
	 */
	public void topAnim(final ImageView imageView) {
		Animation mAnimation = AnimationUtils.loadAnimation(this,
				R.anim.post_add_or_delete);
		imageView.startAnimation(mAnimation);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				imageView.setImageResource(R.drawable.show_zan);

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				imageView.setImageResource(R.drawable.show_zan_press);
			}
		});

	}

	// 设置头像
	private void SetImg(final ShowBean bean, final ImageView headImageView) {
		// Loads the avatar with optionHeader and, once loaded, replaces it with a round bitmap
		// from ImageTools.toRoundBitmap; on failure the options' default image stays.
		ImageLoader.getInstance().displayImage(bean.getUser_image(),
				headImageView, optionHeader, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap loadedImage) {
						// 头像设为圆角
						headImageView
								.setImageBitmap(ImageTools
										.toRoundBitmap(loadedImage));

					}
				}, new ImageLoadingProgressListener() {

					@Override
					public void onProgressUpdate(String imageUri, View view,
												 int current, int total) {
					}
				});

	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onRightDeleteClick() {
		// Does nothing until the details have loaded, since the delete needs showBean's id.
		if (showBean != null) {
			deleteDialog();
		}
	}
	public void deleteDialog(){
        // The dialog is shown before its window's content is replaced, because an AlertDialog
        // installs its own layout when first shown and would overwrite an earlier setContentView.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_check_kaitong);
        final TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_title.setText("提示");
        tv_title.setTextColor(Color.BLACK);
        tv_content.setText("确认删除该圈子吗？");
        final Button left = (Button) window.findViewById(R.id.btn_left);
        final Button right = (Button) window.findViewById(R.id.btn_right);
        window.findViewById(R.id.lay_right).setVisibility(View.VISIBLE);
        left.setTextColor(Color.BLUE);
        left.setText("确定");
        right.setVisibility(View.VISIBLE);
        // The left button is the confirm button: it sends the delete and closes the dialog; the
        // right button only closes it.
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteShowApi();
                dlg.dismiss();
            }
        });
        // 关闭alert对话框架
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
	}
	/**
	 * 删除圈子
	 */
	public void deleteShowApi(){
		// Sends the delete for the loaded post id with a progress dialog; nothing is sent before
		// the details have loaded.
		if(showBean != null){
		showProgressDialog();
		com.quabevo.kkdj.api.ShowApi.deleteShow(handler, context, showBean.getId()+"", URLS.DELETE_SHOW);
		}
	}
}
