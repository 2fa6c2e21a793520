/*
 * Lazily created singleton that drives joining a conference through native calls and also passes
 * vote, token and reconnect calls straight through. Settings such as maximum resolution, component
 * set, log path and log level are only stored by their setters. They take effect on the next
 * joinConf, which copies them into a fresh CallbackImpl, fetches config bytes from the URL on a
 * worker thread while the caller waits, starts the real-time thread and then joins with that
 * config. leaveConf reads the static CallbackImpl.JOINSTATE to decide whether a native leave is
 * needed.
 */
package com.draritec.conference.service;

import android.os.Environment;
import android.util.Log;

import com.draritec.conference.callback.api.ConferenceCallback;
import com.draritec.conference.callback.impl.CallbackImpl;
import com.draritec.conference.jni.ConferenceJni;
import com.draritec.conference.jni.RtThreadJni;
import com.draritec.conference.util.NetUtil;

import java.io.UnsupportedEncodingException;


public class ConferenceService {

	private static ConferenceService instance = null;
	private static final String tag = ConferenceService.class.getSimpleName();
	/**
	 * Replaced on every joinConf, so the real-time thread and the native join both receive this
	 * same object.
	 */
	CallbackImpl callbackImpl;
	boolean isRtThread = false;
	int nMaxResolutionHeight;
	int nMaxResolutionWidth;
	int componetSet;
	/**
	 * Written by the fetch thread and read after join(). When false, joinConf neither starts the
	 * real-time thread nor joins.
	 */
	boolean isGetConfig;
	/**
	 * Default log folder under external storage. setLogPath replaces it, and joinConf hands it to
	 * the native log setup.
	 */
	private String path = Environment.getExternalStorageDirectory().getPath()
			+ "/HuaWeiSDK/";
	private int logLevel = RT_LOG_LEVEL_FUNC;
	private byte[] config= null ;


	public static ConferenceService getInstance() {
		if (instance == null) {
			instance = new ConferenceService();
		}
		return instance;
	}

