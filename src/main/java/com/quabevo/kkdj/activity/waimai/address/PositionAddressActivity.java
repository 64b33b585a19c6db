/*
 * Loads the user's takeout addresses each time the screen resumes and shows at most the first two.
 * They appear in two ListViews that share one adapter, or an empty-state panel is shown instead.
 * The request sends the stored user's session id and "1" to the address-list URL. Its reply comes
 * back through the handler into handleMsg, with code 8041 for success and 8042 for failure.
 * Tapping the empty-state image runs the request again.
 */
package com.quabevo.kkdj.activity.waimai.address;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.adapter.TakeoutAddressAdapter;
import com.quabevo.kkdj.api.AddressApi;
import com.quabevo.kkdj.bean.TakeoutAddressBean;
import com.quabevo.kkdj.bean.TakeoutAddressBeanResp;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：外卖地址
 */
public class PositionAddressActivity extends BaseActivity implements
		MyTitleViewLeft.BackListener, View.OnClickListener {
	private RelativeLayout list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private ListView lv_lishi_jilu;

	private Context mContext;
	private ListView mAddressLv;
	private UserBean user;
	private String type;
	private List<TakeoutAddressBean> list_takeout;
	private TakeoutAddressAdapter takeoutadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position_arddess_takeout);
		mContext = this;
		// The stored user is loaded once here, and every request made by getData sends this user's
		// session id.
		user = new UserDBUtils(mContext).getDbUserData();
		//获取地址类型
		type = getIntent().getStringExtra("type");

		// findViews must come first because setListeners attaches to the empty-state image that
		// findViews finds.
		findViews();
		setListeners();
		list_takeout = new ArrayList<TakeoutAddressBean>();
		takeoutadapter = new TakeoutAddressAdapter(mContext);
		mAddressLv = (ListView) findViewById(R.id.address_list);
		lv_lishi_jilu=(ListView)findViewById(R.id.lv_lishi_jilu);


	}
	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched again on every resume, so coming back to this screen reloads the
		// addresses.
		getData();
	}

	private void getData() {
		// The reply arrives later in handleMsg, which dismisses this progress dialog first for
		// every message, including failures.
		AddressApi.getTakeoutAddressList(handler, mContext,
				user.getSessionid(),"1",URLS.GET_USER_TAKEOUT_ADDRESS_LIST);
		showProgressDialog();
	}
	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		// A null payload shows a generic failure toast and leaves the views as they were.
		if (msg.obj == null) {
			showToastMsg("请求失败");
		} else {
			switch (msg.what) {
				case 8041:
					// 获取地址列表成功
					TakeoutAddressBeanResp resp_=(TakeoutAddressBeanResp)msg.obj;
					// Only the first two entries are kept. Five addresses give a list of entries 0
					// and 1, and one address gives a single entry.
					if (resp_.getData().size() > 0) {
						list_takeout.clear();
						list_takeout.add(resp_.getData().get(0));
						if (resp_.getData().size() > 1) {
							list_takeout.add(resp_.getData().get(1));
						}

						mAddressLv.setVisibility(View.VISIBLE);
						lv_lishi_jilu.setVisibility(View.VISIBLE);
						list_no_data_lay.setVisibility(View.GONE);
					} else {
						list_no_data_lay.setVisibility(View.VISIBLE);
						mAddressLv.setVisibility(View.GONE);
						lv_lishi_jilu.setVisibility(View.GONE);
						list_no_data_tv.setText("尚无收货地址");
					}
					// Both ListViews get the same adapter and data, so they show the same rows.
					takeoutadapter.setData(list_takeout);
					mAddressLv.setAdapter(takeoutadapter);
					lv_lishi_jilu.setAdapter(takeoutadapter);
					break;
				case 8042:
					// 获取地址列表失败
					showToastMsg(msg.obj.toString());
					list_no_data_lay.setVisibility(View.VISIBLE);
					mAddressLv.setVisibility(View.GONE);
					lv_lishi_jilu.setVisibility(View.GONE);
					list_no_data_tv.setText("尚无收货地址");
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void findViews() {
		mAddressLv = (ListView) findViewById(R.id.address_list);
		lv_lishi_jilu=(ListView)findViewById(R.id.lv_lishi_jilu);
		list_no_data_lay=(RelativeLayout)findViewById(R.id.list_no_data_lay1);
		list_no_data_imv=(ImageView)list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv=(TextView)list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}

	@Override
	protected void setListeners() {
		list_no_data_imv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The left_imv id closes the screen, and the empty-state image works as a retry by calling
		// getData again.
		switch (view.getId()) {
			case R.id.left_imv:
				finish();
				break;
			case R.id.list_no_data_imv:
				getData();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}

}
