/*
 * Passes check log lines to a shared static sink set through setLog. When no sink is set,
 * including after setLog(null), lines go to standard output with a prefix.
 */
package com.kwai.allin.annotation;

public class Check {

    private static ILog mLog;

    public static void setLog(ILog log) {
        Check.mLog = log;
    }

    public static void write(String log) {
        if (Check.mLog != null) {
            Check.mLog.writeCheckLog(log);
        } else {
            System.out.println("check-default" + log);
        }
    }

    public interface ILog {
        void writeCheckLog(String log);
    }
}
