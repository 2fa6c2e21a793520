/*
 * Lazily created singleton that forwards file metadata, block uploads, cancels, deletes and accept
 * replies to FileJni. Names and dates are converted with StringUtil.getBytes and passed with their
 * byte lengths.
 */
package com.draritec.conference.service;

import android.util.Log;

import com.draritec.conference.jni.FileJni;
import com.draritec.conference.util.StringUtil;

public class FileService {

	private static FileService instance = null;
	private static final String tag = FileService.class.getSimpleName();

	public static FileService getInstance() {
		if (instance == null) {
			instance = new FileService();
		}
		return instance;
	}
	public int getFileInformation(String fileName,int fileSize,String date){
		Log.i(tag, "getFileInformation fileName:"+fileName+" size:"+fileSize+" date:"+date);
		// Logs the file name's converted bytes before the native call, for comparison with what
		// native code receives.
		getLog(fileName);
		// The size is passed as an int, and each string is converted twice: once for the data and
		// once for its length.
		return FileJni.getFileInformation(StringUtil.getBytes(fileName), StringUtil.getBytes(fileName).length, fileSize, StringUtil.getBytes(date), StringUtil.getBytes(date).length);
	}
	private void getLog(String fileName){
		StringBuffer sb = new StringBuffer("{");
		byte[]data = StringUtil.getBytes(fileName);
		for(byte b:data){
			sb.append(b+",");
		}
		// Trims the trailing comma, so bytes 1 and 2 log as {1,2}. For an empty name, the opening
		// brace itself is removed and only } remains.
		sb.deleteCharAt(sb.length()-1).append("}");
		Log.i(tag, "data:\n"+sb.toString());
	}
	public void sendFile(int fileId,int bolckId,byte[] sendFile){
		Log.i(tag, "sendFile fileId:"+fileId+" bolckId:"+bolckId+" length:"+sendFile.length);
		// The block length is always the full array length.
		FileJni.sendFile(fileId, bolckId, sendFile, sendFile.length);
	}
	public void cancelUploadFile(int fileId){
		Log.i(tag, "cancelShareFile fileId:"+fileId);
		FileJni.cancelUploadFile(fileId);
	}
	public void deleteFile(String fileName){
		Log.i(tag, "deleteFile fileName:"+fileName);
		FileJni.deleteFile(StringUtil.getBytes(fileName), StringUtil.getBytes(fileName).length);
	}
	public int acceptFile(int userId,String fileName,String saveFileName,boolean isAccept,int fileId){
		Log.i(tag, "acceptFile userId:"+userId+" filename:"+fileName+" saveFilename:"+saveFileName+" accept:"+isAccept+" handle:"+fileId);
		// fileId is logged as the handle and sent as the final native argument.
		return FileJni.AcceptFile(userId, StringUtil.getBytes(fileName), StringUtil.getBytes(fileName).length, StringUtil.getBytes(saveFileName), StringUtil.getBytes(saveFileName).length, fileId);
	}
	
	
}
