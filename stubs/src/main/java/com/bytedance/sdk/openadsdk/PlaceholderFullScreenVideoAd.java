/*
 * Stand-in for the Pangolin ad SDK (com.bytedance.sdk.openadsdk): only the members this project
 * calls. No ad network is rebuilt; each load serves a placeholder ad for the slot's code id.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A full-screen video with no video: showing it puts the placeholder full screen and tells the
 * listener it shows; the "Close" tap ends the watch, so the listener hears the video complete,
 * then the close.
 */
class PlaceholderFullScreenVideoAd implements TTFullScreenVideoAd {
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    PlaceholderFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        PlaceholderAdNative.showFullScreen(activity, codeId, new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoBarClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
        listener.onAdShow();
    }
}
