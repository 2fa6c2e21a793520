package com.draritec.conference.jni;

import android.util.Log;

import com.draritec.conference.callback.Callback;

	public class RtThreadJni {
		static {
			System.loadLibrary("Jni");
		}

		/**
		 * 开启实时线程
		 * @param pAdapter
		 * @return
		 */
		private native boolean StartRtThread(final Callback pAdapter);
		
		/**
		 * 停止音视频线程
		 * @return
		 */
		private native int StopTrThread();

		/**
		 * 停止实时线程
		 * @return
		 */
		private native int StopRtThread();

		/**
		 * RtThreadJni单例
		 */
		private static RtThreadJni instance = null;

		/**
		 * Created lazily on first use. The native thread methods are instance methods, so they
		 * need this object.
		 */
		public static RtThreadJni getInstance() {
			if (instance == null) {
				instance = new RtThreadJni();
			}

			return instance;
		}
		
		/**
		 * 加载实时线程
		 * @param pAdapter
		 * @return
		 */
		public boolean onStartRtThread(final Callback pAdapter) {
			Log.i("confAct", "StartRtThread");
			// Forwards the callback adapter to native code and returns whether the thread started.
			return StartRtThread(pAdapter);
		}

		/**
		 * 停止实时线程
		 * @return
		 */
		public int onStrtRtThread() {
			// Calls StopRtThread, exactly as onStopRtThread does.
			return StopRtThread();
		}
		/**
		 * 停止实时线程
		 * @return
		 */
		public int onStopRtThread() {
			return StopRtThread();
		}
		
		/**
		 * 设置日志路径
		 * 
		 * @param szLogPath
		 * @param nLen
		 * @param nLevel 日志级别
		 */
		public static native void SetLogPath(byte[] szLogPath, int nLen,int nLevel);

	}
