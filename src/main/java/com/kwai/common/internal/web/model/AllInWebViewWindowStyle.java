package com.kwai.common.internal.web.model;

/**
 * 窗口类型
 */
public enum AllInWebViewWindowStyle {
    /**
     * 全屏模式
     */
    FullScreen,
    /**
     * 浮窗模式
     */
    Floating
}
