/*
 * Static bridge from Java into the native "Jni" library, which the static initializer loads before
 * any native method can run. onJoin forwards a callback and the server URL bytes to the native
 * join, using the whole array length.
 */
package com.draritec.conference.jni;

import android.util.Log;

import com.draritec.conference.callback.Callback;
import com.draritec.conference.domain.DtCtrlData;

	/**
	 * 
	 * @Description: (java调用jni层的方法)
	 *
	 */
	public class ConferenceJni {

		static {
			// Runs when the class is first used; if the library cannot be found,
			// UnsatisfiedLinkError is thrown and the class fails to initialize.
			System.loadLibrary("Jni");
		}

		private static ConferenceJni instance;

		/**
		 * Set only through setsCallback; onJoin passes its own argument to native code and does
		 * not update this field.
		 */
		private static Callback sCallback;

		public static Callback getsCallback() {
			return sCallback;
		}

		public static void setsCallback(Callback callback) {
			ConferenceJni.sCallback = callback;
		}
		
		/**
		 * Creates the instance on the first call and returns that same object afterward. All the
		 * bridge methods are static, so they can also be called without it.
		 */
		public static ConferenceJni getInstance() {
			if (instance == null) {
				instance = new ConferenceJni();
			}

			return instance;
		}
		
		/**
		 * 
		 * @Description: 加入会议
		 * @param callback
		 * @param ServerURL
		 * @return
		 */
		public static int onJoin(Callback callback, final byte[] ServerURL){
			Log.i("conf JNI", "joinConf");
			// The length passed is the full array length, so every byte of ServerURL is sent. A
			// null array throws NullPointerException here, before the native call is reached.
			return joinConf(callback, ServerURL , ServerURL.length);
		}
		
		/**
		 * 
		 * @Description: 加入会议
		 * @param callback
		 * @param joinUrl
		 * @param nUrlLen
		 * @return
		 */
		private static native int joinConf( final Callback callback, final byte[] joinUrl ,int nUrlLen);

		/**
		 * utf8转unicode
		 * 
		 * @param szBuf
		 */
		public native static void utf82Unicode(byte[] szBuf, int length);

		/*
		 * 再次加入会议
		 */
		public static native int joinConfAgain();

		/*
		 * 启动共享的数据
		 */
		public static native void initShareDt(int nWidth, int nHeight, int nDtType);

		public static native int setKey(byte[] pKey, int nKeyLen);

		public static native int getSelfID();

		/*
		 * 发送聊天数据
		 */
		public static native void sendChatData(byte[] pData, int nDataLen,
				byte[] ToID, int nToLen, int nMsgType, boolean isPrivate);
		
		// 开始同步数据
		public static native boolean startShareDt();

		// 发送数据
		public static native int sendShareDtData(byte[] pData, int nDataLen);

		// 停止同步数据
		public static native boolean stopShareDt();

		// 暂停同步数据
		public static native boolean pauseShareDt();

		// 离开会议
		public static native void leaveConf();

		// 动态加载dll
		public static native void dynamicLoadComponents(int nCompType);

		// 申请主控
		public static native void applyDtCtrl();

		// 发送控制器数据
		public static native void sendCtrlDtData(DtCtrlData ctrlDtData);

		// 结束主控
		public static native void stopRemoteCtrl();

		/**
		 * 发送新投票
		 */
		public static native void sendNewVote(byte[] voteString,
				int voteLength);

		/**
		 * 提交投票结果
		 */
		public static native void sendVoteResult(byte[] Result,
				int ResultLength);

		/**
		 * 发布投票结果
		 */
		public static native void publishVoteResults(byte[] results,
				int resultsLength);

		/**
		 * 更新投票时间
		 */
		public static native void sendUpdateVoteTime(byte[] votekid,
				int votekidLength, int currentTime);

		/**
		 * 完成投票
		 */
		public static native void finishVote(byte[] votekid, int divKid);

		/**
		 * 结束投票
		 */
		public static native void endVote(byte[] votekid, int divKid);

		/**
		 * 
		 * @Description: 设置私有聊天权限
		 * @param userid
		 * @param enabled
		 */
		public static native void SendChatPermission(int userid, int enabled);

		/**
		 * 为客户产生唯一ID
		 */
		public static native int allocPaperID();

		public static native void isCanGetDataTokens();

		/**
		 * 获取或释放数据token
		 * 
		 * @return
		 */
		public static native int getOrReleaseDataTokens(int size);
		
		/**
		 * 
		 * @Description: 是否开户注册
		 * @param isSec
		 */
		public static native void setSec(boolean isSec);

		/**
		 * 第一个参数 设置是否能自动重连 第二个参数 设置重连的间隔时间
		 * 
		 * 调用此函数设置启用自动重连功能，超过一定时间自动重连
		 * 
		 * 启用自动重连后，请在收到网络断开事件时，调用joinConfAgain函数使重连立即进行
		 * 
		 */
		public static native void setAutoReconnect(boolean bEnable,
				int nReonnectTime);
				
		/**
		 * @Description: 强制离开会议
		 * @param reserve
		 */
		public static native void forceLeaveConf(long reserve);
		
		
		/**
		 * 发送注释的图片数据
		 * 
		 * @param annotID，注释ID
		 * @param annotRawData，注释的数据
		 * @return
		 */
		private static native int sendAnnotation(int annotID,byte[] annotRawData);
}
