/*
 * Same three callbacks as AllInAntiAddictDelegate: AddictionInfo updates, a gaming check, and
 * forced logout.
 */
package com.kwai.common.antiaddict;

public interface KwaiGameAntiAddictDelegate {


    /**
     * 防疲劳监听
     *
     * @param allInAntiAddictInfo 防疲劳信息
     */
    void didAddictInfoUpdate(AddictionInfo allInAntiAddictInfo);


    /**
     * 判断是否在游戏中
     */
    boolean isGaming();

    /**
     * 强制登出游戏
     */
    void forceLogout();
}
