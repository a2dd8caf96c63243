/*
 * Stand-in for the Pangolin ad SDK (com.bytedance.sdk.openadsdk): only the members this project
 * calls. No ad network is rebuilt; each load serves a placeholder ad for the slot's code id.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A reward video with no video: showing it puts the placeholder full screen and tells the
 * listener it shows; the "Close" tap ends the watch, so the listener hears the video complete,
 * the reward verified, then the close.
 */
class PlaceholderRewardVideoAd implements TTRewardVideoAd {
    private final String codeId;
    private RewardAdInteractionListener listener;

    PlaceholderRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder offers no app to download, so the listener is never called. */
    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        PlaceholderAdNative.showFullScreen(activity, codeId, new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoBarClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                // These values are fixed here: always verified, amount 1. The SDK reports the
                // actual reward.
                listener.onRewardVerify(true, 1, "", 0, "");
                listener.onAdClose();
            }
        });
        listener.onAdShow();
    }
}
