/*
 * Formats debug log output. Logger.d writes under a fixed default tag, while t(tag) returns a
 * Printer bound to the caller's tag whose methods all pass through to LogF.d. json pretty-prints
 * object or array text and does nothing at all when LogF.DEBUG is false.
 */
package com.oblefen.mingluandroidpro.utils.logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带标签的日志，json 格式化输出
 */
public class Logger {
    private static final String DEFAULT_TAG = "Logger";

    public static Printer t(String tag) {
        return new Printer(tag);
    }

    public static void d(String msg) {
        LogF.d(DEFAULT_TAG, msg);
    }

    public static class Printer {
        private final String tag;

        private Printer(String tag) {
            this.tag = tag;
        }

        public void d(String msg) {
            LogF.d(tag, msg);
        }

        public void json(String json) {
            if (!LogF.DEBUG) {
                return;
            }
            // Null becomes an empty string, which starts with neither bracket and is logged as it
            // is. Invalid JSON falls into the catch and is logged trimmed but otherwise unchanged.
            String text = json == null ? "" : json.trim();
            try {
                if (text.startsWith("{")) {
                    text = new JSONObject(text).toString(2);
                } else if (text.startsWith("[")) {
                    text = new JSONArray(text).toString(2);
                }
            } catch (JSONException e) {
                // 不是合法 json，按原文输出
            }
            LogF.d(tag, text);
        }
    }
}
