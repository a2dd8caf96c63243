/*
 * Passes check messages to a static ILog set by setLog, or else to standard output.
 */
package com.kwai.allin.annotation;

public class Check {
    private static ILog mLog;

    public static void setLog(ILog log) {
        mLog = log;
    }

    public static void write(String msg) {
        if (mLog != null) {
            mLog.writeCheckLog(msg);
        } else {
            // The prefix and message are joined with no space between them.
            System.out.println("check-default" + msg);
        }
    }

    public interface ILog {
        void writeCheckLog(String msg);
    }
}
