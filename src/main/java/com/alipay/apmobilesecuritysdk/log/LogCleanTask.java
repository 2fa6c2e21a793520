/*
 * Runnable that lets LogFileManager run its log cleanup on a separate thread. run calls back into
 * the owning manager's synchronized cleanOldLogs and sends any Throwable to LOG.logException, so a
 * failed upload or file operation does not escape to the thread.
 */
package com.alipay.apmobilesecuritysdk.log;

import com.alipay.security.mobile.module.commonutils.LOG;
import com.dodola.rocoo.Hack;

/**
 * upload and delete outdated logs
 */
final class LogCleanTask implements Runnable {
	/**
	 * The manager whose cleanOldLogs does the work; it is set once in the constructor and is the
	 * only state this task holds.
	 */
	final LogFileManager owner;

	LogCleanTask(LogFileManager manager) {
		owner = manager;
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
	public final void run() {
		// Catching Throwable, not just Exception, keeps Errors as well as runtime failures from
		// ending the thread uncaught.
		try {
			owner.cleanOldLogs();
		} catch (Throwable e) {
			LOG.logException(e);
		}
	}

}
