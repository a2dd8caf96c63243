/*
 * Callbacks for a guaranteed reward video: load result, then show, reward, completion and close.
 */
package com.kwai.allin.ad.guaranteed.impl;

public interface GuaranteedRewardVideoAdListener {

    void onLoaded(IGuaranteedAD feedAd);

    void onLoadError(int code, String msg);

    void onAdShow();

    void onAdClose();

    void onAdReward();

    void onAdComplete();

}
