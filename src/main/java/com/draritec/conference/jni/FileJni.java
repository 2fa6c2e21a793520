package com.draritec.conference.jni;

	/**
	 * File names, paths and codes go to native code as byte arrays with separate lengths, so each
	 * length should match the bytes that are meant.
	 */
	public class FileJni {

		static {
			System.loadLibrary("Jni");
		}
		
		/**
		 *  取消上传文件
		 * @param fileID
		 */
		public static native void cancelUploadFile(int fileID);
		
		/**
		 * 删除上传文件
		 * 
		 * @param filePage
		 * @param len
		 */
		public static native void deleteFile(byte[] filePage,int len);
		
		/**
		 * 
		 * 接收上传的文件
		 * @param fileType	:文件类型
		 * @param fileName	:转换后的文件名
		 * @param len1		:文件名长度
		 * @param srcName	:原始文件名
		 * @param len2		:原始文件名长度
		 * @param ToID		:发送到的对象
		 * @return
		 * 
		 */
		public static native int AcceptFile(int fileType,byte[] fileName,int len1,byte[] srcName,int len2,int ToID);
		
		
		/**
		 * 
		 * 发送文件到服务器
		 * @param FileType
		 * @param ToID
		 * @param pFileName
		 * @param FileNameLen
		 */
		public static native void sendFile(int FileType,int ToID,byte[] pFileName,final int FileNameLen);
		
		/**
		 * 根据文档的路径获得转换后的接放文件为了取消转换用
		 * @param path
		 * @param docType
		 * @param pageCount
		 * @param flag
		 * @param size
		 * @return 返回 1 表示成功  0 不能 则失败
		 */
		public static native int getFileInformation(byte[] path,int docType,int pageCount,byte[] flag,int size);
		
		/**
		 * 
		 * @Description: 给客户端发送JS给UI端也是根据这里判断状态
		 * @param code
		 * @param len
		 */
		public static native void getUICode(byte[] code,int len);
	}
