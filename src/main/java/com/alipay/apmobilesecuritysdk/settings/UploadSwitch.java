package com.alipay.apmobilesecuritysdk.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * the log upload switch, kept in the sdk's preferences; off until the host turns it on
 */
public final class UploadSwitch {

	private static final String PREFS_NAME = "apmobilesecuritysdk_settings";
	private static final String KEY_UPLOAD = "log_upload_enabled";

	private UploadSwitch() {
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @param ctx the context
	 * @return true if log files may be uploaded
	 */
	public static boolean isEnabled(Context ctx) {
		return prefs(ctx).getBoolean(KEY_UPLOAD, false);
	}

	/**
	 * turn log upload on or off
	 * @param ctx the context
	 * @param enabled the new state
	 */
	public static void setEnabled(Context ctx, boolean enabled) {
		prefs(ctx).edit().putBoolean(KEY_UPLOAD, enabled).apply();
	}
}
