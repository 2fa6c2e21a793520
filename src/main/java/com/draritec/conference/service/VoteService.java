/*
 * Lazily created singleton that forwards already-encoded vote payloads to ConferenceJni, always
 * passing the exact array length.
 */
package com.draritec.conference.service;

import com.draritec.conference.jni.ConferenceJni;

public class VoteService {

	private static VoteService instance = null;

	public static VoteService getInstance() {
		if (instance == null) {
			instance = new VoteService();
		}
		return instance;
	}

	public void sendNewVote(byte[] szParam) {
		ConferenceJni.sendNewVote(szParam, szParam.length);
	}

	public void sendPollingResult(byte[] szParam) {
		// Maps to the native sendVoteResult.
		ConferenceJni.sendVoteResult(szParam, szParam.length);
	}

	public void endVote(byte[] szParam) {
		ConferenceJni.endVote(szParam, szParam.length);
	}

	public void finishVote(byte[] szParam) {
		ConferenceJni.finishVote(szParam, szParam.length);
	}

}
