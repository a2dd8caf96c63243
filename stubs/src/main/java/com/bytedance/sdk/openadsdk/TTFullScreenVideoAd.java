/*
 * Stand-in for the Pangolin ad SDK (com.bytedance.sdk.openadsdk): only the members this project
 * calls. No ad network is rebuilt; each load serves a placeholder ad for the slot's code id.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A full-screen video ad; the stand-in serves PlaceholderFullScreenVideoAd.
 */
public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
