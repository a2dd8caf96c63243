/*
 * Writes to the Android log under one tag at info, debug or error level, and drops every message
 * until setEnabled(true) is called.
 */
package com.kuaishou.android.security.base.log;

import android.util.Log;

/**
 * Log output of the security sdk, off unless enabled.
 */
public class Logger {

    private static final String TAG = "KSecurity";
    /**
     * Volatile, so a switch made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void log(String message) {
        if (enabled) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
