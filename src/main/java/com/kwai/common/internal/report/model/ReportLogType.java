/*
 * Integer log-type codes. Report's action reports pass type 1, the value of USER_OPERATION.
 */
package com.kwai.common.internal.report.model;

/**
 * 日志类型
 *
 */
public interface ReportLogType {

    int UNKNOWN_TYPE = 0;       // 未知类型，本地不不应该出现
    int USER_OPERATION = 1;     // 用户行为事件
    int STAY_LENGTH_STAT_EVENT = 2; // 滞留时长事件
    int BACKGROUND_TASK_EVENT = 3; // 后台定时任务事件

}
