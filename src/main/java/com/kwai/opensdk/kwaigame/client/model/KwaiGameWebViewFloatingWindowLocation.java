/*
 * Stores a pair of integer coordinates, which KwaiGameWebViewConfig uses as a floating window's
 * top-left corner.
 */
package com.kwai.opensdk.kwaigame.client.model;

public class KwaiGameWebViewFloatingWindowLocation {
    public int xAxisComparison;
    public int yAxisComparision;

    /**
     * Takes the x value, then the y value; nothing checks their range, so negatives are kept as
     * given.
     */
    public KwaiGameWebViewFloatingWindowLocation(int xAxisComparison, int yAxisComparision) {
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
