/*
 * Stores and reads single values in the share_data preferences file, choosing the typed
 * SharedPreferences call from the runtime type of the value or of the default.
 */
package com.oblefen.mingluandroidpro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取：取值的类型与默认值的类型相同
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including null and Double, is saved as its String.valueOf text, so
            // 3.5 becomes "3.5" and null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk asynchronously, but get in this process sees the new value at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // The default's type must match the stored type: reading a key saved as a String with an
        // Integer default throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or one of any other type, reads a string with null as the fallback.
        return sp.getString(key, null);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