	public void joinConf(final ConferenceCallback callback, final String url) throws InterruptedException {
		callbackImpl = new CallbackImpl();
		callbackImpl.setConferenceCallback(callback);

		// These values come from earlier setter calls, so setnMaxResolutionWidth and setComponet
		// must run before joinConf to apply to this join.
		callbackImpl.setnMaxResolutionHeight(nMaxResolutionHeight);
		callbackImpl.setnMaxResolutionWidth(nMaxResolutionWidth);
		callbackImpl.setComponetSet(componetSet);
		
		
		// Any URL that lacks the text version=v1 turns security mode on. A URL that contains it
		// leaves the native setting as it was.
		if(!url.contains("version=v1")){
			instance.setSec(true);
		}
		
		// Fetch the conference config synchronously on a worker thread.
		Thread netThread = new Thread() {
			@Override
			public void run() {
				try {
					config = NetUtil.getBytes(url, null, 0);
					isGetConfig = true;
					if (config == null) {
						Log.i(tag, "config is null");
						isGetConfig = false;
						// callback.onNoConfig runs on the worker thread, not on the caller's
						// thread.
						callback.onNoConfig();
					} else {
						Log.i(tag, "config:" + config.toString());
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					config = null;
					isGetConfig = false;
					callback.onNoConfig();
				}
			}
		};

		try {
			netThread.start();
			// join() blocks the caller until the fetch ends, so joinConf returns only after the
			// whole join sequence. If the wait is interrupted, the trace is printed and
			// isGetConfig is read as it stands.
			netThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (isGetConfig) {

			Thread RtThread = new Thread() {
				@Override
				public void run() {
					isRtThread = RtThreadJni.getInstance().onStartRtThread(callbackImpl);
					Log.i("JoinService", "run result=" + isRtThread);
				}
			};

			RtThread.start();
			// The one-second pause gives the real-time thread time to start before log setup and
			// join. isRtThread is not consulted here.
			Thread.sleep(1000);
			Log.i(tag, "setLogPath:" + path);
			RtThreadJni.SetLogPath(path.getBytes(), path.length(), logLevel);
			if (config != null) {
				ConferenceJni.onJoin(callbackImpl, config);
			}
		}
	}

	public void setKey(String pwd) {
		ConferenceJni.setKey(pwd.getBytes(), pwd.length());
	}

	public void leaveConf() {
		Log.i(tag, "leaveConf()");

		// A JOINSTATE of 1 counts as not joined. Any other value triggers the native leave and
		// then sets 1, so a second call only logs.
		if (CallbackImpl.JOINSTATE != 1) {
			ConferenceJni.leaveConf();
			CallbackImpl.JOINSTATE = 1;
		} else {
			Log.i(tag, "not in conf");
		}
	}

	public void forceLeaveConf(long userId) {
		ConferenceJni.forceLeaveConf(userId);
	}

	public int getOrReleaseDataTokens(int action) {
		return ConferenceJni.getOrReleaseDataTokens(action);
	}

	public int getMySelfId() {
		return ConferenceJni.getSelfID();
	}


	public void sendAnswer(String vote) {
		Log.i(tag, "vote:" + vote);
		try {
			byte[] data = vote.getBytes("utf-8");
			ConferenceJni.sendVoteResult(data, data.length);
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
	}

	public int allocPaperID() {

		return ConferenceJni.allocPaperID();
	}

	public void sendNewVote(String vote) {
		try {
			byte[] data = vote.getBytes("utf-8");
			ConferenceJni.sendNewVote(data, data.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public void publishVoteResults(String vote) {
		try {
			byte[] data = vote.getBytes("utf-8");
			ConferenceJni.publishVoteResults(data, data.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public void SendUpdateVoteTime(String result, int nUserID) {
		try {
			byte[] data = result.getBytes("utf-8");
			ConferenceJni.sendUpdateVoteTime(data, data.length, nUserID);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public void endVote(String vote) {
		try {
			// The length passed is vote.length() + 2, counted in chars rather than encoded bytes.
			// For "abc" that is 5.
			ConferenceJni
					.endVote(vote.getBytes("utf-8"), vote.length() + 2);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public void finishVote(String vote) {
		try {
			ConferenceJni
					.finishVote(vote.getBytes("utf-8"), vote.length() + 2);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}


	public void setnMaxResolutionWidth(int nMaxResolutionWidth,
			int nMaxResolutionHeight) {
		Log.i(tag, "nMaxResolutionWidth=" + nMaxResolutionWidth
				+ " nMaxResolutionHeight=" + nMaxResolutionHeight);
		this.nMaxResolutionHeight = nMaxResolutionHeight;
		this.nMaxResolutionWidth = nMaxResolutionWidth;
	}

	public void setComponet(int componetSet) {
		Log.i(tag, "setComponet " + componetSet);
		this.componetSet = componetSet;
	}

	public void setLogPath(String path) {
		// The argument is appended after the external storage path and a slash. For example,
		// "conf/logs/" becomes <storage>/conf/logs/.
		this.path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ path;
	}

	public void setLevel(int level) {
		this.logLevel = level;
	}

	public void setAutoReconnect(boolean bNeedReconnect, int nMaxTimeOut) {
		Log.i(tag, "needReconect=" + bNeedReconnect + " time=" + nMaxTimeOut);

		ConferenceJni.setAutoReconnect(bNeedReconnect, nMaxTimeOut);
	}

	public void dynamicLoadComponents(int nSet) {
		Log.i(tag, "dynamicLoad=" + nSet);
		ConferenceJni.dynamicLoadComponents(nSet);
	}
	
	public void setSec(boolean sec) {
		Log.i(tag, "setSec "+ sec);
		ConferenceJni.setSec(sec);
	}
	
	
	/**
	 * Levels rise from NONE (-1) to FUNC (4), and FUNC is the default logLevel.
	 */
	public static final int RT_LOG_LEVEL_NONE = -1;
	public static final int RT_LOG_LEVEL_ERROR = 0;
	public static final int RT_LOG_LEVEL_WARNING = 1;
	public static final int RT_LOG_LEVEL_INFO = 2;
	public static final int RT_LOG_LEVEL_STATE = 3;
	public static final int RT_LOG_LEVEL_FUNC = 4;

	/**
	 * Each session type is a distinct single bit, so several can be OR-ed into one mask.
	 */
	public static final int RT_SESS_TYPE_DS = 0x0100;
	public static final int RT_SESS_TYPE_CHAT = 0x0004;
	public static final int RT_SESS_TYPE_AS = 0x0800;
	public static final int RT_SESS_TYPE_FILETRANSFER = 0x0008;
	public static final int RT_SESS_TYPE_CB = 0x4000;
	public static final int RT_SESS_TYPE_POLLING = 0x1000;

}
