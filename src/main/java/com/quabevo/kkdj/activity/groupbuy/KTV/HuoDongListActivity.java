package com.quabevo.kkdj.activity.groupbuy.KTV;

import android.app.Activity;
import android.os.Handler;

/**
 * The KTV activity list. Nothing starts it; the goods detail's cart icon only tells it to close
 * (10190, arg1 124) through handler_, which stays null.
 */
public class HuoDongListActivity extends Activity {
	public static Handler handler_;
}
