/*
 * Carries the reply to the report call made by SFManager.doTask, which treats result 1 as success
 * and does not read retention.
 */
package com.kwai.common.sf.bean;

public class SFReportResultBean {
    private int result;
    private int retention;

    public int getResult() {
        return result;
    }

    public int getRetention() {
        return retention;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRetention(int retention) {
        this.retention = retention;
    }
}
