/*
 * Declares what a real-name certification prompt needs: its texts, a message code for the game,
 * submit and close actions, whether certification is forced, and gift-activity fetching and
 * checking.
 */
package com.kwai.common.user.gift;

public interface KwaiGameCertInfo {
    /**
     * 显示限玩标题
     */
    String getTitle();

    /**
     * 显示限玩内容
     */
    String getSubTitle();

    /**
     * 显示提交按钮文案
     */
    String getButtonTitle();



    //游戏端使用的提示code
    String getMessage();


    /**
     * 开始实名
     */
    void doCert(String userName, String certNumber);

    /**
     * 主动关闭
     */
    void closeCert();

    /**
     * 是否强制实名
     */
    boolean isForceCert();


    /**
     * 拉取活动领取情况
     */
    void fetchGiftActivity(KwaiGiftFetchListener giftFetchListener);

    /**
     * 是否有活动礼品
     */
    boolean hasGiftActivity();
}
