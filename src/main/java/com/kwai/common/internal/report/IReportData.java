/*
 * Describes a report record: action, content, JSON form, promptness flag, settable millisecond
 * timestamp.
 */
package com.kwai.common.internal.report;

public interface IReportData {

    String getContent();

    String getAction();

    boolean isPromptly();

    String toJson();

    long getTimestamp();

    void setTimestamp(long timestampMS);

}
