/*
 * Holds seven strings that toString turns into one comma-separated log line, starting with the
 * current time to the millisecond. The first four values are written whole, and the last three are
 * cut to 20 characters. Values are joined by string concatenation, so a null field appears as the
 * text "null".
 */
package com.alipay.apmobilesecuritysdk.log;

import com.alipay.security.mobile.module.commonutils.CommonUtils;
import com.dodola.rocoo.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * log record
 */
public final class LogRecord {

	/**
	 * These are set only in the constructor and read only by toString.
	 */
	private String version = null;
	private String nodeType = null;
	private String param1 = null;
	private String param2 = null;
	private String param3 = null;
	private String param4 = null;
	private String param5 = null;

	/**
	 * @param version the version
	 * @param nodeType the node type
	 * @param param1 the first param
	 * @param param2 the second param
	 * @param param3 the third param, cut to 20 chars
	 * @param param4 the fourth param, cut to 20 chars
	 * @param param5 the fifth param, cut to 20 chars
	 */
	public LogRecord(String version, String nodeType, String param1, String param2, String param3, String param4, String param5) {
		this.version = version;
		this.nodeType = nodeType;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
		this.param4 = param4;
		this.param5 = param5;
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

	@Override
	public final String toString() {
		// The timestamp is taken when toString runs, not when the record is built, so two calls
		// can give different prefixes.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Calendar c = Calendar.getInstance();
		StringBuffer sb = new StringBuffer(sdf.format(c.getTime()));

		// add version
		sb.append("," + this.version);
		// add node type
		sb.append("," + this.nodeType);
		// add first param
		sb.append("," + this.param1);
		// add other params
		sb.append("," + this.param2);

		// Values of 20 or more characters are cut to their first 20. Values that isBlank reports
		// blank, or that are shorter, are appended as they are. For example, a 25-character param3
		// contributes characters 0 to 19, and a 12-character one contributes all 12.
		if (!CommonUtils.isBlank(this.param3) && this.param3.length() >= 20) {
			sb.append("," + this.param3.substring(0, 20));
		} else {
			sb.append("," + this.param3);
		}

		if (!CommonUtils.isBlank(this.param4) && this.param4.length() >= 20) {
			sb.append("," + this.param4.substring(0, 20));
		} else {
			sb.append("," + this.param4);
		}

		if (!CommonUtils.isBlank(this.param5) && this.param5.length() >= 20) {
			sb.append("," + this.param5.substring(0, 20));
		} else {
			sb.append("," + this.param5);
		}
		// The result has eight comma-separated parts: the timestamp followed by the seven values
		// in constructor order.
		return sb.toString();
	}

}
