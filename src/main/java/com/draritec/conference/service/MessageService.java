/*
 * Lazily created singleton that encodes a chat message's sender name and text and sends them, with
 * the target user id and public flag, through ConferenceJni.
 */
package com.draritec.conference.service;

import android.util.Log;

import com.draritec.conference.domain.MessageBean;
import com.draritec.conference.jni.ConferenceJni;
import com.draritec.conference.util.StringUtil;

import java.io.UnsupportedEncodingException;

public class MessageService {

	private static MessageService instance = null;

	public static MessageService getInstance() {
		if (instance == null) {
			instance = new MessageService();
		}
		return instance;
	}

	public void sendChatData( MessageBean messageBean) {
		Log.i("isPublic", "ispublic:" + messageBean.getPublic());
		try {
			// Both fields are encoded with the charset named "unicode" and then passed through
			// StringUtil.removeUnicodeByteTitle. The native lengths come from the returned arrays.
			byte sendName[] = StringUtil.removeUnicodeByteTitle(messageBean
					.getSenderName().getBytes("unicode"));
			byte sendMessage[] = StringUtil.removeUnicodeByteTitle(messageBean
					.getMessage().getBytes("unicode"));
			ConferenceJni.sendChatData(sendName, sendName.length,
					sendMessage, sendMessage.length, messageBean
							.getToUserId(), messageBean.getPublic());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

}
