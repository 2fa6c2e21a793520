/*
 * Holds one chat message with the sender and receiver IDs, the sender name, the text, a public or
 * private flag and a date string. These mirror the arguments of Callback.onReceiveChat, with the
 * name and message kept as Strings instead of bytes.
 */
package com.draritec.conference.domain;

import java.io.Serializable;

/**
 * @Description: (聊天消息)
 * @ClassName: MessageBean
 */
public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 发送者ID */
	private int senderId;
	/** 接收者ID */
	private int toUserId;
	/** 发送者名称 */
	private String senderName;
	/** 消息内容 */
	private String message;
	/** 是否公聊 */
	private boolean isPublic;
	/** 时间 */
	private String date;

	public int getSenderId() {
		return senderId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * This boolean getter is named getPublic rather than isPublic, so callers must use this exact
	 * name.
	 */
	public boolean getPublic() {
		return isPublic;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
