// Replacement of the Alipay security module's LogUploader, written for this project: POSTs the log text to the log server
// named by the system property alipay.log.server (default http://127.0.0.1:18080), path /loguploader.
package com.alipay.security.mobile.module.http.upload;

import com.alipay.security.mobile.module.commonutils.LOG;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LogUploader {

	public static final String PATH = "/loguploader";

	/**
	 * sends the log content and waits for the answer
	 * @return true if the server took it (HTTP 2xx)
	 */
	public boolean upload(String content) {
		HttpURLConnection conn = null;
		try {
			String server = System.getProperty("alipay.log.server", "http://127.0.0.1:18080");
			conn = (HttpURLConnection) new URL(server + PATH).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			byte[] body = (content == null ? "" : content).getBytes("UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			return code >= 200 && code < 300;
		} catch (Exception e) {
			LOG.logException(e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
