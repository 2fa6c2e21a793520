// Plain stand-in for Alipay's billing SDK PayTask: no payment is made; it answers unpaid (resultStatus 6001) unless a test's own call to setResult sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public static final String UNPAID = "resultStatus={6001};result={};memo={未支付}";

	private static volatile String sResult = UNPAID;

	public PayTask(Activity activity) {
	}

	/** Called on a worker thread; answers the result string in resultStatus={..};result={..};memo={..} form. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return sResult;
	}

	/** For tests only: the answer the next pay() calls give (null restores UNPAID). */
	public static void setResult(String result) {
		sResult = result == null ? UNPAID : result;
	}
}
