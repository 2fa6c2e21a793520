package com.draritec.conference.jni;

	/**
	 * Most operations come in pairs. The plain form targets document pages and the WB form targets
	 * whiteboard pages, so a change to one usually needs the other. The BySelf switch variants
	 * also notify the other participants, while the plain switch calls do not. Shape annotations
	 * take their coordinates as flat float arrays. Removal works by user, by object ID, or for the
	 * whole page.
	 */
	public class DocJni {

		static {
			// Loads the same shared "Jni" library as the other JNI classes.
			System.loadLibrary("Jni");
		}

		/**
		 * 文档共享
		 * 
		 * @Description: FILETYPE#define FILETYPE_DOC 1#define
		 *               FILETYPE_PRESENTATION 2#define FILETYPE_PDF 3#define
		 *               FILETYPE_IMAGE 4共享文档
		 * @param path
		 * @param type
		 * @return 1成功
		 */
		public static native int shareDoc(String path, int type);

		/**
		 * 关闭文档
		 */
		public static native boolean closeDoc(int docId, int pageId);

		/**
		 * 程序创建新的白板页
		 */
		public static native int newBoard(int fileID, int width, int height, int nPageType);
		
		
		/**
		 * 程序创建新的文档页
		 */
		public static native int newPage(int docId, int pageId, int pageType, byte[] data,int nDataLen);

		/**
		 * 关闭某一页
		 */
		public static native boolean closePage(int docId, int pageId);

		/**
		 * 关闭白板
		 */
		public static native boolean closeBoard(int docId, int pageId);

		/**
		 * 请求更新页信息
		 */
		public static native void updatePageInfoRequest(int docID, int pageID);

		/**
		 * 切换文档
		 */
		public static native boolean switchDoc(int docId);

		/**
		 * 切换页
		 */
		public static native boolean switchPage(int docId, int pageId);

		/**
		 * 切换白板页
		 */
		public static native boolean switchBoard(int docId, int pageId);

		/**
		 * 切换文档 由自己发消息通知其他人
		 */
		public static native boolean switchDocBySelf(int docId);

		/**
		 * 切换页 由自己发消息通知其他人
		 */
		public static native boolean switchPageBySelf(int docId, int pageId);

		/**
		 * 切换白板 由自己发消息通知其他人
		 */
		public static native boolean switchBoardBySelf(int docId, int pageId);

		/**
		 * 根据用户ID删除某用户的所有注释
		 */
		public static native boolean removeAntByUserId(int docId, int pageId,
				int userId);

		/**
		 * 删除整张页上所有的注释
		 */
		public static native boolean removeAllAnt(int docId, int pageId);

		/**
		 * 根据注释ID删除指定注释
		 */
		public static native boolean removeAntByObjectId(int docId, int pageId,
				int objectId);

		/**
		 * 根据用户ID删除某用户的所有注释
		 */
		public static native boolean removeAntByUserIdWB(int docId, int pageId,
				int userId);

		/**
		 * 删除整张页上所有的注释
		 */
		public static native boolean removeAllAntWB(int docId, int pageId);

		/**
		 * 根据注释ID删除指定注释
		 */
		public static native boolean removeAntByObjectIdWB(int docId,
				int pageId, int objectId);
	
		
		/*
		 * 注释
		 */

		/**
		 * 画矩形
		 */
		public static native int createRectAnnt(int docID, int pageID,
				int annotationID, int userId, int checkType, float[] points);

		/**
		 * 画矩形
		 */
		public static native int createRectAnntWB(int docId, int pageId,
				int annotationId, int userId, int nCheckType,
				float[] pointArray);

		/**
		 * 画椭圆
		 * 
		 * @param docId
		 * @param pageId
		 * @param annotationId
		 * @param userId
		 * @param checkType
		 * @param pointArray
		 * @return
		 */
		public static native int createEllipseAnnt(int docId, int pageId,
				int annotationId, int userId, int checkType, float[] pointArray);

		/**
		 * 画椭圆
		 * 
		 * @param docId
		 * @param pageId
		 * @param annotationId
		 * @param userId
		 * @param checkType
		 * @param pointArray
		 * @return
		 */
		public static native int createEllipseAnntWB(int docId, int pageId,
				int annotationId, int userId, int checkType, float[] pointArray);

		/**
		 * 画线
		 * 
		 * @param docId
		 * @param pageId
		 * @param annotationId
		 * @param userId
		 * @param color
		 * @param pt
		 * @return
		 */
		public static native int createLineAnnt(int docId, int pageId,
				int annotationId, int userId, int color, float[] pt);

		/**
		 * The whiteboard counterpart of createLineAnnt, taking the same argument order and a color
		 * int.
		 */
		public static native int createLineAnntWB(int docId, int pageId,
				int annotationId, int userId, int color, float[] pt);

		/**
		 * 画曲线
		 * 
		 * @param docId
		 * @param pageId
		 * @param annotationId
		 * @param userId
		 * @param color
		 * @param points
		 * @return
		 */
		public static native int createPolyLineAnnt(int docId, int pageId,
				int annotationId, int userId, int color, float[] points);

		/**
		 * 画曲线
		 * 
		 * @param docId
		 * @param pageId
		 * @param annotationId
		 * @param userId
		 * @param color
		 * @param points
		 * @return
		 */
		public static native int createPolyLineAnntWB(int docId, int pageId,
				int annotationId, int userId, int color, float[] points);

	}
