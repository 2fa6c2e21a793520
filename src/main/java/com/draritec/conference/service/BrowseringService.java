/*
 * Forwards browser-tab actions (add, delete, activate) and URL sends to CBJni as byte arrays with
 * explicit lengths, through one lazily created instance. Every string goes through
 * StringUtil.getBytes before crossing to native code.
 */
package com.draritec.conference.service;

import android.util.Log;

import com.draritec.conference.domain.UrlBean;
import com.draritec.conference.jni.CBJni;
import com.draritec.conference.util.StringUtil;

public class BrowseringService {

	private static BrowseringService instance = null;
	private static final String tag = BrowseringService.class.getSimpleName();

	public static BrowseringService getInstance() {
		if (instance == null) {
			instance = new BrowseringService();
		}
		return instance;
	}
	
	public void addTabItem(String strID,String strUrl){
		// A null strID throws NullPointerException here at strID.length(), before any native call.
		Log.i(tag, "addTagItem StrID:"+strID+" idLength:"+strID.length()+" StrUrl:"+strUrl+" urlLength:"+strUrl.length());
		// Each string is converted twice, once for the bytes and once for the length. The native
		// length is the byte-array size, which can differ from the char count written to the log.
		CBJni.addTabItem(StringUtil.getBytes(strID), StringUtil.getBytes(strID).length, StringUtil.getBytes(strUrl), StringUtil.getBytes(strUrl).length);
	}
	
	public void delTabItem(String strID){
		Log.i(tag, "delTabItem strID:"+strID+" length:"+strID.length());
		CBJni.delTabItem(StringUtil.getBytes(strID), StringUtil.getBytes(strID).length);
	}
	
	public void actTabItem(String strID){
		Log.i(tag, "delTabItem strID:"+strID+" length:"+strID.length());
		CBJni.actTabItem(StringUtil.getBytes(strID), StringUtil.getBytes(strID).length);
	}
	
	/**
	 * The bean's UUID is sent in the same id position that the tab methods use, alongside the URL
	 * bytes.
	 */
	public void sendUrl(UrlBean url){
		Log.i(tag, "sendUrl strID:"+url.getUUID()+" length:"+url.getUUID().length()+" url:"+url.getUrl()+" length:"+url.getUrl().length());
		CBJni.sendUrl(StringUtil.getBytes(url.getUUID()), StringUtil.getBytes(url.getUUID()).length, StringUtil.getBytes(url.getUrl()), StringUtil.getBytes(url.getUrl()).length);
	}

}
