package com.draritec.conference.jni;

	/**
	 * Tag IDs, names and URLs cross to native code as byte arrays, with their lengths passed
	 * separately.
	 */
	public class CBJni {

		static {
			System.loadLibrary("Jni");
		}

		/**
		 * 
		 * @Description: 切换标签
		 * @param tagId
		 * @param PageId
		 */
		public static native void actTabItem( byte[] tagId,  int PageId);

		/**
		 * 
		 * @Description: 增加标签
		 * @param tagId
		 * @param PageId
		 * @param tagName
		 * @param namelen
		 */
		public static native void addTabItem( byte[] tagId,  int PageId,byte[] tagName,int namelen);

		/**
		 * 
		 * @Description: 删除标签
		 * @param tagId
		 * @param PageId
		 */
		public static native void delTabItem( byte[] tagId,  int PageId);

		/**
		 * 
		 * @Description: 同步内容
		 * @param tagId
		 * @param PageId
		 * @param url
		 * @param urllen
		 */
		public static native void sendUrl( byte[] tagId,  int PageId, byte[] url, int urllen);
		
	}
