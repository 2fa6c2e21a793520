/*
 * Uploads the newest finished daily log from one directory and deletes the older ones.
 * scheduleCleanupOnWifi checks that the active network is connected Wi-Fi and that UploadSwitch
 * allows it, then starts a thread running LogCleanTask, which calls cleanOldLogs. cleanOldLogs is
 * synchronized, so threads started by repeated scheduling on the same manager run it one at a
 * time. The logic depends on file names of the form yyyyMMdd.log, which sort in date order.
 */
package com.alipay.apmobilesecuritysdk.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alipay.apmobilesecuritysdk.settings.UploadSwitch;
import com.alipay.security.mobile.module.commonutils.FileUtil;
import com.dodola.rocoo.Hack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * manage log files
 */
public final class LogFileManager {

	/**
	 * Directory that holds the log files. The constructor always assigns it, so it is non-null
	 * after construction.
	 */
	private File logDir = null;
	/**
	 * Sends one log's JSON text. Its boolean result decides whether that log file is kept.
	 */
	private com.alipay.security.mobile.module.http.upload.LogUploader uploader = null;

	/**
	 * @param logLocation the log directory
	 * @param upLoader uploads the log content
	 */
	public LogFileManager(String logLocation, com.alipay.security.mobile.module.http.upload.LogUploader upLoader) {
		logDir = new File(logLocation);
		uploader = upLoader;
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
	 * clean outdated logs
	 */
	final synchronized void cleanOldLogs() {

		// check directory
		if (logDir == null || !logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
			return;
		}

		// list log files
		List<String> logFiles = new ArrayList<String>();
		for (String logFileName : logDir.list()) {
			logFiles.add(logFileName);
		}
		// Sorting yyyyMMdd.log names as strings puts them in date order, so the last entry is the
		// newest file.
		Collections.sort(logFiles);

		// check newest log, skip today's one
		String logFileName = logFiles.get(logFiles.size() - 1);
		// len counts how many files, from the start of the sorted list, will be deleted. It is
		// reduced below to spare today's log and a log whose upload failed.
		int len = logFiles.size();
		Date d = Calendar.getInstance().getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// A file named for the current date is never uploaded or deleted. If it is the only file,
		// the method returns without doing anything.
		if (logFileName.equals(sdf.format(d) + ".log")) {
			if (logFiles.size() < 2) {
				return;
			}
			logFileName = logFiles.get(logFiles.size() - 2);
			len--;
		}

		// upload last log, keep it if the upload fails, and delete the older ones
		String logText = buildErrorJson(FileUtil.readFile(logDir.getAbsolutePath(), logFileName));
		// The uploaded file is the last of the first len entries, so decrementing len keeps
		// exactly that file. Example: three files, the last is today's, so len becomes 2 and the
		// middle file is uploaded. On success indexes 0 and 1 are deleted; on failure len becomes
		// 1 and only index 0 is deleted.
		if (!uploader.upload(logText)) {
			len--;
		}
		for (int index = 0; index < len; index++) {
			logFileName = logFiles.get(index);
			File f = new File(logDir, logFileName);
			f.delete();
		}

	}

	/**
	 * build error message
	 * @param text the log content
	 * @return the json text, or an empty string on error
	 */
	private static String buildErrorJson(String text) {
		// Wraps the log text under "error" and sets "type" to "id". If building the object throws
		// JSONException, the empty string is returned.
		JSONObject jsObj = new JSONObject();
		String data = "";
		try {
			jsObj.put("type", "id");
			jsObj.put("error", text);
		} catch (JSONException e) {
			return data;
		}
		data = jsObj.toString();
		return data;
	}

	/**
	 * schedule log cleanup when connected by wifi
	 * @param ctx the context
	 */
	public final void scheduleCleanupOnWifi(Context ctx) {

		// A missing ConnectivityManager or no active network counts as not being on Wi-Fi, so no
		// cleanup is started.
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		boolean spareflow = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;

		boolean flag = UploadSwitch.isEnabled(ctx);

		if (spareflow && flag) {
			// Each qualifying call starts a new thread. Overlapping runs wait on the synchronized
			// cleanOldLogs.
			Thread thread = new Thread(new LogCleanTask(this));
			thread.start();
		}
	}
}
