/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. No ad
 * network is rebuilt and no ad is ever served: every load answers onError on the main thread.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * A splash ad. The stand-in never loads one, so nothing implements it.
 */
public interface KsSplashScreenAd {
    View getView(Context context, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
