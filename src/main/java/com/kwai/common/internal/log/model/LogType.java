package com.kwai.common.internal.log.model;

public enum LogType {
    /**
     * 埋点类型 如点击 时长日志等 需要纳入数据计算平台统计的日志
     */
    Element(1),
    /**
     * 后台任务类日志
     */
    TASK(2),
    /**
     * 页面事件日志
     */
    PAGE(3),
    /**
     * 启动类型日志
     */
    LAUNCH(4),
    /**
     * 自定义事件Id
     */
    CUSTOM(5);

    /**
     * Fixed code per constant, so reordering the constants leaves the codes unchanged.
     */
    private final int value;

    private LogType(int value) {
        this.value = value;
    }
}
