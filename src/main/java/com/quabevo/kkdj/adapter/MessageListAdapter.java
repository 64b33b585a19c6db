/*
 * Fills a message list from MessageBean items, one item_convenience row each, reusing recycled
 * rows through ViewHolder. getView writes the time and content, greys read messages, and picks a
 * heading and icon from push_type. Each row's click listener turns the same push_type, item id and
 * local_or_global into an Intent for a detail screen. Before starting that screen it asks GoodsApi
 * to mark an unread message as read, passing the Handler given to the constructor. setData swaps
 * in a new list, and getCount, getItem and getView all read whichever list is current.
 */
package com.quabevo.kkdj.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.TabsActivity;
import com.quabevo.kkdj.activity.account.MyHongbaoListActivity;
import com.quabevo.kkdj.activity.chat.ChatActivity;
import com.quabevo.kkdj.activity.good.js.JsFoodShopListActivity;
import com.quabevo.kkdj.activity.good.js.JsShopDetailsActivity;
import com.quabevo.kkdj.activity.good.order.GoodsDetailsActivity;
import com.quabevo.kkdj.activity.good.order.GoodsOrderDetailsActivity;
import com.quabevo.kkdj.activity.good.order.GoodsRefundOrderDetailsActivity;
import com.quabevo.kkdj.activity.groupbuy.food.GroupGoodsDetailInfoActivity;
import com.quabevo.kkdj.activity.groupbuy.food.GuoupGoodsShopDetailInfoActivity;
import com.quabevo.kkdj.activity.groupbuy.hotel.GuoupHotelShopDetailInfoActivity;
import com.quabevo.kkdj.activity.groupbuy.order.GroupbuyOrderDetailsActivity;
import com.quabevo.kkdj.activity.groupbuy.order.GroupbuyReturnMoneyOrderDetailsActivity;
import com.quabevo.kkdj.activity.takeout.order.FoodOrderDetailActivity;
import com.quabevo.kkdj.activity.waimai.fragment.WaiMaiMainActivity;
import com.quabevo.kkdj.api.GoodsApi;
import com.quabevo.kkdj.bean.MessageBean;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息中心adapter
 */
public class MessageListAdapter extends BaseAdapter {
	/**
	 * Log tag used by setData when it prints the incoming list.
	 */
	private String TAG = "ConvenienceListAdapter";
	private Context mContext_;
	private LayoutInflater li;
	private List<MessageBean> data;

	private ImageLoader imagLoader;
	/**
	 * Passed unchanged to GoodsApi.setMessageRead when an unread row is clicked; the adapter
	 * itself never posts to it.
	 */
	Handler handler;

