package com.kwai.common.internal.report.model;

/**
 * 用户操作类型:
 *
 */
public interface LogOperationType {

    /**
     * Values are compared as plain ints, so keep existing numbers when adding operations.
     */
    int UNKNOWN_OPERATION = 0; // 未知操作行为
    int CLICK = 1; // 单击事件
    int DOUBLE_CLICK = 2; // 双击事件
    int TRIPLE_CLICK = 3; // 三击事件
    int LONG_PRESS = 4; // 长按事件
    int PULL = 5; // 拉动事件
    int DRAG = 6; // 拖动事件
    int SCALE = 7;  // 缩放
    int PULL_DOWN = 8; // 下拉事件
    int PULL_UP = 9;   // 上拉事件
}
