// Replacement of the Alipay security module's CommonUtils (only the member the log SDK calls), written for this project.
package com.alipay.security.mobile.module.commonutils;

public final class CommonUtils {

	/** @return true for null, empty or whitespace-only text */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}
