/*
 * Shows a paged list of takeout orders filtered by one type string, with pull-to-refresh and
 * load-more. onResume, pull-to-refresh and a tap on the empty-state image all call onRefresh,
 * which resets to page 1. Load-more steps the page forward. Both go through getData, which sends
 * the stored user's session id, the page and the type to FoodApi, with this fragment's handler as
 * the receiver. handleMsg gets message 10036 with a TakeoutOrderListBeanResp, or 10037 for a
 * failed request. cureentPage_ is shared between the request and its reply, so its value when the
 * reply arrives decides whether rows replace the list or are appended to it.
 */
package com.quabevo.kkdj.activity.takeout.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseFragment;
import com.quabevo.kkdj.adapter.TakeoutOrderListAdapter;
import com.quabevo.kkdj.api.FoodApi;
import com.quabevo.kkdj.bean.TakeoutOrderListBean;
import com.quabevo.kkdj.bean.TakeoutOrderListBeanResp;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.LogUtil;
import com.quabevo.kkdj.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明  外卖订单列表
 */
public class TakeoutOrderListFragment extends BaseFragment implements XListView.IXListViewListener{

	private View mView;
	private Context context;
    private XListView listview;
    private List<TakeoutOrderListBean> list;
	private TakeoutOrderListAdapter adapter;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	/**
	 * cureentPage_ holds the page last requested and is read again when the reply arrives;
	 * totalPageCount_ comes from the last response and decides whether load-more is offered.
	 */
	private int cureentPage_ = 1, totalPageCount_ ;
	private String type_,totalCount_ = "";

	private UserBean user =null;
	
	public String getType_() {
		return type_;
	}

	public void setType_(String type_) {
		this.type_ = type_;
	}

	/**
	 * The type is kept only in a field. onSaveInstanceState stores it under "duan_type" and
	 * onCreateView reads it back before the adapter is built, so it survives recreation.
	 */
	public static TakeoutOrderListFragment newInstance(String type){
		TakeoutOrderListFragment f = new TakeoutOrderListFragment();
		f.setType_(type);
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_goods_refund_order_list, null);
		context = getActivity();
		if (savedInstanceState != null) {
			type_ = savedInstanceState.getString("duan_type");
		}

		showProgressDialog();
		findViews();
		setListeners();
		// The fragment owns this list and passes it to the adapter again on every update.
		list = new ArrayList<TakeoutOrderListBean>();
		adapter = new TakeoutOrderListAdapter(context,type_);
		listview.setAdapter(adapter);
		
		return mView;
	}
	@Override
	public void onResume(){
		super.onResume();
	    // Every return to the fragment reloads page 1, so any appended pages are replaced by the
	    // first page.
	    onRefresh();
	}
	private void getData(){
		showProgressDialog();
		// The user is read from the database on each request, so the latest stored session id is
		// sent; the page goes as text, for example 3 becomes "3".
		user=new UserDBUtils(context).getDbUserData();
		FoodApi.getTakeoutOrderList(handler, context, user.getSessionid(), cureentPage_ + "", type_,URLS.GET_TAKEOUT_ORDER_LIST);
	}
	
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a response reports more pages than the current one.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
			}

		});

		list_no_data_imv.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onRefresh();
			}
		});
	}
	
	protected void findViews() {
		mView.findViewById(R.id.top_title).setVisibility(View.GONE);
		listview = (XListView) mView.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) mView.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv  =(TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onRefresh() {
		// The page is reset before the request, so the reply handler treats the result as a
		// replacement rather than an append.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page moves forward before the request; if it fails, the 10037 branch steps it back,
		// for example 2 to 3 and then back to 2.
		cureentPage_ = cureentPage_ + 1;
		getData();
	}
	
	@SuppressWarnings("unchecked")
	protected void handleMsg(Message msg) {

		switch (msg.what) {
		case 10036:
			 dismissProgressDialog();
             listview.stopRefresh();
             listview.stopLoadMore();
			 TakeoutOrderListBeanResp resp = (TakeoutOrderListBeanResp) msg.obj;
			 // Empty data on page 1 shows the empty layout; on a later page nothing is changed and
			 // the rows already loaded stay.
			 if(resp.getData() == null || resp.getData().size() == 0){
					if(cureentPage_==1){
						listview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_tv.setText("尚无该类型的订单");
					}
				}else{
					// Page 1 replaces the whole list, and any later page appends to it.
					if (cureentPage_ == 1 && resp.getData().size() > 0) {
						list.clear();
						list.addAll( resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
	
					if (cureentPage_>1 && resp.getData().size() > 0) {
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
					
					listview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
				}
				
				totalCount_ = resp.getTotal_count() + "";
				totalPageCount_ = resp.getTotal_page_count();
				// If total_page_count is 3, page 3 turns load-more off and page 2 turns it on; a
				// count of 0 on page 1 also turns it off, since 1 >= 0.
				if(cureentPage_>=totalPageCount_){
					listview.setPullLoadEnable(false);
				}else{
					listview.setPullLoadEnable(true);
				}
					
                 
			break;
		case 10037:
            dismissProgressDialog();
            listview.stopRefresh();
            listview.stopLoadMore();
            // A failure on a later page keeps the rows already loaded, and the next load-more asks
            // for that page again. Only a page-1 failure clears the list.
            if(cureentPage_==1){
				list.clear();
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.order_no_data);
				list_no_data_tv.setText("尚无该类型的订单");
			}else{
				cureentPage_--;
			}
			break;
		default:
			break;
		}
	}
	
	public void onSaveInstanceState(Bundle outState) {
		LogUtil.showPrint("fragment sava instance:");
		outState.putString("duan_type", type_);
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		LogUtil.showPrint("fragment  onViewStateRestored instance");
		if (savedInstanceState != null) {
			type_ = savedInstanceState.getString("duan_type");
			
			// After recreation, page 1 is reloaded with the restored type.
			onRefresh();

		}
		super.onViewStateRestored(savedInstanceState);
	}
}
