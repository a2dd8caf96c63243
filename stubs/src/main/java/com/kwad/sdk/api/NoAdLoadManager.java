/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. No ad
 * network is rebuilt and no ad is ever served: every load answers onError on the main thread.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Every load answers through the caller's listener on the main thread with the SDK's no-fill
 * error, as the SDK does when no ad can be had.
 */
class NoAdLoadManager implements KsLoadManager {
    static final int NO_AD = 40003;
    static final String NO_AD_MSG = "no ad";

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }

    @Override
    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }

    @Override
    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }
}
