/*
 * Each level method checks the static sAppLog field at call time. setAppLog therefore takes effect
 * for later calls, and setting null sends output back to android.util.Log.
 */
package com.kwai.opensdk.allin.internal.log;

/**
 * Static log front for the open SDK. Messages go to the ILog that the app set through setAppLog;
 * without one they go to android.util.Log.
 */
public class Log {

    /**
     * One app-wide ILog shared by every caller; null means none has been set.
     */
    private static ILog sAppLog;

    public static void setAppLog(ILog appLog) {
        sAppLog = appLog;
    }

    public static void d(String tag, String msg) {
        if (sAppLog != null) {
            sAppLog.d(tag, msg);
        } else {
            // String.valueOf makes a null message log as the text "null".
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sAppLog != null) {
            sAppLog.e(tag, msg);
        } else {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (sAppLog != null) {
            sAppLog.v(tag, msg);
        } else {
            android.util.Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sAppLog != null) {
            sAppLog.w(tag, msg);
        } else {
            android.util.Log.w(tag, String.valueOf(msg));
        }
    }

    public static String getStackTraceString(Throwable tr) {
        // Always uses android.util.Log, even when an app log is set.
        return android.util.Log.getStackTraceString(tr);
    }
}
