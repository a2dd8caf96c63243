/*
 * Describes where an ad view goes inside a FrameLayout, in one of two modes. Most constructors
 * keep the default MATCH_PARENT by WRAP_CONTENT layout params with needFit true, and record
 * placement separately as a gravity, four margins and expected banner and feed sizes. The
 * LayoutParams constructor instead stores the caller's params and sets needFit false. This class
 * never writes gravity or margins into params, so any code that applies them has to read each
 * field itself.
 */
package com.kwai.allin.ad;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Position {

    /**
     * This default object is kept by every constructor except the LayoutParams one, which replaces
     * it.
     */
    private FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
            , ViewGroup.LayoutParams.WRAP_CONTENT);
    public int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; //将ad view放在Activity中间、底部的位置
    private boolean needFit = true;//banner ad是否自动适配
    private int marginTop;
    private int marginLeft;
    private int marginBottom;
    private int marginRight;
    /**
     * Expected banner size defaults to 600x90; feed expectations default to 0 until set.
     */
    private int expertWidth = 600;
    private int expertHeight = 90;
    private int expertFeedWidth;
    private int expertFeedHeight;


    /**
     * 默认广告条样式
     */
    public Position() {
    }

    /**
     * 默认广告条样式
     */
    public Position(int gravity) {
        this.gravity = gravity;
    }

    /**
     * 默认广告条样式
     * gravity 设置广告条的位置
     * margin 设置marginTop 或 marginBottom，依据gravity值判断
     * 如 gravity设置成 Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM，则margin作为marginBottom
     */
    public Position(int gravity, int margin) {
        // The margin is used only when gravity equals one of two exact combinations.
        // CENTER_HORIZONTAL|TOP makes it marginTop, and CENTER_HORIZONTAL|BOTTOM makes it
        // marginBottom. For any other value, for example Gravity.BOTTOM alone, the margin is
        // dropped and all margins stay 0.
        if (gravity == (Gravity.CENTER_HORIZONTAL | Gravity.TOP)) {
            this.marginTop = margin;
        } else if (gravity == (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)) {
            this.marginBottom = margin;
        }
        this.gravity = gravity;
    }

    /**
     * 自定义广告条样式
     */
    public Position(FrameLayout.LayoutParams params) {
        // Custom mode: the given object itself is stored (null included), and gravity keeps its
        // default.
        this.needFit = false;
        this.params = params;
    }


    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getExpertWidth() {
        return expertWidth;
    }

    public void setExpertWidth(int expertWidth) {
        this.expertWidth = expertWidth;
    }

    public int getExpertHeight() {
        return expertHeight;
    }

    public void setExpertHeight(int expertHeight) {
        this.expertHeight = expertHeight;
    }

    public int getExpertFeedWidth() {
        return expertFeedWidth;
    }

    public void setExpertFeedWidth(int expertFeedWidth) {
        this.expertFeedWidth = expertFeedWidth;
    }

    public int getExpertFeedHeight() {
        return expertFeedHeight;
    }

    public void setExpertFeedHeight(int expertFeedHeight) {
        this.expertFeedHeight = expertFeedHeight;
    }


    public boolean isNeedFit() {
        return needFit;
    }

    /**
     * Can only switch fitting on; apart from the LayoutParams constructor, nothing sets it back to
     * false. It leaves params as they are.
     */
    public void needFit() {
        this.needFit = true;
    }

    /**
     * Returns the stored object itself, so any change the caller makes to it is seen by this
     * Position.
     */
    public FrameLayout.LayoutParams getParams() {
        return params;
    }


    @Override
    public String toString() {
        // Unlike Param's toString, this lists every field; params is shown through its own
        // toString.
        return "Position{" +
                "params=" + params +
                ", gravity=" + gravity +
                ", needFit=" + needFit +
                ", marginTop=" + marginTop +
                ", marginLeft=" + marginLeft +
                ", marginBottom=" + marginBottom +
                ", marginRight=" + marginRight +
                ", expertWidth=" + expertWidth +
                ", expertHeight=" + expertHeight +
                ", expertFeedWidth=" + expertFeedWidth +
                ", expertFeedHeight=" + expertFeedHeight +
                '}';
    }
}
