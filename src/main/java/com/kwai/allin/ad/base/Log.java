/*
 * Static entry point for the ad module's log lines and report events: each call reads the sink the
 * host set and forwards to it. Log lines fall back to the platform log, while report events need a
 * sink or are lost. The sinks can be set or replaced at any time and from any thread.
 */
package com.kwai.allin.ad.base;

import java.util.Map;

/**
 * Log and report entry of the ad module. Lines go to the Logger set by the host (AdImpl hands
 * them to Flog), else to android.util.Log; events go to the Report set by the host, else nowhere.
 */
public class Log {

    public interface Logger {
        void v(String tag, String log);

        void i(String tag, String log);

        void d(String tag, String log);

        void w(String tag, String log);

        void e(String tag, String log);
    }

    public interface Report {
        void report(String event, Map<String, String> params);
    }

    /**
     * volatile so a sink set on one thread is seen by log calls on any other without locking.
     */
    private static volatile Logger sLogger;
    private static volatile Report sReport;

    /**
     * Passing null sends later lines back to android.util.Log.
     */
    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void setReport(Report report) {
        sReport = report;
    }

    public static void v(String tag, String log) {
        // Read into a local once, so a setLogger(null) from another thread between the check and
        // the call cannot cause a NullPointerException.
        Logger logger = sLogger;
        if (logger != null) {
            logger.v(tag, log);
        } else {
            // String.valueOf turns a null message into the text null before the platform log
            // receives it.
            android.util.Log.v(tag, String.valueOf(log));
        }
    }

    public static void i(String tag, String log) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.i(tag, log);
        } else {
            android.util.Log.i(tag, String.valueOf(log));
        }
    }

    public static void d(String tag, String log) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.d(tag, log);
        } else {
            android.util.Log.d(tag, String.valueOf(log));
        }
    }

    public static void w(String tag, String log) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.w(tag, log);
        } else {
            android.util.Log.w(tag, String.valueOf(log));
        }
    }

    public static void e(String tag, String log) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.e(tag, log);
        } else {
            android.util.Log.e(tag, String.valueOf(log));
        }
    }

    /**
     * Hands the event to the host's Report; without one the event is dropped.
     */
    public static void report(String event, Map<String, String> params) {
        // Same single read as the log methods, so a concurrent setReport(null) cannot break the
        // call.
        Report report = sReport;
        if (report != null) {
            report.report(event, params);
        }
    }
}
