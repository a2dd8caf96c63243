/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. No ad
 * network is rebuilt and no ad is ever served: every load answers onError on the main thread.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * A draw (vertical video) ad. The stand-in never loads one, so nothing implements it.
 */
public interface KsDrawAd {
    View getDrawView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
