// Replacement of the Alipay security module's FileUtil (only the member the log SDK calls), written for this project.
package com.alipay.security.mobile.module.commonutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtil {

	/**
	 * @return the UTF-8 content of dir/fileName, or null if it can't be read
	 */
	public static String readFile(String dir, String fileName) {
		InputStream in = null;
		try {
			in = new FileInputStream(new File(dir, fileName));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
