/*
 * Lazily created singleton that forwards share setup, frame data, control data and the start,
 * pause and stop calls to ConferenceJni. Native results are returned unchanged.
 */
package com.draritec.conference.service;

import com.draritec.conference.domain.DtCtrlData;
import com.draritec.conference.jni.ConferenceJni;

public class DtShareService {

	private static DtShareService instance = null;

	public static DtShareService getInstance() {
		if (instance == null) {
			instance = new DtShareService();
		}
		return instance;
	}

	public void initShareDt(int nFrameRate, int width, int height) {
		ConferenceJni.initShareDt(nFrameRate, width, height);
	}

	public boolean startShareDt() {
		return ConferenceJni.startShareDt();
	}

	/**
	 * nSize is passed as given and is not checked against bySurface.length.
	 */
	public int sendShareDtData(byte[] bySurface, int nSize) {
		return ConferenceJni.sendShareDtData(bySurface, nSize);
	}

	public void sendCtrlDtData(DtCtrlData dtCtrlData) {
		ConferenceJni.sendCtrlDtData(dtCtrlData);
	}

	public boolean pauseShareDt() {
		return ConferenceJni.pauseShareDt();
	}

	public boolean stopShareDt() {
		return ConferenceJni.stopShareDt();
	}
	
	public void stopRemoteCtrl() {
		ConferenceJni.stopRemoteCtrl();
	}
	
	public void applyDtCtrl() {
		ConferenceJni.applyDtCtrl();
	}
	
	
}
