/*
 * Thin wrapper over android.util.Log whose four levels print only while the public static DEBUG
 * flag is true; a null message prints as "null".
 */
package com.oblefen.mingluandroidpro.utils.logger;

import android.util.Log;

/**
 * 日志工具：DEBUG 为 false 时不输出
 */
public class LogF {
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
