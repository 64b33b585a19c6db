package com.quabevo.kkdj.activity.erqi.seekjob;

import android.app.Activity;
import android.os.Handler;

/**
 * The recruitment list (招聘工作). The category popups send it the chosen CategoryOrderBean through
 * handler_ (10163 from CategoryPop, 10164 from CategoryOrderPop) while it is set.
 */
public class SeekWorkerListActivity extends Activity {
	public static Handler handler_;
}
