// Replacement of the Alipay security module's LOG (only the member the log SDK calls), written for this project.
package com.alipay.security.mobile.module.commonutils;

import android.util.Log;

public final class LOG {

	private static final String TAG = "apmobilesecuritysdk";

	public static void logException(Throwable e) {
		Log.e(TAG, "exception", e);
	}
}
