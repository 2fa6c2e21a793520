/*
 * Describes one offered file: its name, date text, sender name, file ID, size and sender ID, the
 * same values that Callback.onSendFile passes, with the texts held here as decoded Strings.
 */
package com.draritec.conference.domain;

import java.io.Serializable;

/**
 * @Description: (共享的文件)
 * @ClassName: FileBean
 */
public class FileBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 文件名 */
	private String name;
	/** 时间 */
	private String date;
	/** 发送者名称 */
	private String from;
	/** 文件ID */
	private int fileId;
	/** 文件大小 */
	private int size;
	/** 发送者ID */
	private int userId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public int getSize() {
		return size;
	}

	/**
	 * size is an int, like fileSize in onSendFile, while Callback.setMaxFileSize and
	 * setMaxAllFileSize take long limits.
	 */
	public void setSize(int size) {
		this.size = size;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
