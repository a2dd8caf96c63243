/*
 * Game-side callbacks: addiction updates, a gaming check, and forced logout.
 */
package com.kwai.common.antiaddict;

public interface AllInAntiAddictDelegate {

    void didAddictInfoUpdate(AddictionInfo allInAntiAddictInfo);


    boolean isGaming();

    /**
     * 强制登出游戏
     */
    void forceLogout();
}
