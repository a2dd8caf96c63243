/*
 * A static logging front over android.util.Log with one fixed tag, silent until setEnabled(true).
 * The three-argument variants join their parts with "++++++". printTrace prints stack traces only
 * while logging is enabled. stackTraceToString turns an exception into text whether logging is on
 * or not.
 */
package com.kuaishou.dfp.core;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class Logger {

    public static void setEnabled(boolean flag) {
        // enabled is a plain static field, so under the Java memory model another thread may not
        // see a change at once.
        enabled = flag;
    }

    public static void info(String s) {
        if (enabled)
            Log.i("Ctq", s);
    }

    public static void info(String s, String s1, String s2) {
        // For example, info("a", "b", "c") logs "a++++++b++++++c".
        if (enabled)
            Log.i("Ctq", (new StringBuilder()).append(s).append("++++++").append(s1).append("++++++").append(s2).toString());
    }

    public static void debug(String s) {
        if (enabled)
            Log.d("Ctq", s);
    }

    public static void debug(String s, String s1, String s2) {
        if (enabled)
            Log.d("Ctq", (new StringBuilder()).append(s).append("++++++").append(s1).append("++++++").append(s2).toString());
    }

    public static void warn(String s) {
        if (enabled)
            Log.w("Ctq", s);
    }

    public static void warn(String s, String s1, String s2) {
        if (enabled)
            Log.w("Ctq", (new StringBuilder()).append(s).append("++++++").append(s1).append("++++++").append(s2).toString());
    }

    public static void error(String s) {
        if (enabled)
            Log.e("Ctq", s);
    }

    public static void error(String s, String s1, String s2) {
        if (enabled)
            Log.e("Ctq", (new StringBuilder()).append(s).append("++++++").append(s1).append("++++++").append(s2).toString());
    }

    public static void logInfo(String s) {
        info(s);
    }

    public static void logDebug(String s) {
        debug(s);
    }

    public static void logError(Throwable throwable) {
        printTrace(throwable);
    }

    public static void printTrace(Throwable throwable) {
        try {
            // Guarded by enabled like the Log calls, and any exception raised while printing is
            // swallowed.
            if (enabled && throwable != null)
                throwable.printStackTrace();
        } catch (Exception exception) {
        }
    }
    
    public static String stackTraceToString(Throwable e) {
        if(e == null){
            return "";
        }
        Throwable throwable = e;
        // Walks the cause chain. If any link is an UnknownHostException, the result is "".
        // Otherwise the loop ends at the null cause and the full trace is built.
        do {
            if(throwable == null){
                break;
            }
            if (throwable instanceof UnknownHostException) {
                return "";
            }
            throwable = throwable.getCause();
        } while (true);
        StringWriter stringwriter = new StringWriter();
        // Prints the outermost exception, whose printed trace includes its causes.
        e.printStackTrace(new PrintWriter(stringwriter));
        return stringwriter.toString();
    }

    private static final String TAG = "Ctq";
    private static boolean enabled = false;

    public Logger() {
    }
}
