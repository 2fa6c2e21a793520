/*
 * Returns the app's external cache directory when storage is mounted and that directory is
 * available, and otherwise the internal cache directory; either way the directory is created if
 * needed.
 */
package com.oblefen.mingluandroidpro.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 下载文件（安装包、补丁）存放目录
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}
