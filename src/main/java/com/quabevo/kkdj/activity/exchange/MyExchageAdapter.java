/*
 * Adapter for a list of the user's points exchange records, each row showing the goods image,
 * name, exchange time, points cost and a status label. setData replaces the backing list, and
 * getCount, getItem and getView all read that shared list. getView reuses rows through a
 * ViewHolder kept in the view tag, fills every field on each bind, and attaches a click that opens
 * ExchangeDetailActivity for that record.
 */
package com.quabevo.kkdj.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.bean.ExchangeBean;
import com.quabevo.kkdj.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MyExchageAdapter extends BaseAdapter{
    
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 until setData supplies records.
     */
    private List<ExchangeBean> data = new ArrayList<ExchangeBean>();
    /**
     * One set of display options is shared by every row; images are cached in memory only and show
     * normal_loadfail while loading or on failure.
     */
    DisplayImageOptions options;
    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder
    {
        ImageView mGoodsImv;
        private TextView  mGoodsName;
        private TextView mDuihuantime;
        private TextView mPointValue;
        private TextView mDuihuanTxt;
    }
    public MyExchageAdapter(Context context)
    {
        mContext = context;
        inflater = LayoutInflater.from(context);
        
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.normal_loadfail) // 设置图片在下载期间显示的图片
        .showImageForEmptyUri(R.drawable.normal_loadfail)// 设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.normal_loadfail) // 设置图片加载或解码过程中发生错误显示的图片
        .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
        .cacheOnDisc(false)// 设置下载的图片是否缓存在SD卡中
        .considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
        .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
        .delayBeforeLoading(100)// 下载前的延迟时间
        .imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
        .build();// 构建完成
    }
    
    /**
     * A null argument is ignored and the previous list kept. The list is stored as given, and
     * nothing here calls notifyDataSetChanged, so callers must refresh the list view themselves.
     */
    public void setData(List<ExchangeBean> data){
        if(data != null){
            this.data = data;
        }
    }
    
    @Override
    public int getCount()
    {
        return data.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the item id.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A null convertView means no row is being recycled, so one is inflated and its holder
        // stored in the tag; otherwise the holder comes back from the tag.
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_exchage_my_list, null);
            holder.mGoodsImv = (ImageView)convertView.findViewById(R.id.point_duihuan_goods_imv);
            holder.mGoodsName = (TextView)convertView.findViewById(R.id.seller_name);
            holder.mDuihuantime = (TextView)convertView.findViewById(R.id.duihuan_time);
            holder.mPointValue = (TextView)convertView.findViewById(R.id.point_value);
            holder.mDuihuanTxt = (TextView)convertView.findViewById(R.id.duihuan_txt);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        ExchangeBean tag = data.get(position);  
        String image = "";
        if(tag.getImages() != null){
            // Images holds several URLs joined by semicolons, and only the first is shown; for
            // "a.jpg;b.jpg" the row loads "a.jpg".
            image = tag.getImages().split(";")[0];
        }
        ImageLoader.getInstance().displayImage(image, holder.mGoodsImv, options);
        
        BaseActivity.setTextData(holder.mGoodsName, tag.getName());
        if(!StringUtil.isNullOrEmpty(tag.getCreate_time()))
        {
            // Both branches set the text, so a recycled row never keeps the previous record's
            // time; the same holds for the points text below.
            holder.mDuihuantime.setText("兑换时间：" + BaseActivity.setTime(tag.getCreate_time()));
        }else{
            holder.mDuihuantime.setText("");
        }
        if(!StringUtil.isNullOrEmpty(tag.getPrice()))
        {
            holder.mPointValue.setText(tag.getPrice() + "积分");
        }else{
            holder.mPointValue.setText("");
        }
        
        // Status "1" offers claiming and "2" or "3" shows as exchanged. Any other status shows
        // neither text nor background.
        holder.mDuihuanTxt.setText("");
        // Clearing the background first keeps a recycled row from showing the last record's status
        // background.
        holder.mDuihuanTxt.setBackgroundResource(0);
        if(!StringUtil.isNullOrEmpty(tag.getStatus())){
            if("1".equals(tag.getStatus()))
            {
                holder.mDuihuanTxt.setText("去领取");
                holder.mDuihuanTxt.setBackgroundResource(R.drawable.btn_red);
            }else if("2".equals(tag.getStatus()) || "3".equals(tag.getStatus()))
            {
                holder.mDuihuanTxt.setText("已兑换");
                holder.mDuihuanTxt.setBackgroundResource(R.drawable.changed_already_img);
            }
        }
      
        
        // A new listener is set on every bind and replaces the one a recycled row had. It reads
        // data at click time, so it uses whichever list is current then.
        convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(mContext,ExchangeDetailActivity.class);
                    intent.putExtra("orderId", data.get(position).getId());
                    intent.putExtra("exchangeId", data.get(position).getExchange_id());
                    intent.putExtra("type", "我的积分兑换");
                    mContext.startActivity(intent);
                }
            });
        return convertView;
    }
    
}
