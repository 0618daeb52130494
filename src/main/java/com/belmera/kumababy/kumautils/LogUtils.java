/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.belmera.kumababy.kumautils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "KuMa";

    public static void d(String msg) {
        // String.valueOf turns a null message, such as a null exception message, into the text
        // null.
        Log.d(TAG, String.valueOf(msg));
    }
}
