/*
 * Log tag, plus a flag read once telling whether verbose logging is enabled for it.
 */
package com.oblefen.mingluandroidpro.views;

import android.util.Log;

public class SlideDebug {
    public static final String TAG = "slide";
    public static final boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);
}
