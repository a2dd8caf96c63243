/*
 * Carries display options for a game web view: which bars to hide, orientation, window style, and,
 * for a floating window, its top-left point and size. Fields are public and also have getters and
 * setters, so both routes read and change the same values. A fresh config uses AUTO orientation
 * and full-screen style, shows both bars, has shareValue 0, and has no floating location or size.
 */
package com.kwai.opensdk.kwaigame.client.model;

import com.kwai.opensdk.kwaigame.client.enums.KwaiGameWebViewOrientation;
import com.kwai.opensdk.kwaigame.client.enums.KwaiGameWebViewWindowStyle;

public class KwaiGameWebViewConfig {

    public boolean hideToolBar;
    public boolean hideProgressBar;
    /**
     * These defaults hold until a setter or a direct write replaces them; setting null is not
     * rejected.
     */
    public KwaiGameWebViewOrientation orientation = KwaiGameWebViewOrientation.AUTO;
    public KwaiGameWebViewWindowStyle windowStyle = KwaiGameWebViewWindowStyle.FullScreen;
    /**
     * Both floating-window fields stay null until set, so a config that was never given them
     * returns null from these getters.
     */
    public KwaiGameWebViewFloatingWindowLocation floatWindowTopLeftCornerPoint;
    public KwaiGameWebViewFloatingWindowSize floatingWindowSize;
    public int shareValue;


    public KwaiGameWebViewFloatingWindowLocation getFloatWindowTopLeftCornerPoint() {
        return floatWindowTopLeftCornerPoint;
    }

    public KwaiGameWebViewFloatingWindowSize getFloatingWindowSize() {
        return floatingWindowSize;
    }

    public KwaiGameWebViewOrientation getOrientation() {
        return orientation;
    }

    public int getShareValue() {
        return shareValue;
    }

    public KwaiGameWebViewWindowStyle getWindowStyle() {
        return windowStyle;
    }

    public boolean isHideProgressBar() {
        return hideProgressBar;
    }

    public boolean isHideToolBar() {
        return hideToolBar;
    }

    public void setFloatWindowTopLeftCornerPoint(KwaiGameWebViewFloatingWindowLocation floatWindowTopLeftCornerPoint) {
        this.floatWindowTopLeftCornerPoint = floatWindowTopLeftCornerPoint;
    }

    public void setFloatingWindowSize(KwaiGameWebViewFloatingWindowSize floatingWindowSize) {
        this.floatingWindowSize = floatingWindowSize;
    }

    public void setHideProgressBar(boolean hideProgressBar) {
        this.hideProgressBar = hideProgressBar;
    }

    public void setHideToolBar(boolean hideToolBar) {
        this.hideToolBar = hideToolBar;
    }

    public void setOrientation(KwaiGameWebViewOrientation orientation) {
        this.orientation = orientation;
    }

    public void setShareValue(int shareValue) {
        this.shareValue = shareValue;
    }

    public void setWindowStyle(KwaiGameWebViewWindowStyle windowStyle) {
        this.windowStyle = windowStyle;
    }

}
