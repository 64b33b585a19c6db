/*
 * Shows one points-exchange item in one of two modes chosen by the "type" intent extra: "积分兑换"
 * loads the item by its id so it can be redeemed, while "我的积分兑换" loads an existing order by
 * orderId and its comments by exchangeId. Each onResume sends PointApi requests that carry the
 * activity's handler, and the replies come back through handleMsg, keyed on msg.what. Detail
 * replies store a bean and call setData, which checks the mode and picks one of two fill routines;
 * comment replies inflate up to three rows. The buttons open popups or other activities.
 */
package com.quabevo.kkdj.activity.exchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.good.order.GoodsCommentActivity;
import com.quabevo.kkdj.adapter.GoodsCommentAdapter;
import com.quabevo.kkdj.bean.ExchangeBean;
import com.quabevo.kkdj.bean.GoodsComment;
import com.quabevo.kkdj.bean.GoodsCommentListResp;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.popwin.SharePopupWindow;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.util.UIUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExchangeDetailActivity extends BaseActivity implements MyTitleViewLeft.BackListener,View.OnClickListener {
	private Context mContext;
	private MyTitleViewLeft mMyTitleView;
	private UserBean user;
	private RelativeLayout mDuihuanLay;//兑换界面
	private Button mCommentBtn;//评论按钮
	private LinearLayout mCommentList;
	private String type;//兑换类别	“我的积分兑换”“积分兑换”
	private String id;//商品id
	private String orderId;//订单Id
	private LinearLayout mExchangeLay;//立即兑换按钮父布局
	private RatingBar mCommentStar;
	private TextView mCommentNum;
	private String exchangeId;//商品外键
	private GoodsCommentListResp list;
	private GoodsCommentAdapter adapter;
	private static  int width;//屏幕宽度（dp）
	private Display currDisplay ;
	private int displayWidth;//屏幕宽度
	private LinearLayout mAlreadyExchangeLay;//已兑换按钮父布局兼美宝布局
	private LinearLayout mGetGoodsLay;//
	private Button mGetGoodsBtn;//赢取商品按钮
	private LinearLayout mCommentLay;
	private TextView mGoodsName,mGoodsAddress,mPoint,mDuihuanNum,mGoodsAbstract,
	mConsumeCode;
	private LinearLayout mConsumeCodeLay;//美宝码布局
	private Button mDuihuanBtn;//立即兑换按钮
	/**
	 * pointBean is filled by message 1101 and only rendered in "积分兑换" mode; pointOrderBean is
	 * filled by 1131 and only rendered in "我的积分兑换" mode.
	 */
	private ExchangeBean pointBean,pointOrderBean;
	private LayoutInflater commentinflater = null;
	private int pageNo = 1;//起始页
	private int pageSize = 10;//每页数量
	private String[] mImgList ;
	private LinearLayout mImgLay;
	private GetExchangedGoodsPop getGoodsPop;//赢取商品弹框
	private ImageView mGoodsImv;
	private SubmitExchangeOrderPop pop;//积分兑换弹框
	private SharePopupWindow sharePop;
	
    //ImageLoader相关
	private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads all four extras up front, because getData and onClick depend on them. setListeners
		// must run after findViews, since it attaches this activity to the views that findViews
		// looks up. No data is requested here; that happens in onResume.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchage_detail);
		mContext = this;
		id = getIntent().getStringExtra("id");
		exchangeId = getIntent().getStringExtra("exchangeId");
		orderId = getIntent().getStringExtra("orderId");
		type = getIntent().getStringExtra("type");
		user = new UserDBUtils(mContext).getDbUserData();
		commentinflater = LayoutInflater.from(mContext);
		findViews();
		setListeners();
		adapter = new GoodsCommentAdapter(mContext);
		
		// getWidth returns pixels. displayWidth keeps that pixel value for sizing images in
		// showImages, and width holds the same value converted to dp through px2dip.
		currDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		width = UIUtil.px2dip(mContext, Float.parseFloat(displayWidth+""));
		
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(20)).build();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the page reloads after returning from the comment screen. The
		// comment and image layouts are cleared before they are refilled, so repeated loads do not
		// stack views.
		getData();
	}

	/**
	 * Appends one inflated row per comment to mCommentList without clearing it first. Clearing is
	 * left to the 1129 branch of handleMsg, which calls removeAllViews before calling this.
	 */
	private void addCommentList(List<GoodsComment> comments){
        int num = 0;
        // num ends up as the smaller of the list size and 3: five comments give 3, two give 2, and
        // an empty list gives 0, so the loop body never runs.
        if(comments.size() >= 3){
        	num = 3;
        }else if(comments.size() < 3 && comments.size() > 0){
        	num = comments.size();
        }
		for (int i = 0; i < num; i++) {
			View convertView = commentinflater.inflate(R.layout.item_goods_comment, null);//创建一个布局文件
			TextView mUserName = (TextView) convertView.findViewById(R.id.customer_name);
			RatingBar mStar = (RatingBar) convertView.findViewById(R.id.goods_star);
			TextView mCommentContent = (TextView) convertView.findViewById(R.id.goods_comment_content);
			TextView mCommentTime = (TextView) convertView.findViewById(R.id.goods_comment_time);
			mCommentContent.setVisibility(View.VISIBLE);
			GoodsComment tag = comments.get(i);
			// When the comment's toString is empty the row keeps its layout defaults, but it is
			// still added below.
			if (!StringUtil.isNullOrEmpty(tag.toString())) {
				if (!StringUtil.isNullOrEmpty(tag.getNickname())) {
					mUserName.setText(tag.getNickname());
				}else {
					mUserName.setText("暂无数据");
				}
				if (!StringUtil.isNullOrEmpty(tag.getCreate_time())) {
					mCommentTime.setText(BaseActivity.setTime(tag.getCreate_time()));
				}else {
					mCommentTime.setText("暂无数据");
				}
				if (!StringUtil.isNullOrEmpty(tag.getComment())) {
					mCommentContent.setText(tag.getComment());
				}else {
					mCommentContent.setVisibility(View.GONE);
				}
				if (!StringUtil.isNullOrEmpty(tag.getStar())) {
					// The star string is rounded to a whole number through formatting: "3.7"
					// formats as "4 ", trims to "4" and parses to 4, while "3.2" gives 3.
					double star =Double.parseDouble(tag.getStar());
					mStar.setRating(Integer.parseInt(String.format("%.0f ", star).trim()));
				}
				// Disabling the bar makes the rating display-only.
				mStar.setEnabled(false);
			}
            mCommentList.addView(convertView);
		  }
	}
	/**
	 * The mode decides both which endpoint is called and which key is sent. An order is looked up
	 * by orderId and its comments by exchangeId; an item is looked up by id for both. Any other
	 * type, including a missing extra, sends no request at all.
	 */
	private void getData() {
		if ("我的积分兑换".equals(type)) {
			PointApi.getMyExchangeDetail(handler, mContext,orderId, URLS.GET_MY_EXCHANGE_DETAIL);//获取我的兑换须详情（id=订单Id）
		}else if("积分兑换".equals(type)){
			PointApi.getExchangePointDetail(handler, mContext,id, URLS.GET_EXCHANGE_POINT_DETAIL);//获取兑换详情（id=（要兑换的）商品Id）
		}
		
		if ("我的积分兑换".equals(type)) {
	        // Page "1" with size "3" matches the three-row cap in addCommentList.
	        PointApi.getExchangeCommentList(handler, mContext, exchangeId, "1", "3", URLS.GET_EXCHANGE_COMMENT_LIST);
	        //获取兑换商品评论（兑换Id即exchangeId）
		}else if("积分兑换".equals(type)){
	        PointApi.getExchangeCommentList(handler, mContext, id, "1", "3", URLS.GET_EXCHANGE_COMMENT_LIST);
		}
	}
	
	@Override
	protected void handleMsg(Message msg) {
		// Dispatches on the reply codes used by the PointApi calls and popups that received this
		// handler. 1102 and 1132 only show the text carried in msg.obj.
		switch (msg.what) {
		case 1101:
			if (msg.obj != null) {
				pointBean=(ExchangeBean) msg.obj;
				setData();
			}
			break;
		case 1102:
			showToastMsg(msg.obj.toString());
			break;
		case 1129:
			//我的美宝-兑换商品评论列表
			list = (GoodsCommentListResp) msg.obj;
			List<GoodsComment> comments = list.getData();
			// Cleared on every reply, so a reply with an empty or null list leaves the section
			// empty.
			mCommentList.removeAllViews();
			if (comments != null && comments.size() != 0) {
				addCommentList(comments);
			}
			break;
		case 1131:
			pointOrderBean = (ExchangeBean) msg.obj;
			// Unlike 1101, there is no null check here; setData reports an empty pointOrderBean
			// with a toast.
			setData();
			break;
		case 1132:
			showToastMsg(msg.obj.toString());
			break;
		case 1160:
			// Switches to the same layout state that status "2" produces in setAlreadyExhangeData:
			// the get-goods layout is hidden and the exchanged layout is shown with its comment
			// button clickable.
			mGetGoodsLay.setVisibility(View.GONE);
			mAlreadyExchangeLay.setVisibility(View.VISIBLE);
			mCommentBtn.setClickable(true);
			break;
		default:
			break;
		}
	}
	/**
	 * Renders whichever bean belongs to the current mode. A reply for the other mode is ignored,
	 * and a null bean shows "未获取到数据" instead.
	 */
	private void setData() {
		if ("我的积分兑换".equals(type)) {
			if (pointOrderBean == null) {
				showToastMsg("未获取到数据");
			}else {
				setAlreadyExhangeData();
			}
		}else if("积分兑换".equals(type)){
			if (pointBean == null) {
				showToastMsg("未获取到数据");
			}else {
				setExchangeData();
			}
		}
	}
	
	/**
	 * Redeem mode: only the exchange button layout is shown, and the consume-code layout stays
	 * hidden because there is no order yet.
	 */
	private void setExchangeData() {
		//立即兑换界面数据
		mExchangeLay.setVisibility(View.VISIBLE);
		mAlreadyExchangeLay.setVisibility(View.GONE);
		mConsumeCodeLay.setVisibility(View.GONE);
		setTextData(mGoodsName, pointBean.getName());
		setTextData(mGoodsAddress, pointBean.getAddr());
		setTextData(mGoodsAbstract, pointBean.getContent());
		setTextData(mCommentNum, pointBean.getComment_count());
		if (!StringUtil.isNullOrEmpty(pointBean.getPrice())) {
			mPoint.setText(pointBean.getPrice()+"积分兑换");
		}
		
		if (!StringUtil.isNullOrEmpty(pointBean.getExchange_count())) {
			mDuihuanNum.setText("已有"+pointBean.getExchange_count()+"人兑换");
		}
		if (!StringUtil.isNullOrEmpty(pointBean.getStar())) {
			double star =Double.parseDouble(pointBean.getStar());
			mCommentStar.setRating((int) star);
			mCommentStar.setEnabled(false);
		}
        if (!StringUtil.isNullOrEmpty(pointBean.getImages())) {
        	showImages(pointBean.getImages());
		}
	}
	/**
	 * Order mode: the consume-code layout is shown with the order's code. Which action layout is
	 * shown depends on the status below.
	 */
	private void setAlreadyExhangeData() {
		//我的积分兑换界面数据
		setTextData(mGoodsName, pointOrderBean.getName());
		setTextData(mGoodsAddress, pointOrderBean.getAddr());
		setTextData(mGoodsAbstract, pointOrderBean.getContent());
		setTextData(mCommentNum, pointOrderBean.getComment_count());
		mConsumeCodeLay.setVisibility(View.VISIBLE);
		setTextData(mConsumeCode, pointOrderBean.getCode());
		if (!StringUtil.isNullOrEmpty(pointOrderBean.getPrice())) {
			mPoint.setText(pointOrderBean.getPrice()+"积分兑换");
		}
		if (!StringUtil.isNullOrEmpty(pointOrderBean.getExchange_count())) {
			mDuihuanNum.setText("已有"+pointOrderBean.getExchange_count()+"人兑换");
		}
		if (!StringUtil.isNullOrEmpty(pointOrderBean.getStar())) {
			// This truncates, unlike the comment stars, which round, so "3.7" shows 3 stars.
			double star =Double.parseDouble(pointOrderBean.getStar());
			mCommentStar.setRating((int)star);
		}
		mCommentStar.setEnabled(false);
		// Status "1" shows only the get-goods layout. "2" shows the exchanged layout with the
		// comment button enabled. "3" shows the same layout, but the button is greyed, relabelled
		// "已评价" and not clickable. Any other status leaves the layouts as they were.
		if ("1".equals(pointOrderBean.getStatus())) {
			mExchangeLay.setVisibility(View.GONE);//立即兑换		
			mAlreadyExchangeLay.setVisibility(View.GONE);//已兑换&立即评论按钮；
			mGetGoodsLay.setVisibility(View.VISIBLE);//赢取商品
		} else if("2".equals(pointOrderBean.getStatus())){
			mExchangeLay.setVisibility(View.GONE);
			mGetGoodsLay.setVisibility(View.GONE);
			mAlreadyExchangeLay.setVisibility(View.VISIBLE);
			mCommentBtn.setClickable(true);
		}else if("3".equals(pointOrderBean.getStatus())){
			mExchangeLay.setVisibility(View.GONE);
			mAlreadyExchangeLay.setVisibility(View.VISIBLE);
			mGetGoodsLay.setVisibility(View.GONE);
			mCommentBtn.setText("已评价");
			mCommentBtn.setBackgroundResource(R.drawable.gray_btn_bg);
			mCommentBtn.setClickable(false);
		}
        if (!StringUtil.isNullOrEmpty(pointOrderBean.getImages())) {
        	showImages(pointOrderBean.getImages());
		}
	}

	/**
	 * The first URL goes into the large image, which is sized to the screen width at a 4:3 ratio.
	 * The remaining URLs are each inflated into their own row in mImgLay, which is emptied first
	 * so that a reload does not duplicate them.
	 */
	private void showImages(String images) {
		if (!StringUtil.isNullOrEmpty(images)) {
	    	// split drops trailing empty pieces, so "a.jpg;b.jpg;" gives two URLs: a.jpg goes into
	    	// the main image and b.jpg into one extra row.
	    	mImgList = images.split(";");
			if (mImgList.length >0) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGoodsImv.getLayoutParams();
				params.width = displayWidth;
				// For example, a screen 1080 px wide gives a 1080 by 810 main image.
				params.height = displayWidth*3/4;
				mGoodsImv.setLayoutParams(params);
				Picasso.with(mContext).load(mImgList[0]).into(mGoodsImv);
				mImgLay.removeAllViews();
				if (mImgList.length > 1) {
					for (int i = 1; i < mImgList.length; i++) {
						View mView=commentinflater.inflate(R.layout.item_detail_list_img, null);
						ImageView mImageView=(ImageView) mView.findViewById(R.id.detail_img);
						// The light grey background shows in the row until Picasso finishes
						// loading the image.
						mImageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
						Picasso.with(mContext).load(mImgList[i]).into(mImageView);
						mImgLay.addView(mView);
					}
				}
			}
		}
	}
	
	/**
	 * Looks up every view that later code touches, and sets up the title bar: its back listener,
	 * the left text, and a right icon that is kept invisible.
	 */
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setRight1Visibility(View.INVISIBLE);
		mMyTitleView.setBackListener(this);
		mMyTitleView.setRight1BackGround(R.drawable.sousuo);
		mMyTitleView.setLeftText("兑换详情");
		mDuihuanLay = (RelativeLayout) findViewById(R.id.duihuan_point_lay);
		mGoodsImv = (ImageView) findViewById(R.id.goods_imv);
		mGoodsName = (TextView) findViewById(R.id.goods_name);
		mGoodsAddress = (TextView) findViewById(R.id.goods_address);
		mPoint = (TextView) findViewById(R.id.point_value);
		mDuihuanNum = (TextView) findViewById(R.id.duihuan_num);
		mGoodsAbstract = (TextView) findViewById(R.id.goods_abstract);
        mConsumeCodeLay = (LinearLayout) findViewById(R.id.consume_code_lay);
		mConsumeCode = (TextView) findViewById(R.id.consume_code);
		mCommentLay = (LinearLayout) findViewById(R.id.goods_comment_detail_lay);
		mCommentStar = (RatingBar) findViewById(R.id.commend_star);
		mCommentNum = (TextView) findViewById(R.id.goods_comment_count);
		mDuihuanBtn = (Button) findViewById(R.id.immediately_duihuan_btn);
		mCommentList = (LinearLayout) findViewById(R.id.duihuan_detail_comment_list);//评论列表
		mExchangeLay = (LinearLayout) findViewById(R.id.exchange_lay);//立即兑换
		mAlreadyExchangeLay = (LinearLayout) findViewById(R.id.exchange_already_lay);//已兑换
		mCommentBtn = (Button) findViewById(R.id.comment_btn);
		mGetGoodsLay = (LinearLayout) findViewById(R.id.get_goods_lay);//赢取商品
		mGetGoodsBtn = (Button) findViewById(R.id.get_goods_btn);
		mImgLay = (LinearLayout) findViewById(R.id.img_lay);

	}

	/**
	 * All four clicks go to onClick below. The title bar's back press arrives separately through
	 * onBackClick.
	 */
	@Override
	protected void setListeners() {
		mCommentLay.setOnClickListener(this);
		mDuihuanBtn.setOnClickListener(this);
		mCommentBtn.setOnClickListener(this);
		mGetGoodsBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.immediately_duihuan_btn:
			//立即兑换弹框
			pop = new SubmitExchangeOrderPop(mContext,pointBean, mDuihuanLay);
		    pop.showAtLocation(mDuihuanLay, Gravity.CENTER, 0, 0);
			break;
		case R.id.get_goods_btn:
			//赢取奖品弹框
			getGoodsPop = new GetExchangedGoodsPop(mContext,orderId,handler);//赢取商品弹出框
			getGoodsPop.showAtLocation(mDuihuanLay, Gravity.CENTER, 0, 0);
			break;
		case R.id.comment_btn:
			Intent intent = new Intent(mContext,ExchangeCommentActivity.class);
            // The comment screen is keyed by the order id, not by the item id.
            intent.putExtra("id", orderId);//兑换单号
            startActivity(intent);
			break;
		case R.id.goods_comment_detail_lay:
			JumpCommentList();
			break;
		// Handles a view with id left_imv, if one is clicked, by closing the screen.
		case R.id.left_imv:
			finish();
			break;
		default:
			break;
		}
	}
	private void JumpCommentList(){
		// All of the item's comments, paged; the item is exchangeId for an order, id otherwise, as in getData.
		Intent intent = new Intent(mContext, GoodsCommentActivity.class);
		intent.putExtra("exchangeId", "我的积分兑换".equals(type) ? exchangeId : id);
		startActivity(intent);
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
