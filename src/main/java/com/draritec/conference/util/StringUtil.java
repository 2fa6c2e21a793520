/*
 * Static helpers for date formatting and parsing, DES encryption of passwords as uppercase hex
 * text, IPv4 and digit checks, UTF-8 and "unicode" byte conversions, rounding and log formatting.
 * encrypt and decrypt share one fixed DES key and mirror each other through trHexToString and
 * trStringToHex. The byte-order-mark helpers removeUnicodeByteTitle and addUnicodeByteTitle back
 * the conversions utf82Unicode, unicode2Utf8 and getBytes, so those work on bytes with no two-byte
 * mark in front.
 */
package com.draritec.conference.util;

import android.util.Log;

import com.draritec.conference.domain.Point;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class StringUtil {

	private static final String algorithm = "DES";
	private static final SecretKey deskey = new SecretKeySpec("CHANGEME".getBytes(), algorithm);

	/**
	 * Also true for whitespace-only text, since trim drops leading and trailing characters up to
	 * U+0020.
	 */
	public static boolean isNullOrBlank(String str) {
		if (str == null || str.trim().equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * convert Date to String by patterns
	 * @param date convert date 
	 * @param pattern formated pattern
	 * @return string converted
	 */
	public static String dateToStr(Date date, String pattern) {
		// A new formatter per call, so no SimpleDateFormat instance is shared between threads; the
		// JVM default zone applies.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	public static String dateToStrInGMT(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(date);
	}

	/**
	 * @param date Javabean.Date
	 * @param pattern dateformat pattern
	 * @return String of locale Time
	 */
	public static String dateToStrInLocale(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf.format(date);
	}

	/**
	 * convert String to Date in some Patterns
	 * @param	value date in string
	 * @param	pattern dateformat
	 * @return	Javabean.Date
	 */
	public static Date strToDate(String value, String pattern) {
		try {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.parse(value);
        }catch (Exception e){
        	e.printStackTrace();
        	// Any failure, whether a ParseException from the text or an IllegalArgumentException
        	// from a bad pattern, becomes an unchecked RuntimeException naming only the pattern.
        	throw new RuntimeException("'"+pattern+"' Patterned Failed ");
        }
	}
	
	public static Date strToDateInGMT(String value, String pattern) {
		try {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.parse(value);
		}catch (Exception e){
			// Unlike the other two parsers, this message also carries the rejected value.
			throw new RuntimeException("Time:"+value + " '"+pattern+"' Patterned Failed ");
		}
	}

	public static Date strToDateInLocale(String value, String pattern) {
		try {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf.parse(value);
		}catch (Exception e){
			throw new RuntimeException("'"+pattern+"' Patterned Failed ");
		}
	}

	/**
	 * encrypt the password
	 * @param password
	 * @return encrypted password
	 */
	public static String encrypt(String password) {
		byte[] btPwd = password.getBytes();
		byte[] cipherByte = null;
		try {
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.ENCRYPT_MODE, deskey);
			// The default-charset bytes are encrypted and the result is hex-encoded, two uppercase
			// characters per byte.
			cipherByte = cipher.doFinal(password.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			// On any cipher failure the plain bytes are hex-encoded instead, so the caller still
			// gets hex text.
			cipherByte = password.getBytes();
		}

		return trHexToString(cipherByte);
	}

	/**
	 * decrypt the password
	 * @param password
	 * @return decrypted password
	 */
	public static String decrypt(String password) {
		byte[] btPwd = password.getBytes();
		byte[] clearByte = null;
		try {
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.DECRYPT_MODE, deskey);
			// The hex text is turned back into bytes before decryption; if that fails, the input
			// string itself is returned unchanged.
			clearByte = cipher.doFinal(trStringToHex(password));
		} catch (Exception e) {
			clearByte = password.getBytes();
		}
		return new String(clearByte);
	}

	/**
	 * Transform byte array to String
	 * @param b byte array to be Transform
	 * @return String
	 */
	private static String trHexToString(byte[] b) {
		String tmpStr = new String("");
		for (int i = 0; i < b.length; i++) {
			int tmpInt = b[i];
			if (tmpInt < 0) {
				// Bytes are signed, so negatives are shifted into 0..255, e.g. -1 becomes 255 and
				// prints "FF".
				tmpInt = tmpInt + 256;
			}

			// Values below 16 get a leading zero so every byte takes two characters, e.g. 10 gives
			// "0A".
			if (tmpInt < 16) {
				tmpStr += "0" + Integer.toHexString(tmpInt).toUpperCase();
			} else {
				tmpStr += Integer.toHexString(tmpInt).toUpperCase();
			}
		}
		return tmpStr;
	}

	/**
	 * Transform String to byte array
	 * @param s String to be Transform
	 * @return byte array
	 */
	private static byte[] trStringToHex(String s) {
		int len = s.length();
		byte[] b = s.getBytes();
		// The loop runs len/2 times, so with an odd length the last character is not read and the
		// last byte stays 0, e.g. "0A1" gives {0x0A, 0}.
		byte[] d = new byte[(len + 1) / 2];
		int j = len;
		for (int i = 0; i < j / 2; i++) {
			d[i] = 0;
			if (b[i * 2] >= 48 && b[i * 2] <= 57) {
				d[i] = new Integer((b[i * 2] - 48) * 16).byteValue();
			} else if (b[i * 2] >= 65 && b[i * 2] <= 71) {
				// Traced for "FF": high nibble (70-65+10)*16 = 240, which byteValue stores as -16;
				// adding the low 15 gives -1, i.e. 0xFF.
				d[i] = new Integer((b[i * 2] - 65 + 10) * 16).byteValue();
			} else if (b[i * 2] >= 97 && b[i * 2] <= 103) {
				d[i] = new Integer((b[i * 2] - 97 + 10) * 16).byteValue();
			} else {
				// Characters outside the checked ranges fall through to the digit formula, value
				// minus '0'.
				d[i] = new Integer((b[i * 2] - 48) * 16).byteValue();
			}

			if (b[i * 2 + 1] >= 48 && b[i * 2 + 1] <= 57) {
				d[i] += new Integer(b[i * 2 + 1] - 48).byteValue();
			} else if (b[i * 2 + 1] >= 65 && b[i * 2 + 1] <= 71) {
				d[i] += new Integer(b[i * 2 + 1] - 65 + 10).byteValue();
			} else if (b[i * 2 + 1] >= 97 && b[i * 2 + 1] <= 103) {
				d[i] += new Integer(b[i * 2 + 1] - 97 + 10).byteValue();
			} else {
				d[i] += new Integer(b[i * 2 + 1] - 48).byteValue();
			}
		}
		return d;
	}
    /**
     * check the ip
     * @param ipAddress
     * @return true if ipAddress is a dotted IPv4 address
     */
	public static boolean isIP(String ipAddress){  
		boolean result = false;
		if(isNullOrBlank(ipAddress)){  
			return result;  
		}  
		String ip = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";  
		Pattern pattern = Pattern.compile(ip);  
		Matcher matcher = pattern.matcher(ipAddress);  
		result = matcher.matches();  
		return result;  
	}

    /**
     * @param number
     * @return true if number consists of 1 to 10 digits
     */
	public static boolean isNumber(String number){
		// Throws NullPointerException on null input, unlike isIP.
		return number.matches("\\d{1,10}");
		
	}	
	
	public static byte[] removeUnicodeByteTitle(byte[] b){
    	// Drops the first two bytes, the byte-order mark the "unicode" encoder writes; input
    	// shorter than two bytes makes the array size negative and throws.
    	byte[] temp=new byte[b.length-2];
    	for(int i=0;i<temp.length;i++){
    		temp[i]=b[i+2];
    	}
    	return temp;
 }
	
	public static  byte[] addUnicodeByteTitle(byte[] b){
		byte[] temp;
		// FF FE is the little-endian byte-order mark; a single byte is padded to a full two-byte
		// unit, so {0x41} becomes FF FE 41 00 and decodes to "A".
		if (b.length == 1) {
			 temp=new byte[4];
			 temp[0]=(byte)0xff;
			 temp[1]=(byte)0xfe;
			 temp[2]=b[0];
		}else{
			temp=new byte[b.length+2];
			temp[0]=(byte)0xff;
			temp[1]=(byte)0xfe;
			for(int i=0;i<b.length;i++){
				temp[i+2]=b[i];
			}
		}
		return temp;
	}
	
	public static byte[] utf82Unicode(byte[] tempByte){
		byte[] bs = null;
		try {
			// Decodes the input as UTF-8, re-encodes with "unicode" and strips the mark; returns
			// null if a charset is unsupported.
			byte[] utf8 = new String(tempByte, "utf-8").getBytes("unicode");
			bs = removeUnicodeByteTitle(utf8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}	
		return bs;
	}
	/**
	 * convert little-endian unicode bytes without BOM to utf-8
	 * @param bytes
	 * @return utf-8 bytes
	 */
	public static byte[] unicode2Utf8(byte[] bytes){
		byte[] bs = null;
		try {
			Log.i("unicode", "unicode:"+dataLog(bytes));
			// Prepending FF FE makes the decoder read the input as little-endian, e.g. {0x41,
			// 0x00} gives "A" and then the UTF-8 bytes {0x41}.
			String str = new String(addUnicodeByteTitle(bytes), "unicode");
			Log.i("unicode", "unicode:"+dataLog(addUnicodeByteTitle(bytes)));
			Log.i("unicode", " str="+str);
			bs = str.getBytes("utf-8");
			Log.i("unicode", dataLog(bs));
			// Default-charset decoding, used only for the log line.
			String str1 = new String(bs);
			Log.i("unicode", "str1="+str1);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bs;
	}
	private static byte[] utf8codechangeCode(byte[] unicode) {
		byte[] code = new byte[unicode.length];
		int count = 0;
		for(int i=0; i<unicode.length; i++){
			// Zero bytes are skipped and the rest moved forward, but the array keeps its length,
			// so {0x41,0,0x42,0} gives {0x41,0x42,0,0}.
			if(unicode[i] != 0x00){
				code[count] = unicode[i];
				count++;
			}
		}
		return code;
	}
	
	public static String getGMTTime() {
		SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT);
		// Etc/Greenwich has zero offset, so this is the current time in GMT.
		sdf.setTimeZone(TimeZone.getTimeZone("Etc/Greenwich"));
		return sdf.format(new Date());
	}
	private static String dataLog(byte[] data) {
		StringBuffer sb = new StringBuffer(data.length*2);
		sb.append(" data:"+data.length+"\n");
		for(int i=0; i<data.length; i++){
			sb.append(data[i]+",");
		}
		// Removes the trailing comma; for an empty array it removes the header's newline instead.
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}
	// round to one decimal place
	public static double decimalPlace(double b) {
		// new BigDecimal(double) takes the exact binary value, so 2.25 rounds up to 2.3 but 0.15,
		// stored just below, gives 0.1; NaN or infinity throws NumberFormatException.
		double f1 = new BigDecimal(b).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
		return f1;
	}
	public static byte [] getBytes(String str){
		byte[] bytes=null;
		try {
			bytes = StringUtil.removeUnicodeByteTitle(str.getBytes("unicode"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}	
		return bytes;
	}	
	
	public static String subFilename(String fileName) {
		// With no backslash lastIndexOf gives -1, so the whole name comes back; "C:\docs\a.ppt"
		// gives "a.ppt".
		return fileName.substring(fileName.lastIndexOf("\\") + 1);
	}
	
	public static String logPoints(Point[] points) {
		StringBuffer sb = new StringBuffer();
		for(Point point : points){
			// "##.0" keeps one decimal with no forced integer digit, so 0.5 prints ".5".
			sb.append("(" + new DecimalFormat("##.0").format(point.getX()) + "," +
					new DecimalFormat("##.0").format(point.getY())).append(") ");
		}
		// Removes the trailing space; an empty array leaves nothing to delete and throws
		// StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}
}
