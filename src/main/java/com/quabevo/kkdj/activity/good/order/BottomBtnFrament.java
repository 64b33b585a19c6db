package com.quabevo.kkdj.activity.good.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseFragment;
import com.quabevo.kkdj.api.GoodsApi;
import com.quabevo.kkdj.bean.GoodsBean;
import com.quabevo.kkdj.db.UserDBUtils;
import com.quabevo.kkdj.popwin.GoodsStandardPopupWindow;
import com.quabevo.kkdj.util.UserUtil;

/**
 * The bottom bar of a goods item: 加入购物车 puts the item, with the spec and number chosen for it in
 * GoodsStandardPopupWindow (one piece when none was), in the signed-in user's cart (the sign-in
 * screen first when signed out). An item with specs and none chosen for it opens the spec picker,
 * which reports to the screen's handler.
 */
public class BottomBtnFrament extends BaseFragment {
	private int from;
	private String goodsid;
	private Handler detailHandler;
	private int local_or_global;
	private GoodsBean goods;

	/** from is the screen (2: the goods detail), handler that screen's, local_or_global the scope. */
	public static BottomBtnFrament newInstance(int from, String goodsid, Handler handler, int local_or_global) {
		BottomBtnFrament frag = new BottomBtnFrament();
		frag.from = from;
		frag.goodsid = goodsid;
		frag.detailHandler = handler;
		frag.local_or_global = local_or_global;
		return frag;
	}

	/** The item once its details arrive; until then the button does nothing. */
	public void setGoods(GoodsBean goods) {
		this.goods = goods;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods_bottom_btn, container, false);
		view.findViewById(R.id.btn_add_cart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addToCart();
			}
		});
		return view;
	}

	private void addToCart() {
		if (!UserUtil.isLogin(getActivity())) {
			UserUtil.jumpToLogin(getActivity());
			return;
		}
		if (goods == null) {
			return;
		}
		PreferencesManager prefs = PreferencesManager.getInstance();
		boolean chosen = goods.getId().equals(prefs.getString("stands_or", ""));
		if (goods.getStandards() != null && !chosen) {
			new GoodsStandardPopupWindow(getActivity(), detailHandler, goods, from, local_or_global)
					.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			return;
		}
		showProgressDialog();
		GoodsApi.addGoodsToCart(handler, getActivity(), new UserDBUtils(getActivity()).getDbUserData().getSessionid(),
				goodsid, chosen ? prefs.getString("stands_number", "1") : "1", chosen ? prefs.getString("standerValue", null) : null,
				local_or_global + "", URLS.CART_ADD_GOODS);
	}

	@Override
	protected void handleMsg(Message msg) {
		dismissProgressDialog();
		showToastMsg(msg.obj.toString());
	}
}
