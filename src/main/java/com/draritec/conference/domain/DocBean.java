/*
 * Holds a shared document's ID, type code, title and page count as plain properties, the same four
 * values that Callback.onDocumentOpen receives.
 */
package com.draritec.conference.domain;

import java.io.Serializable;

/**
 * @Description: (共享的文档)
 * @ClassName: DocBean
 */
public class DocBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 文档ID */
	private int docID;
	/** 文档类型 */
	private int type;
	/** 标题 */
	private String title;
	/** 页数 */
	private int pageCount;

	public int getDocID() {
		return docID;
	}

	public void setDocID(int docID) {
		this.docID = docID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * pageCount is not checked against anything here, so a zero or negative count is stored as
	 * given.
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
