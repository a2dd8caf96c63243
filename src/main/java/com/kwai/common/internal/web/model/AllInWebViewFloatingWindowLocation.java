/*
 * Holds a floating-window position for the web container as two ints, xAxisComparison and
 * yAxisComparision. Callers can read or write them directly through the public fields or through
 * the matching getters and setters.
 */
package com.kwai.common.internal.web.model;

/**
 * web容器浮窗位置
 */
public class AllInWebViewFloatingWindowLocation {
    public int xAxisComparison;
    public int yAxisComparision;

    public AllInWebViewFloatingWindowLocation(int xAxisComparison, int yAxisComparision) {
        this.xAxisComparison = xAxisComparison;
        this.yAxisComparision = yAxisComparision;
    }

    public int getxAxisComparison() {
        return xAxisComparison;
    }

    public int getyAxisComparision() {
        return yAxisComparision;
    }

    public void setxAxisComparison(int xAxisComparison) {
        this.xAxisComparison = xAxisComparison;
    }

    public void setyAxisComparision(int yAxisComparision) {
        this.yAxisComparision = yAxisComparision;
    }
}
