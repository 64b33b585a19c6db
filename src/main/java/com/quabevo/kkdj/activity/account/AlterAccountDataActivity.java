/*
 * Edits the signed-in user's nickname and avatar. onCreate reads the stored user and shows its
 * nickname and avatar, or a default image when there is none. Tapping the avatar goes through the
 * base picture chooser, whose saveFile override here turns the picture into header. Save sends the
 * session, the trimmed nickname and header to the server. Reply 7017 copies the returned values
 * into the stored user; 7018 shows the error. The area row opens the region picker.
 */
package com.quabevo.kkdj.activity.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseActivity;
import com.quabevo.kkdj.activity.account.address.Region_Sheng_Activity;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.UserBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.util.FileUtil;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.widget.MyTitleViewLeft;

import java.io.IOException;

/**
 * @Description 个人资料: the nickname and avatar, saved to the server and then to the local user; the
 * area row opens the region picker, which stores the chosen district in "areaName".
 */
public class AlterAccountDataActivity extends BaseActivity implements MyTitleViewLeft.BackListener,
		View.OnClickListener {
	private ImageView iv_header;
	private EditText et_nickname;
	private TextView tv_area;
	private UserBean user;
	/** The new avatar as a data URI, or "" to keep the current one. */
	private String header = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_account_data);
		user = new UserDBUtils(this).getDbUserData();
		findViews();
		setListeners();
		et_nickname.setText(user.getNickname());
		if (StringUtil.isNullOrEmpty(user.getHeader())) {
			iv_header.setImageResource(R.drawable.default_head_img);
		} else {
			ImageLoader.getInstance().displayImage(user.getHeader(), iv_header);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read in onResume because the region picker writes "areaName" while this screen is
		// paused, so the new district shows on return.
		tv_area.setText("所在地区：" + PreferencesManager.getInstance().getString("areaName", "未选择"));
	}

	@Override
	protected void findViews() {
		MyTitleViewLeft title = (MyTitleViewLeft) findViewById(R.id.top_title);
		title.setBackListener(this);
		title.setLeftText("个人资料");
		iv_header = (ImageView) findViewById(R.id.iv_header);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		tv_area = (TextView) findViewById(R.id.tv_area);
	}

	@Override
	protected void setListeners() {
		iv_header.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header:
			showImgDialogNoCrop();
			break;
		case R.id.tv_area:
			jumpToPage(Region_Sheng_Activity.class);
			break;
		case R.id.btn_save:
			String nickname = et_nickname.getText().toString().trim();
			// The nickname is trimmed first, so one made only of spaces is rejected without a
			// request.
			if (StringUtil.isNullOrEmpty(nickname)) {
				showToastMsg("请输入昵称");
				break;
			}
			showProgressDialog();
			// header is still "" when no new picture was chosen.
			UserApi.updateUser(handler, this, user.getSessionid(), nickname, header, URLS.UPDATA_USER);
			break;
		}
	}

	/** The chosen picture becomes the avatar shown here and sent with the next save. */
	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// The base class writes the JPEG first; if that throws, header and the shown image stay
		// unchanged.
		super.saveFile(bm, fileName);
		header = "data:png;base64," + FileUtil.Bitmap2StrByBase64(bm);
		iv_header.setImageBitmap(bm);
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		case 7017:// 保存成功
			UserBean saved = (UserBean) msg.obj;
			user.setNickname(saved.getNickname());
			// The stored user takes the server's returned nickname and avatar, not the typed
			// values.
			new UserDBUtils(this).userCreateUpdateImg(false, user, saved.getHeader());
			showToastMsg("保存成功");
			finish();
			break;
		case 7018:
			showToastMsgLong(msg.obj.toString());
			break;
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}
}
