// Stand-in for the Alipay payment SDK's PayTask (not served by any registry): it takes no money and
// answers that the order was not paid (resultStatus 6001). Only a test's own call to
// setPaidForTest(true) makes it answer paid (9000); no start, setting or property can.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static boolean paidForTest;

	public PayTask(Activity activity) {
	}

	/** For tests only: the answer of the following pay calls. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** Pays the order described by orderInfo; the result text holds resultStatus={code}. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={支付未完成};result={}";
	}
}
