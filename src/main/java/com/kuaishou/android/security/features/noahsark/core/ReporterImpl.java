/*
 * Reporter used by the SDK. isEnabled always answers false, and reportException logs the id, then
 * forwards it to PerfMonitor for all scopes, printing any failure instead of throwing.
 */
package com.kuaishou.android.security.features.noahsark.core;

import com.kuaishou.android.security.base.log.Logger;
import com.kuaishou.android.security.base.perf.PerfMonitor;
import com.kuaishou.android.security.features.noahsark.core.iinterface.Reporter;

public class ReporterImpl implements Reporter {
    private static final String TAG = "a";

    /**
     * 300 * 1000 ms is 300 seconds, passed to PerfMonitor.report.
     */
    private static final int TIMEOUT_MS = 300 * 1000;

    @Override
    public boolean isEnabled(String id) {
        return false;
    }

    private void reportToPerfMonitor(String id) {
        try {
            PerfMonitor.report(PerfMonitor.PerfScope.ALL, id, TIMEOUT_MS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportException(String id) {
        Logger.debug(TAG + "->reportException:" + id);
        reportToPerfMonitor(id);
    }
}
