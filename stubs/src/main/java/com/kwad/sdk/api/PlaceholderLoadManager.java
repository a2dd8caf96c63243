/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. No ad
 * network is rebuilt: every load serves one placeholder ad for the slot asked, on the main thread.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Each load answers through the caller's listener on the main thread, as the SDK's callbacks do,
 * with one PlaceholderAd made from the scene asked.
 */
class PlaceholderLoadManager implements KsLoadManager {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        final PlaceholderAd ad = new PlaceholderAd(scene);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onFullScreenVideoAdLoad(Collections.<KsFullScreenVideoAd>singletonList(ad));
            }
        });
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final PlaceholderAd ad = new PlaceholderAd(scene);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onRewardVideoAdLoad(Collections.<KsRewardVideoAd>singletonList(ad));
            }
        });
    }

    @Override
    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        final PlaceholderAd ad = new PlaceholderAd(scene);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoad(Collections.<KsFeedAd>singletonList(ad));
            }
        });
    }

    @Override
    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        final PlaceholderAd ad = new PlaceholderAd(scene);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDrawAdLoad(Collections.<KsDrawAd>singletonList(ad));
            }
        });
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        final PlaceholderAd ad = new PlaceholderAd(scene);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(ad);
            }
        });
    }
}
