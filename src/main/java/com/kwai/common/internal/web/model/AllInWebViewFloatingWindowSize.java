/*
 * A plain holder of the two sizes. Its fields are public and mutable, so a change is seen by
 * everyone who holds the same instance.
 */
package com.kwai.common.internal.web.model;

/**
 * web容器浮窗大小, in pixels; WebViewToGameManager puts it into the floating window's layout
 * params unchanged.
 */
public class AllInWebViewFloatingWindowSize {
    public int width;
    public int height;

    public AllInWebViewFloatingWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
