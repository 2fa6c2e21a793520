/*
 * Holds one process-wide config string and a singleton created on first request, which remembers
 * the Context passed on that first call. getInstance builds the instance once, and the static
 * getters read the shared config field, which starts empty and is never assigned anywhere in this
 * class.
 */
package com.alipay.apmobilesecuritysdk.config;

import android.content.Context;

import com.alipay.security.mobile.module.commonutils.CommonUtils;
import com.dodola.rocoo.Hack;

/**
 * configuration
 */
public class SdkConfig {

	/**
	 * Only the call that creates the instance sets this, so later calls to getInstance with a
	 * different Context keep the first one.
	 */
	static private Context context = null;
	static private SdkConfig instance = null;
	static private String config = "";
	private static volatile boolean initialized = false;

	private SdkConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * get instance
	 */
	static public SdkConfig getInstance(Context ctx) {
		// The check outside the lock lets later calls skip synchronization. The second check
		// inside the lock stops two threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized (SdkConfig.class) {
				if (instance == null) {
					instance = new SdkConfig();
					context = ctx;
				}
			}
		}
		return instance;
	}

	/**
	 * get config string @nonnull
	 */
	public static String getValue() {
		CommonUtils.isBlank(config);
		return config;
	}

	/**
	 * Returns the same field as getValue, so both give the empty string, because nothing in this
	 * class assigns config.
	 */
	public static String getRawValue() {
		return config;
	}

}
