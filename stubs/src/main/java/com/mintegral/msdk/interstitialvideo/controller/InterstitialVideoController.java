/* The interstitial video module's missing controller, written from its callers (MTGInterstitialVideoActivity, the handler): loads
   through InterstitialMvVideoAdapter and tells the developer's listener; shows through the adapter, which starts
   MTGInterstitialVideoActivity, after registering the listener that activity reads. */
package com.mintegral.msdk.interstitialvideo.controller;

import android.content.Context;

import com.mintegral.msdk.interstitialvideo.adapter.AdLoadListener;
import com.mintegral.msdk.interstitialvideo.adapter.InterstitialMvVideoAdapter;
import com.mintegral.msdk.interstitialvideo.adapter.VideoStateListener;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.videocommon.model.VideoTemplate;

import java.util.HashMap;
import java.util.Map;

public class InterstitialVideoController {
    public static Map<String, AdLoadListener> listenerMap = new HashMap<>();
    private final String placementId;
    private final String unitId;
    private final InterstitialMvVideoAdapter adapter;
    private InterstitialVideoListener listener = new InterstitialVideoListener();
    private int muteState = 2;

    public InterstitialVideoController(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.adapter = new InterstitialMvVideoAdapter(context, unitId);
        this.adapter.setInterstitialVideo(true);
    }

    public void setListener(InterstitialVideoListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setMuteState(int muteState) {
        this.muteState = muteState;
    }

    public void load() {
        adapter.setVideoListener(new VideoStateListener() {
            @Override
            public void onStart() {
                listener.onVideoLoadSuccess(placementId, unitId);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onVideoLoadFail(errorMsg);
            }

            @Override
            public void onClose() {
                listener.onLoadSuccess(placementId, unitId);
            }
        });
        adapter.load2(1, 0, false);
    }

    public boolean isReady() {
        return adapter.isReady();
    }

    public void show() {
        if (!isReady()) {
            listener.onShowFail("no video is ready");
            return;
        }
        AdLoadListener showListener = new AdLoadListener() {
            @Override
            public void onLoadResult(boolean rewarded, VideoTemplate template) {
                listener.onAdClose(rewarded);
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                listener.onShowFail(errorMsg);
            }

            @Override
            public void onShowFailed(String errorMsg) {
                listener.onShowFail(errorMsg);
            }

            @Override
            public void onLoadSuccess() {
                listener.onAdShow();
            }
        };
        listenerMap.put(unitId, showListener);
        adapter.show(showListener, "", null, muteState);
    }

    public static void onShowFinished() {
    }
}
