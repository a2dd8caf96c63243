/*
 * Stand-in for the security sdk's performance reporting service: it logs each report instead of
 * sending it.
 */
package com.kuaishou.android.security.base.perf;

import com.kuaishou.android.security.base.log.Logger;

public class PerfMonitor {

    public enum PerfScope {
        ALL
    }

    public static void report(PerfScope scope, String id, int timeoutMillis) {
        Logger.debug("perf " + scope + " " + id + " " + timeoutMillis);
    }
}
