package com.quabevo.kkdj.activity.good.js;

import android.app.Activity;
import android.os.Handler;

/**
 * The goods list screen. Nothing starts it; the cart icons of the goods screens only tell it to
 * close (10123, arg1 111) through handler_, which stays null.
 */
public class JsGoodsListActivity extends Activity {
	public static Handler handler_;
}
