/* Stand-in for the missing MTGInterstitialVideoHandler of the Mintegral ad SDK (outside code): hands each job to the module's
   InterstitialVideoController; a load gets a campaign made from the unit id by the base's stand-in ad service, and show() opens
   MTGInterstitialVideoActivity, which reports back to the listener. */
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.interstitialvideo.controller.InterstitialVideoController;

public class MTGInterstitialVideoHandler {
    private final InterstitialVideoController controller;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        controller = new InterstitialVideoController(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        controller.setListener(listener);
    }

    public void playVideoMute(int muteState) {
        controller.setMuteState(muteState);
    }

    public void load() {
        controller.load();
    }

    public boolean isReady() {
        return controller.isReady();
    }

    public void show() {
        controller.show();
    }
}
