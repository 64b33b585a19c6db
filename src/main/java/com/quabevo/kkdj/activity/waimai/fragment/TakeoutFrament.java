/*
 * Loads one shop's menu and keeps a shopping cart over it. onCreateView wires up the list and the
 * cart bar, then requests the menu and the delivery-fee parameter. handleMsg fills foods from the
 * menu reply, resets the cart, may add a food chosen by the host activity, and redraws. Counts
 * live on the FoodBean objects themselves, and the row steppers, the cart popup messages and
 * clearCart all change num, so refreshCart only has to sum the cart. The ready bar sends the cart
 * and the shop's order terms to the order page, which signals back through a stored preference.
 */
package com.quabevo.kkdj.activity.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quabevo.kkdj.PreferencesManager;
import com.quabevo.kkdj.R;
import com.quabevo.kkdj.URLS;
import com.quabevo.kkdj.activity.BaseFragment;
import com.quabevo.kkdj.activity.account.LoginActivity;
import com.quabevo.kkdj.activity.waimai.order.MakeOrderActivity;
import com.quabevo.kkdj.adapter.DataAdapter;
import com.quabevo.kkdj.api.FoodApi;
import com.quabevo.kkdj.api.UserApi;
import com.quabevo.kkdj.bean.CommonParameterBean;
import com.quabevo.kkdj.bean.FoodBean;
import com.quabevo.kkdj.bean.FoodShopGoods;
import com.quabevo.kkdj.bean.TakeOutFoods;
import com.quabevo.kkdj.popwin.ShoppingCartGoodsListPop;
import com.quabevo.kkdj.util.ImageTools;
import com.quabevo.kkdj.util.StringUtil;
import com.quabevo.kkdj.util.UIUtil;
import com.quabevo.kkdj.util.UserUtil;
import com.quabevo.kkdj.widget.NumberView1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 外卖主页面，点餐：the shop's foods with a count stepper per row, and the cart bar (count, total,
 * the shop's minimum order). The cart holds the menu's own FoodBeans whose num is above 0, so the
 * rows and the cart always show the same counts.
 */
public class TakeoutFrament extends BaseFragment implements View.OnClickListener {

	private int shopId;
	private View layoutView;
	private ListView lv_food;
	private View shopping_cart_lay;
	private TextView mGoodsNum, mBottomLeftTxt, mBottomRightTxt;
	/**
	 * The menu in the order the server sent it; the adapter reads this same list.
	 */
	private final List<FoodBean> foods = new ArrayList<FoodBean>();
	/**
	 * Holds the beans of foods whose num is above 0, in the order they were added; these are the
	 * same objects as in foods.
	 */
	private final List<FoodBean> cart = new ArrayList<FoodBean>();
	private FoodAdapter adapter;
	private FoodShopGoods shopGoods;
	/** The delivery fee passed to the order page: the console's parameter "8", as on a food's page. */
	private double ship_free = 0;
	/**
	 * Prices show two fixed decimals, so 8 becomes "8.00".
	 */
	private final DecimalFormat df = new DecimalFormat("######0.00");

