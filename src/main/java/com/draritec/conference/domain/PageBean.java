/*
 * Holds one document or whiteboard page: its IDs, size, data length, raw bytes, a decoded Bitmap,
 * and the annotations drawn on it. Annotations go into a HashSet. AnnotationBean does not override
 * equals, so the set tells entries apart by object identity and two beans with the same annotation
 * ID can both be stored. removeAnnotation matches by annotation ID instead, so it removes every
 * entry that shares the given ID.
 */
package com.draritec.conference.domain;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

	/**
	 * 
	 * 
	 * @Description: (页)
	 * @ClassName: PageBean
	 */
	public class PageBean implements Serializable {

		private static final long serialVersionUID = 1L;
		/** ID */
		private int id = 0;  //!< Record current page image fixed ID
		/** 原始数据 */
		private byte[] rawData;
		/** 宽 */
		private int width;
		/** 高 */
		private int height;
		/** 数据长度 */
		private int length;
		/** 页面的数据 */
		private Bitmap data;
		/** 是否是白板页 */
		private boolean isWhiteBoard = false;
		/** 文档ID */
		private int docID;
		/** 页ID */
		private int pageID;
		/** 注释集合 */
		private Set<AnnotationBean> annotations = new HashSet<AnnotationBean>();

		public boolean isWhiteBoard() {
			return isWhiteBoard;
		}

		public void setWhiteBoard(boolean isWhiteBoard) {
			this.isWhiteBoard = isWhiteBoard;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getDocID() {
			return docID;
		}

		public void setDocID(int docID) {
			this.docID = docID;
		}

		public int getPageID() {
			return pageID;
		}

		public void setPageID(int pageID) {
			this.pageID = pageID;
		}

		public Bitmap getData() {
			return data;
		}

		public void setData(Bitmap data) {
			this.data = data;
		}

		/**
		 * Reads and writes the rawData field despite the "Date" spelling.
		 */
		public byte[] getRawDate() {
			return rawData;
		}

		public void setRawDate(byte[] rawDate) {
			this.rawData = rawDate;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public int getLength() {
			return length;
		}

		public void setLength(int length) {
			this.length = length;
		}

		/**
		 * Returns the live set, so callers that change it change this page.
		 */
		public Set<AnnotationBean> getAnnotations() {
			return annotations;
		}

		public void addAnnotation(AnnotationBean annotation) {
			annotations.add(annotation);
		}

		public void removeAnnotation(AnnotationBean annotation) {
			Iterator<AnnotationBean> iterator = annotations.iterator();
			while (iterator.hasNext()) {
				// Removes through the iterator, because removing from the set directly inside this
				// loop would throw ConcurrentModificationException. The loop keeps going after a
				// match, so duplicates with the same ID are all removed.
				if (iterator.next().getAnnotationID() == annotation.getAnnotationID())
					iterator.remove();
			}
		}
		
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			// Leaves out the image id and the annotations.
			sb.append("pageId:"+pageID+",");
			sb.append("docId" + docID + ",");
			sb.append("pageWidth:"+width+",").append("pageHeight:"+height);
			return sb.toString();
		}

	}
