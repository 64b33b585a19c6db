/*
 * Renders chat-list rows for a list of FoodShop entries, each showing a date, a name, a content
 * line and a logo image loaded through Picasso, and opens ChatActivity when a row is tapped. The
 * signed-in user is read from the local database once, in the constructor, and every row's tap
 * sends that user's id along with the row's shop id. The owner hands in rows with setData and must
 * call notifyDataSetChanged itself for the list to redraw.
 */
package com.quabevo.kkdj.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.bean.FoodShop;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserChatAdpater extends BaseAdapter {
	private LayoutInflater inflater;
    private List<FoodShop> list;
    private Handler handler;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Read once at construction, so every row's click passes this same user's id.
     */
    UserBean user;

    public UserChatAdpater(Context context,Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.context=context;
        // Starts empty, so getCount returns 0 until setData supplies rows.
        list = new ArrayList<FoodShop>();
        imageLoader = ImageLoader.getInstance();
        user = new UserDBUtils(context).getDbUserData();
    }

    /**
     * 设置数据
     * @param list
     */
    public void setData(List<FoodShop> list){
        // A null argument keeps the current rows; otherwise the caller's list is stored by
        // reference, so the caller's later edits show up after notifyDataSetChanged.
        if(null != list){
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and looks up the child views only when no recycled row is offered, and caches
        // them in the tag for reuse.
        if(null == convertView){
            convertView = inflater.inflate(R.layout.item_list_chat, null);
            holder = new ViewHolder();
            holder.rl_chat_main = (RelativeLayout) convertView.findViewById(R.id.rl_chat_main);
            holder.tv_day_chat  = (TextView) convertView.findViewById(R.id.tv_day_chat);
            holder.tv_name_chat = (TextView) convertView.findViewById(R.id.tv_name_chat);
            holder.tv_account_chat  = (TextView) convertView.findViewById(R.id.tv_account_chat);
            holder.tv_time_chat = (TextView) convertView.findViewById(R.id.tv_time_chat);
            holder.iv_shop_chat_messge_img	= (ImageView) convertView.findViewById(R.id.iv_shop_chat_messge_img);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final FoodShop shop = this.list.get(i);
        if(shop.getConsult_time()!=null){
        	// Requires consult_time to have at least 10 characters and shows only its first 10.
        	String date = shop.getConsult_time().substring(0, 10);
        	holder.tv_day_chat.setText(date);
        }else{
        	// Cleared so a recycled row does not keep the previous position's date.
        	holder.tv_day_chat.setText("");
        }
        // A null name falls back to a fixed anonymous-user label and null content to an empty
        // string, again so recycled rows are overwritten.
        holder.tv_name_chat.setText(shop.getName()!=null?shop.getName():"匿名用户");
        holder.tv_account_chat.setText(shop.getContent()!=null?shop.getContent():"");
        if (shop.getLogo()!=null) {
        	// Every ';' is removed before loading, e.g. "a;b;" becomes "ab"; otherwise both
        	// branches use the same placeholder, error image and 270x270 resize.
        	if(shop.getLogo().contains(";")){
        		String img=shop.getLogo().replace(";", "");
        		Picasso.with(context).load(img).placeholder(R.drawable.normal_loading).error(R.drawable.normal_loadfail).resize(270,270).into(holder.iv_shop_chat_messge_img);
        	}else{
        		Picasso.with(context).load(shop.getLogo()).placeholder(R.drawable.normal_loading).error(R.drawable.normal_loadfail).resize(270,270).into(holder.iv_shop_chat_messge_img);
        	}
		}else{
			// Also overwrites any image left on a recycled row from an earlier position, and drops
			// that position's logo load if it is still pending.
			Picasso.with(context).cancelRequest(holder.iv_shop_chat_messge_img);
			holder.iv_shop_chat_messge_img.setImageResource(R.drawable.normal_loading);
		}
        // Set again on every bind so the click uses this position's shop; shop is final so the
        // listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent intent=new Intent(context, ChatActivity.class);
        		intent.putExtra("isUser", true);
        		// Both ids go to ChatActivity as strings, built by appending "" to the numeric
        		// values.
        		intent.putExtra("user_id", user.getId()+"");
        		intent.putExtra("merchant_id", shop.getId()+"");
        		context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the child views found at inflation, stored in the row's tag so recycled rows skip
     * findViewById.
     */
    private class ViewHolder{
        public RelativeLayout rl_chat_main;
        public TextView tv_day_chat;
        public TextView tv_name_chat;
        public TextView tv_account_chat;
        public TextView tv_time_chat;
        public ImageView	iv_shop_chat_messge_img; 
    }
}
