/*
 * Stand-in for the Pangolin ad SDK (com.bytedance.sdk.openadsdk): only the members this project
 * calls. No ad network is rebuilt; each load serves a placeholder ad for the slot's code id.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A reward video ad; the stand-in serves PlaceholderRewardVideoAd.
 */
public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }
}
