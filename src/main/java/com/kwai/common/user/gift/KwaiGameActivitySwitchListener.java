package com.kwai.common.user.gift;

/**
 * 游戏活动开关
 */
public interface KwaiGameActivitySwitchListener
{
    /**
     * 活动开关回调，有活动则返回true，否则返回false
     */
    void onResult(boolean hasGiftActivity);
}
