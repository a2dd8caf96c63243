/*
 * Holds the options a caller sets before opening a web page: cache clearing, hiding the toolbar,
 * title or progress bar, a custom activity class, window style with floating position and size,
 * orientation and a share value. Each option has a getter and setter, and most are also public
 * fields, so both paths read and write the same value. Nothing here validates the options or
 * checks them against each other.
 */
package com.kwai.common.internal.web;

import com.kwai.common.internal.web.model.AllInWebViewFloatingWindowLocation;
import com.kwai.common.internal.web.model.AllInWebViewFloatingWindowSize;
import com.kwai.common.internal.web.model.AllInWebViewOrientation;
import com.kwai.common.internal.web.model.AllInWebViewWindowStyle;

public class AllInWebViewConfig {

    /**
     * Starts true, unlike the three hide flags, which start false.
     */
    private boolean clearCache = true;

    public boolean hideToolBar;
    public boolean hideTitle;
    public boolean hideProgressBar;
    /**
     * Raw Class, null until setTargetActivityClass is called; nothing here checks that it is an
     * Activity subclass.
     */
    private Class targetActivityClass;
    /**
     * Defaults to FullScreen; the floating location and size stay null until set, and no check
     * ties them to this style.
     */
    public AllInWebViewWindowStyle windowStyle = AllInWebViewWindowStyle.FullScreen;
    public AllInWebViewFloatingWindowLocation floatWindowTopLeftCornerPoint;
    public AllInWebViewFloatingWindowSize floatingWindowSize;
    /**
     * Defaults to AUTO.
     */
    public AllInWebViewOrientation orientation = AllInWebViewOrientation.AUTO;
    /**
     * Starts at 0; no range is enforced.
     */
    public int shareValue;


    /**
     * 是否隐藏工具栏
     *
     * @return
     */
    public boolean isHideToolBar() {
        return hideToolBar;
    }

    /**
     * 是否隐藏标题
     *
     * @return
     */
    public boolean isHideTitle() {
        return hideTitle;
    }

    /**
     * 是否隐藏进度条
     *
     * @return
     */
    public boolean isHideProgressBar() {
        return hideProgressBar;
    }

    /**
     * @param hideToolBar
     */
    public void setHideToolBar(boolean hideToolBar) {
        this.hideToolBar = hideToolBar;
    }

    /**
     * @param hideTitle
     */
    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    /**
     * @param hideProgressBar
     */
    public void setHideProgressBar(boolean hideProgressBar) {
        this.hideProgressBar = hideProgressBar;
    }

    /**
     * 获取是否清楚缓存
     *
     * @return
     */
    public boolean isClearCache() {
        return clearCache;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    public Class getTargetActivityClass() {
        return targetActivityClass;
    }

    /**
     * 使用自定义webview
     *
     * @param targetActivityClass
     */
    public void setTargetActivityClass(Class targetActivityClass) {
        // Stored as given, null included.
        this.targetActivityClass = targetActivityClass;
    }

    /**
     * 窗口样式
     *
     * @return
     */
    public AllInWebViewWindowStyle getWindowStyle() {
        return windowStyle;
    }

    public void setWindowStyle(AllInWebViewWindowStyle windowStyle) {
        this.windowStyle = windowStyle;
    }

    /**
     * 悬浮窗口左上角坐标
     *
     * @param floatWindowTopLeftCornerPoint
     */
    public void setFloatWindowTopLeftCornerPoint(AllInWebViewFloatingWindowLocation floatWindowTopLeftCornerPoint) {
        this.floatWindowTopLeftCornerPoint = floatWindowTopLeftCornerPoint;
    }

    /**
     * 悬浮窗口大小
     *
     * @param floatingWindowSize
     */
    public void setFloatingWindowSize(AllInWebViewFloatingWindowSize floatingWindowSize) {
        this.floatingWindowSize = floatingWindowSize;
    }

    /**
     * 悬浮窗口左上角坐标
     *
     * @return
     */
    public AllInWebViewFloatingWindowLocation getFloatWindowTopLeftCornerPoint() {
        return floatWindowTopLeftCornerPoint;
    }

    /**
     * 悬浮窗口大小
     *
     * @return
     */
    public AllInWebViewFloatingWindowSize getFloatingWindowSize() {
        return floatingWindowSize;
    }

    /**
     * 屏幕方向
     *
     * @param orientation
     */
    public void setOrientation(AllInWebViewOrientation orientation) {
        this.orientation = orientation;
    }

    /**
     * 屏幕方向
     *
     * @return
     */
    public AllInWebViewOrientation getOrientation() {
        return orientation;
    }

    /**
     * 获取分享开关默认
     *
     * @return
     */
    public int getShareValue() {
        return shareValue;
    }

    /**
     * 设置分享开关设置
     *
     * @param shareValue
     */
    public void setShareValue(int shareValue) {
        this.shareValue = shareValue;
    }
}
