/*
 * Keeps the user's takeout address list in step with the server. The list field is handed to the
 * adapter once and then only cleared and refilled, so the adapter always sees the same object.
 * Every onResume, and every successful save, delete or default change, calls getData to reload it.
 * Taps, the long-press menu and the add button all lead to a server request whose reply arrives in
 * handleMsg, which closes the progress dialog first. One AlertDialog form, built in showForm,
 * serves both adding and editing.
 */
package com.quabevo.kkdj.activity.account.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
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
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's takeout addresses: add, edit, delete and set the default. Started with "isBack" true
 * (MakeOrderActivity), a tap on an address returns it: result code 12 with the TakeoutAddressBean
 * as "addr". Otherwise (my account) a tap edits it. A long press offers delete and set default.
 */
public class AddressActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private MyTitleViewLeft mMyTitleViewLeft;
	private ListView lv_address;
	private TextView tv_no_address;
	private TakeoutAddressAdapter adapter;
	/**
	 * Shared with the adapter by reference: change its contents, never the field, or the adapter
	 * keeps showing the old list.
	 */
	private List<TakeoutAddressBean> list = new ArrayList<TakeoutAddressBean>();
	/**
	 * Read once in onCreate and used for every session id below, so a stored user is required.
	 */
	private UserBean user;
	private boolean isBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		isBack = getIntent().getBooleanExtra("isBack", false);
		user = new UserDBUtils(this).getDbUserData();
		findViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first load also comes through here, as onResume follows onCreate; returning from
		// another screen reloads too.
		getData();
	}

	private void getData() {
		showProgressDialog();
		AddressApi.getTakeoutAddressList(handler, this, user.getSessionid(), "1",
				URLS.GET_USER_TAKEOUT_ADDRESS_LIST);
	}

	@Override
	protected void findViews() {
		mMyTitleViewLeft = (MyTitleViewLeft) findViewById(R.id.top_title);
		mMyTitleViewLeft.setBackListener(this);
		// isBack must be read before findViews because the title depends on it, which is why
		// onCreate reads it first.
		mMyTitleViewLeft.setLeftText(isBack ? "选择收货地址" : "收货地址");
		lv_address = (ListView) findViewById(R.id.lv_address);
		tv_no_address = (TextView) findViewById(R.id.tv_no_address);
		adapter = new TakeoutAddressAdapter(this);
		adapter.setData(list);
		lv_address.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.btn_add_address).setOnClickListener(this);
		lv_address.setOnItemClickListener(this);
		lv_address.setOnItemLongClickListener(this);
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 8041:// 地址列表
			// Cleared before refilling, so when the server sends null data the list ends empty
			// instead of stale, and tv_no_address shows.
			list.clear();
			List<TakeoutAddressBean> data = ((TakeoutAddressBeanResp) msg.obj).getData();
			if (data != null) {
				list.addAll(data);
			}
			adapter.notifyDataSetChanged();
			tv_no_address.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			lv_address.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
			break;
		// On a successful save, a fixed text is toasted instead of msg.obj, then the list is
		// reloaded.
		case 8043:// 保存成功
			showToastMsg("保存成功");
			getData();
			break;
		case 8045:// 删除成功
		case 8047:// 设为默认成功
			showToastMsg(msg.obj.toString());
			getData();
			break;
		// These codes only toast; the list is left as it was.
		case 8042:
		case 8044:
		case 8046:
		case 8048:
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TakeoutAddressBean bean = list.get(position);
		if (isBack) {
			Intent data = new Intent();
			data.putExtra("addr", bean);
			setResult(12, data);
			finish();
		} else {
			showForm(bean);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Final so the dialog callback acts on the row that was pressed.
		final TakeoutAddressBean bean = list.get(position);
		new AlertDialog.Builder(this).setItems(new String[] { "修改", "删除", "设为默认" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the chosen menu item: 0 edits, 1 deletes, 2 sets
						// the default.
						if (which == 0) {
							showForm(bean);
						} else if (which == 1) {
							confirmDelete(bean);
						} else {
							showProgressDialog();
							AddressApi.setDefaultTakeoutAddress(handler, AddressActivity.this,
									user.getSessionid(), bean.getId() + "", URLS.SET_DEFAULT_TAKEOUT_ADDRESS);
						}
					}
				}).show();
		// Returning true consumes the long press, so onItemClick does not fire as well.
		return true;
	}

	private void confirmDelete(final TakeoutAddressBean bean) {
		// Deletion needs a second confirmation; the cancel button has no listener and only closes
		// the dialog.
		new AlertDialog.Builder(this).setMessage("确定删除该收货地址吗？")
				.setNegativeButton("取消", null)
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog();
						AddressApi.deleteTakeoutAddress(handler, AddressActivity.this, user.getSessionid(),
								bean.getId() + "", URLS.DELETE_TAKEOUT_ADDRESS);
					}
				}).show();
	}

	/** The address form; bean null adds a new address, otherwise it changes that one. */
	private void showForm(final TakeoutAddressBean bean) {
		View form = getLayoutInflater().inflate(R.layout.dialog_takeout_address, null);
		final EditText et_name = (EditText) form.findViewById(R.id.et_addr_name);
		final EditText et_phone = (EditText) form.findViewById(R.id.et_addr_phone);
		final EditText et_address = (EditText) form.findViewById(R.id.et_addr_address);
		final EditText et_house_number = (EditText) form.findViewById(R.id.et_addr_house_number);
		if (bean != null) {
			et_name.setText(bean.getName());
			et_phone.setText(bean.getPhone());
			et_address.setText(bean.getAddress());
			et_house_number.setText(bean.getHouse_number());
		}
		// The positive button is created with a null listener, which would just close the dialog;
		// the real handler is attached after show.
		final AlertDialog dlg = new AlertDialog.Builder(this).setTitle(bean == null ? "新增收货地址" : "修改收货地址")
				.setView(form).setNegativeButton("取消", null).setPositiveButton("保存", null).create();
		dlg.show();
		// Set after show so that a form with a mistake stays open.
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = et_name.getText().toString().trim();
				String phone = et_phone.getText().toString().trim();
				String address = et_address.getText().toString().trim();
				String house_number = et_house_number.getText().toString().trim();
				// The checks run in order and stop at the first failure: name, then phone format
				// via isMobiPhoneNum, then address. The house number may be left empty.
				if (StringUtil.isNullOrEmpty(name)) {
					showToastMsg("请填写收货人姓名");
				} else if (!StringUtil.isMobiPhoneNum(phone)) {
					showToastMsg("请填写正确的手机号");
				} else if (StringUtil.isNullOrEmpty(address)) {
					showToastMsg("请填写收货地址");
				} else {
					// Only a valid form closes the dialog; the reply comes to handleMsg, where
					// 8043 reloads the list.
					dlg.dismiss();
					showProgressDialog();
					// A null id asks for a new address; otherwise the edited bean's id is sent as
					// a string.
					AddressApi.saveTakeoutAddress(handler, AddressActivity.this, user.getSessionid(),
							bean == null ? null : bean.getId() + "", name, phone, address, house_number,
							URLS.ADD_OR_UPDATE_TAKEOUT_ADDRESS);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add_address) {
			showForm(null);
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
