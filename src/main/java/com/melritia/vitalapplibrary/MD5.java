/*
 * Checks a file against an expected MD5 hex string by hashing the file's contents and comparing
 * the two digests without regard to case.
 */
package com.melritia.vitalapplibrary;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * @return true if the file's MD5 sum is md5 (hex, any case); false if md5 is empty or the file can't be read
     */
    public static boolean checkMD5(String md5, File file) {
        // A null file also returns false here, before any hashing is done.
        if (md5 == null || md5.length() == 0 || file == null) {
            return false;
        }
        String calculated = calculateMD5(file);
        return calculated != null && calculated.equalsIgnoreCase(md5);
    }

    private static String calculateMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Feeds the digest only the bytes actually read, so a short final chunk is not padded
            // with stale data from the buffer.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff makes each byte unsigned before formatting, so byte -1 becomes
                // 255, which is "ff", and byte 10 becomes "0a", always two lowercase digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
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
