/*
 * Writes trace entries to Android logcat under a configurable tag, mapping levels 1, 2, 4, 8 and
 * 16 to verbose, debug, info, warn and error.
 */
package com.kwai.common.internal.log;

import android.text.TextUtils;
import android.util.Log;

public final class LogcatTracer extends Tracer {

    /**
     * Default logcat tag, kept when the constructor receives a null tag.
     */
    private String TAG = "LogcatTracer";

    public LogcatTracer(int logLevel, boolean enableLogcat, String logcatTag) {
        setTraceLevel(logLevel);
        setEnabled(enableLogcat);
        if (logcatTag != null) {
            TAG = logcatTag;
        }
    }

    @Override
    protected void doTrace(int level, final String threadName, final long tid, final long timestamp,
                           final String tag, final String message, final Throwable throwable) {
        // A non-empty tag becomes a bracketed prefix, e.g. tag "net" and message "timeout" print
        // "[net]timeout"; an empty tag prints the message alone.
        String logcatTag = "";
        if (!TextUtils.isEmpty(tag)) {
            logcatTag = "[" + tag + "]";
        }

        // Levels outside 1, 2, 4, 8 and 16, such as 3, print nothing.
        switch (level) {
            case 1:
                Log.v(TAG, logcatTag + message, throwable);
                break;
            case 2:
                Log.d(TAG, logcatTag + message, throwable);
                break;
            case 4:
                Log.i(TAG, logcatTag + message, throwable);
                break;
            case 8:
                Log.w(TAG, logcatTag + message, throwable);
                break;
            case 16:
                Log.e(TAG, logcatTag + message, throwable);
                break;
            default:
                break;
        }
    }

    @Override
    protected void doTrace(String message) {
        // Messages without a level always go out at verbose.
        Log.v(TAG, message);
    }
}