	/** type is the list's kind (0, the shop's menu, is the only one); shopId the shop's id. */
	public static Fragment newInstance(int type, int shopId) {
		TakeoutFrament fragment = new TakeoutFrament();
		Bundle args = new Bundle();
		args.putInt("shop_id", shopId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		shopId = getArguments().getInt("shop_id");
		layoutView = inflater.inflate(R.layout.fragment_takeout_food, container, false);
		lv_food = (ListView) layoutView.findViewById(R.id.lv_food);
		lv_food.setEmptyView(layoutView.findViewById(R.id.tv_food_empty));
		shopping_cart_lay = layoutView.findViewById(R.id.shopping_cart_lay);
		mGoodsNum = (TextView) layoutView.findViewById(R.id.goods_takeout_num);
		mBottomLeftTxt = (TextView) layoutView.findViewById(R.id.bottom_takeout_left_txt);
		mBottomRightTxt = (TextView) layoutView.findViewById(R.id.bottom_takeout_right_txt);
		adapter = new FoodAdapter();
		lv_food.setAdapter(adapter);
		lv_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FoodBean food = foods.get(position);
				Intent intent = new Intent(getActivity(), TakeoutGoodsDetailInfoActivity.class);
				intent.putExtra("groupbuyorder", food);
				intent.putExtra("groupbuyorderid", food.getId());
				startActivity(intent);
			}
		});
		shopping_cart_lay.setOnClickListener(this);
		mBottomRightTxt.setOnClickListener(this);
		// Draws the empty cart with a minimum of 0 until the menu reply supplies the shop's limit.
		refreshCart();

		showProgressDialog();
		FoodApi.getFoodList(handler, getActivity(), shopId + "", URLS.GET_FOOD_LIST);
		// Asks for parameter "8"; its reply (100103) sets ship_free.
		UserApi.getCommonParams(handler, getActivity(), "8", URLS.GET_COMMON_PARAMENT);
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The order page stores "foods" = "1" once an order is placed: that order took the cart.
		PreferencesManager manager = PreferencesManager.getInstance();
		// The flag is reset before clearing, so the cart is emptied once for each placed order.
		if ("1".equals(manager.getString("foods", "0"))) {
			manager.putString("foods", "0");
			clearCart();
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10113:// 菜品列表
			dismissProgressDialog();
			shopGoods = (FoodShopGoods) msg.obj;
			foods.clear();
			// A new menu brings new beans that old cart entries would not match, so the cart
			// starts empty.
			cart.clear();
			if (shopGoods != null && shopGoods.getFoods() != null) {
				for (FoodBean food : shopGoods.getFoods()) {
					// Each bean also carries the shop's minimum order, copied from the menu reply.
					food.setFoodName(food.getName());
					food.setStart_ship_limit(shopGoods.getStart_ship_limit());
					foods.add(food);
				}
			}
			addNewFood();
			adapter.notifyDataSetChanged();
			refreshCart();
			break;
		case 10114:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case 100103:// 配送费
			CommonParameterBean bean = (CommonParameterBean) msg.obj;
			// The parameter's content is a number in text; a non-numeric value throws
			// NumberFormatException here.
			ship_free = Double.parseDouble(bean.getContent());
			break;
		case 10117:// 购物车里改了数量: obj is the index in cart, arg1 the new count
			// The popup works on this same cart list, so the index points at the bean shared with
			// the menu row, and setting num here also updates that row.
			FoodBean food = cart.get((Integer) msg.obj);
			food.setNum(msg.arg1);
			if (msg.arg1 == 0) {
				cart.remove(food);
			}
			adapter.notifyDataSetChanged();
			refreshCart();
			break;
		case 8036:// 清空购物车
			clearCart();
			break;
		}
	}

	/**
	 * The shop page may be opened with a food to order ("newFood"): it goes into the cart once,
	 * when the menu first arrives, if that food is on this shop's menu.
	 */
	private void addNewFood() {
		WaiMaiMainActivity main = (WaiMaiMainActivity) getActivity();
		FoodBean newFood = main.getAddNewFood();
		// The flag is set before the search, even when the food is not on this menu, so the search
		// is never tried again.
		if (newFood == null || main.isIs_showed()) {
			return;
		}
		main.setIs_showed(true);
		for (FoodBean food : foods) {
			// Matching is by id because newFood is a separate bean from the menu's own.
			if (food.getId().equals(newFood.getId())) {
				food.setNum(food.getNum() + 1);
				cart.add(food);
				break;
			}
		}
	}

	private void clearCart() {
		// Zeroes the beans first; they are also the menu rows' beans, so the steppers reset too.
		for (FoodBean food : cart) {
			food.setNum(0);
		}
		cart.clear();
		adapter.notifyDataSetChanged();
		refreshCart();
	}

	/** A row's stepper changed: the food joins the cart at its first unit and leaves it at 0. */
	private void onFoodNumChange(FoodBean food, int num) {
		food.setNum(num);
		if (num == 0) {
			cart.remove(food);
		} else if (!cart.contains(food)) {
			cart.add(food);
		}
		refreshCart();
	}

	private int getTotalNum() {
		int num = 0;
		for (FoodBean food : cart) {
			num += food.getNum();
		}
		return num;
	}

	private float getTotalPrice() {
		float total = 0;
		for (FoodBean food : cart) {
			// For example, two units at 12.5 plus one at 3 give 28.0.
			total += food.getPrice() * food.getNum();
		}
		return total;
	}

	/** The cart bar, in the same three states as on a food's page: empty, below the minimum, ready. */
	private void refreshCart() {
		int num = getTotalNum();
		float total = getTotalPrice();
		double limit = shopGoods != null ? shopGoods.getStart_ship_limit() : 0;
		mGoodsNum.setText(num + "");
		mGoodsNum.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
		if (num == 0) {
			mBottomLeftTxt.setText("购物车是空的");
			mBottomRightTxt.setText(df.format(limit) + "元起送");
			mBottomRightTxt.setBackgroundResource(R.color.takeout_bg);
			mBottomRightTxt.setTextColor(0xFF666666);
			mBottomRightTxt.setClickable(false);
		} else if (total < limit) {
			mBottomLeftTxt.setText("￥" + df.format(total) + "元");
			mBottomRightTxt.setText("还差" + df.format(limit - total) + "元起送");
			mBottomRightTxt.setBackgroundResource(R.color.takeout_bg);
			mBottomRightTxt.setTextColor(0xFF666666);
			mBottomRightTxt.setClickable(false);
		} else {
			mBottomLeftTxt.setText("￥" + df.format(total) + "元");
			mBottomRightTxt.setText("确定下单");
			mBottomRightTxt.setBackgroundResource(R.color.seller_bg_green);
			mBottomRightTxt.setTextColor(0xFFFFFFFF);
			mBottomRightTxt.setClickable(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopping_cart_lay:
			// The popup opens only when something is in the cart; it gets this handler and the
			// cart list itself.
			if (cart.size() > 0) {
				ShoppingCartGoodsListPop pop = new ShoppingCartGoodsListPop(getActivity(), handler, cart, "购物车");
				pop.showAsDropDown(shopping_cart_lay, 0, UIUtil.dip2px(getActivity(), 1));
				pop.setOutsideTouchable(true);
				pop.update();
			}
			break;
		case R.id.bottom_takeout_right_txt:
			// Login comes first; the cart stays as it is, so the user can press again after
			// signing in.
			if (!UserUtil.isLogin(getActivity())) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else if (cart.size() > 0 && shopGoods != null && shopGoods.getShop_bean() != null) {
				TakeOutFoods.ShopBean shop = shopGoods.getShop_bean();
				Intent intent = new Intent(getActivity(), MakeOrderActivity.class);
				// A new list of the cart's beans, so later adds or removes here do not change what
				// was passed.
				intent.putExtra("list", new ArrayList<FoodBean>(cart));
				intent.putExtra("limit", shop.getLimit());
				intent.putExtra("is_fu", shop.getIs_fu());
				intent.putExtra("shop_id", shopId + "");
				// ship_free is still 0 if the fee parameter has not arrived yet.
				intent.putExtra("ship_free", ship_free);
				intent.putExtra("box_free", shop.getBox_fee());
				intent.putExtra("cut_free", shop.getCut());
				intent.putExtra("is_piao", shop.getIs_piao());
				intent.putExtra("limit1", shop.getLimit1());
				intent.putExtra("limit2", shop.getLimit2());
				intent.putExtra("cut1", shop.getCut1());
				intent.putExtra("cut2", shop.getCut2());
				startActivity(intent);
			}
			break;
		}
	}

	private class FoodAdapter extends DataAdapter<FoodBean> {

		FoodAdapter() {
			super(getActivity());
			setData(foods);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_takeout_food, parent, false);
			}
			final FoodBean food = foods.get(position);
			ImageView icon = (ImageView) convertView.findViewById(R.id.iv_food_icon);
			String img = !StringUtil.isNullOrEmpty(food.getIcon()) ? food.getIcon() : StringUtil.getImageFirst(food.getImage());
			ImageLoader.getInstance().displayImage(img, icon, ImageTools.getDefaultOptions());
			((TextView) convertView.findViewById(R.id.tv_food_name)).setText(food.getName());
			((TextView) convertView.findViewById(R.id.tv_food_sell)).setText("已售" + food.getSell_number() + "份");
			((TextView) convertView.findViewById(R.id.tv_food_price)).setText("￥" + df.format(food.getPrice()));
			NumberView1 number = (NumberView1) convertView.findViewById(R.id.nv_food_num);
			// The stepper takes the bean's count, so a recycled row shows the count of the food it
			// now holds.
			number.setNum(food.getNum());
			// A new listener is set on each bind, which ties a recycled stepper to the current
			// food rather than the one it showed before.
			number.setOnNumberChangeListener(new NumberView1.OnNumberChangeListener() {
				@Override
				public void onChange(int num) {
					onFoodNumChange(food, num);
				}
			});
			return convertView;
		}
	}
}
