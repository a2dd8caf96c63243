/*
 * Single-method callback that receives one named string parameter at a time.
 */
package com.kwai.common.internal.log;

public interface KwaiCrashReportParamsListener {
    void addReportParam(String name, String value);
}
