/* Stand-in for the missing MTGInterstitialHandler of the Mintegral ad SDK (outside code): the ad service is not rebuilt, so every preload or show reports failure. */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class MTGInterstitialHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialListener listener;

    public MTGInterstitialHandler(Context context, Map<String, Object> params) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails here; the SDK's handler requests an ad instead.
     */
    public void preload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialLoadFail(MTGRewardVideoHandler.NO_AD);
                }
            }
        });
    }

    public void show() {
        if (listener != null) {
            listener.onInterstitialShowFail(MTGRewardVideoHandler.NO_AD);
        }
    }
}
