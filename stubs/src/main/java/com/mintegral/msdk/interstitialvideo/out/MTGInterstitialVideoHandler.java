/* Stand-in for the missing MTGInterstitialVideoHandler of the Mintegral ad SDK (outside code): the ad service is not rebuilt, so no video ever loads and every load or show reports failure. */
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGInterstitialVideoHandler {
    private static final String NO_AD = "no ad available";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialVideoListener listener;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int muteState) {
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoLoadFail(NO_AD);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
        if (listener != null) {
            listener.onShowFail(NO_AD);
        }
    }
}
