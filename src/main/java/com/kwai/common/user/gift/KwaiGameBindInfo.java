/*
 * Declares the phone-binding operations offered to a game: binding with a verification code,
 * requesting that code, fetching bind gifts and checking whether a gift activity exists.
 */
package com.kwai.common.user.gift;

import com.kwai.common.plugins.interfaces.ICustomUI;

public interface KwaiGameBindInfo {
    /**
     * 开始绑定
     */
    void bindPhone(String phone, String verifyCode);

    /**
     * 当获取验证码UI时
     */
    void getVerifyCodeCustomUI(String phone, ICustomUI.Listener listener);


    /**
     * 拉取活动领取情况
     */
    void fetchGiftActivity(KwaiGiftFetchListener giftFetchListener);

    /**
     * 是否有活动礼品
     */
    boolean hasGiftActivity();
}
