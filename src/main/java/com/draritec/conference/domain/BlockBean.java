/*
 * Holds one received block of a transferred file, with its block ID, its file ID, a byte count and
 * the data bytes, as plain properties.
 */
package com.draritec.conference.domain;

import java.io.Serializable;

/**
 * @Description: (收到的文件块)
 * @ClassName: BlockBean
 */
public class BlockBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 块ID */
	private int blockId;
	/** 文件ID */
	private int fileId;
	/** 数据长度 */
	private int length;
	/** 数据 */
	private byte[] data;

	public int getBlockId() {
		return blockId;
	}

	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * Stores the caller's array reference, and the length field is set separately, with nothing
	 * here checking it against data.length.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}
}
