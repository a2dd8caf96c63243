/*
 * Each level is its own bit, so levels combine with OR. ALL sets all five bits.
 */
package com.kwai.common.internal.report.model;

public interface TraceLevel {

    int VERBOSE = 1 << 0;
    int DEBUG = 1 << 1;
    int INFO = 1 << 2;
    int WARN = 1 << 3;
    int ERROR = 1 << 4;
    int ALL = VERBOSE | DEBUG | INFO | WARN | ERROR; // 31
}