	/**
	 * Starts with an empty list, so getCount returns 0 and nothing shows until setData is called.
	 */
	public MessageListAdapter(Context context, Handler handler) {
		this.mContext_ = context;
		this.handler = handler;
		this.li = LayoutInflater.from(mContext_);
		data = new ArrayList<MessageBean>();

	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to it appear on the
	 * next redraw. A null list is ignored and the previous data stays. It does not call
	 * notifyDataSetChanged, so the caller must do that for the list to refresh.
	 */
	public void setData(List<MessageBean> list) {
		if (list == null) {

		} else {
			this.data = list;
			Log.v(TAG, list.toString());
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

		// Row ids are plain positions, so an id points at a different message after setData brings
		// in a new list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (null == convertView) {
			holder = new ViewHolder();
			// Inflating with a null parent means the root layout params of item_convenience are
			// not applied to the row.
			convertView = li.inflate(R.layout.item_convenience, null);
			// 标题
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			holder.tv_miaoshu = (TextView) convertView
					.findViewById(R.id.tv_miaoshu);

			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			// The holder rides on the view's tag so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageBean bean = data.get(position);
		// Captured once per bind and used by the click listener. Until the row is bound again,
		// each tap on an unread row sends another read request.
		final boolean isRead = bean.getIs_read();
		holder.tv_time.setText(bean.getCreate_time() != null ? bean
				.getCreate_time() : "");
		holder.tv_miaoshu.setText(bean.getContent() != null ? bean.getContent()
				: "");

		// Unread text is black and read text is grey (#808080). Both branches set a colour, so a
		// recycled row never keeps the previous message's colour.
		if (!isRead) {
			holder.tv_miaoshu.setTextColor(Color.BLACK);
		} else {
			holder.tv_miaoshu
					.setTextColor(Color.parseColor("#808080"));
		}

		// push_type drives both the heading and icon below and the screen chosen in onClick. For
		// example, type 9 shows 商品消息 with the goods icon and opens GoodsRefundOrderDetailsActivity
		// with refundorderid.
		final int type = bean.getPush_type();
		// A missing item id becomes an empty string, so every extra built from it is non-null.
		final String itemId = bean.getItem_id() != null ? bean.getItem_id() : "";
		final int local_or_global = bean.getLocal_or_global();
		switch (type) {
		case 0:
			holder.tv_name.setText("系统消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_xitong);
			break;
		case 1:
			holder.tv_name.setText("系统消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_xitong);
			break;
		case 2:
			holder.tv_name.setText("系统消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_xitong);
			break;
		case 3:
			holder.tv_name.setText("系统消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_xitong);
			break;
		case 4:
			holder.tv_name.setText("系统消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_xitong);
			break;
		case 5:
			holder.tv_name.setText("系统消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_xitong);
			break;
		case 6:
			holder.tv_name.setText("商品消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_good);
			break;
		case 7:
			holder.tv_name.setText("商品消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_good);
			break;
		case 8:
			holder.tv_name.setText("商品消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_good);
			break;
		case 9:
			holder.tv_name.setText("商品消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_good);
			break;
		case 10:
			holder.tv_name.setText("商品消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_good);
			break;
		case 11:
			holder.tv_name.setText("商家回复");
			holder.iv_img.setImageResource(R.drawable.iv_message_good);
			break;
		case 12:
			holder.tv_name.setText("商家回复");
			holder.iv_img.setImageResource(R.drawable.iv_message_good);
			break;
		case 13:
			holder.tv_name.setText("商家回复");
			holder.iv_img.setImageResource(R.drawable.iv_message_good);
			break;
		case 14:
			holder.tv_name.setText("外卖消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_waimai);
			break;
		case 15:
			holder.tv_name.setText("外卖消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_waimai);
			break;
		case 16:
			holder.tv_name.setText("外卖消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_waimai);
			break;
		case 19:
			holder.tv_name.setText("红包消息");
			holder.iv_img.setImageResource(R.drawable.iv_message_waimai);
			break;
            case 20:
                holder.tv_name.setText("系统消息");
                holder.iv_img.setImageResource(R.drawable.iv_message_xitong);
                break;
            case 21:
                holder.tv_name.setText("商家回复");
                holder.iv_img.setImageResource(R.drawable.iv_message_good);
                break;
            // Types without a case, such as 17 or 18, leave tv_name and iv_img as they were, so a
            // recycled row keeps what the previous message set.
            default:
                break;
		}

		// The listener is replaced on every bind because rows are recycled. It uses the final
		// copies of type, itemId, local_or_global and isRead taken above, so it acts on the message now
		// in this row and not on the one the view held before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
	                // No class is set when no branch below matches, for example types 0 and 20, or
	                // type 5 with local_or_global other than 2, 3 or 4. startActivity then throws,
	                // and the catch below swallows it.
	                Intent _intent = new Intent();
	                if (type == 1) {
	                    _intent.setClass(mContext_, GoodsDetailsActivity.class);
	                    _intent.putExtra("goodsid", itemId);
	                    _intent.putExtra("local_or_global", local_or_global);
	                } else if (type == 2) {
	                    _intent.setClass(mContext_, JsShopDetailsActivity.class);
	                    _intent.putExtra("shop_id", itemId);
	                } else if (type == 3) {
	                    _intent.setClass(mContext_, WaiMaiMainActivity.class);
	                    _intent.putExtra("foodshopid", itemId);
	                } else if (type == 4) {
	                    _intent.setClass(mContext_, GroupGoodsDetailInfoActivity.class);
	                    _intent.putExtra("groupbuygoodsid", itemId);
	                } else if (type == 5) {
	                    // For type 5, local_or_global picks the shop screen: 4 opens the group-buy
	                    // goods shop, 2 the hotel shop, and 3 the shop list page with web_type 3.
	                    if (local_or_global == 4) {
	                        _intent.setClass(mContext_, GuoupGoodsShopDetailInfoActivity.class);
	                        _intent.putExtra("groupbuyshopid", itemId);
	                    } else if (local_or_global == 2) {
	                        _intent.setClass(mContext_, GuoupHotelShopDetailInfoActivity.class);
	                        _intent.putExtra("groupbuyshopid", itemId);
	                    } else if (local_or_global == 3) {
	                        _intent.setClass(mContext_, JsFoodShopListActivity.class);
	                        _intent.putExtra("web_type", 3);
	                        _intent.putExtra("item_id", itemId);
	                    }
	                } else if (type == 6 || type == 7 || type == 8) {
	                    _intent.setClass(mContext_, GoodsOrderDetailsActivity.class);
	                    _intent.putExtra("goodsorderid", itemId);
	                } else if (type == 9 || type == 10) {
	                    _intent.setClass(mContext_,
	                            GoodsRefundOrderDetailsActivity.class);
	                    _intent.putExtra("refundorderid", itemId);
	                } else if (type == 11) {
	                    _intent.setClass(mContext_, GroupbuyOrderDetailsActivity.class);
	                    _intent.putExtra("groupbuyorderid", itemId);
	                } else if (type == 12 || type == 13) {
	                    _intent.setClass(mContext_, GroupbuyReturnMoneyOrderDetailsActivity.class);
	                    _intent.putExtra("orderid", itemId);
	                } else if (type == 14 || type == 15 || type == 16 || type == 17) {
	                    _intent.setClass(mContext_, FoodOrderDetailActivity.class);
	                    _intent.putExtra("foodorderid", itemId);
	                } else if (type == 19) {
	                    _intent.setClass(mContext_, MyHongbaoListActivity.class);
	                    _intent.putExtra("groupbuyorderid", itemId);
	                } else if (type == 21) {
	                	// Chat needs the logged-in user's id, read from the local user database.
	                	// Without a login the intent is rebuilt to open TabsActivity with no
	                	// extras.
	                	if (UserUtil.isLogin(mContext_)) {
	                		_intent.setClass(mContext_, ChatActivity.class);
	                        _intent.putExtra("merchant_id", itemId);
	                        UserDBUtils udb = new UserDBUtils(mContext_);
	                        UserBean	userbean= udb.getDbUserData();
	                        _intent.putExtra("user_id", userbean.getId()+"");
	                        _intent.putExtra("isUser", true);
						}else {
							_intent = new Intent(mContext_,TabsActivity.class);
						}
	                }

	                //设置已经读取,
	                if (!isRead){
	                    GoodsApi.setMessageRead(handler, bean.getId() + "", URLS.SET_MESSAGE_READ);
	                }

	                mContext_.startActivity(_intent);

				} catch (Exception e) {

				}
			}
		});
		holder.tv_miaoshu.setText(bean.getContent() != null ? bean.getContent()
				: "");
		return convertView;
	}

	/**
	 * Holds the row's views, found once at inflation, so a rebind only sets text, colour and
	 * images.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_price;
		TextView tv_time;
		TextView tv_miaoshu;
		ImageView iv_img;
	}

}
