/*
 * Reads the whole response behind a URL into memory, POSTing a body first when one is given, and
 * returns null instead of throwing when an I/O error occurs.
 */
package com.draritec.conference.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class NetUtil {

	private static final String tag = NetUtil.class.getSimpleName();

	/**
	 * 读取地址的内容(会议配置)
	 * @param url 地址(http 或 file)
	 * @param postData 不为null时作为请求体POST
	 * @param timeout 连接和读取的超时(毫秒), 0 表示不限
	 * @return 内容, 失败时返回null
	 */
	public static byte[] getBytes(String url, byte[] postData, int timeout) {
		InputStream in = null;
		try {
			URLConnection conn = new URL(url).openConnection();
			// A timeout of 0 means no limit, and a negative value makes these setters throw
			// IllegalArgumentException, which the catch below does not handle.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			if (postData != null) {
				// setDoOutput must come before getOutputStream; for an HTTP URL it also turns the
				// request into a POST.
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(postData);
				out.close();
			}
			in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until read returns -1, so the whole body is held in
			// memory before it is returned.
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			Log.e(tag, "getBytes url:" + url + " " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
