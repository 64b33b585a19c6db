package com.quabevo.kkdj.activity.good.order;

import android.app.Activity;
import android.os.Handler;

/**
 * The goods order form. Nothing starts it; the goods detail's cart icon only tells it to close
 * (10133, arg1 23) through handler_, which stays null.
 */
public class MakeOrderActivity extends Activity {
	public static Handler handler_;
}
