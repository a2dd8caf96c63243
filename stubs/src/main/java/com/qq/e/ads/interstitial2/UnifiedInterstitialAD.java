/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt; every load serves a placeholder ad made from the slot (posId) asked (see PlaceholderAd).
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.PlaceholderAd;

/**
 * Interstitial and full-screen video ad. Shown, it opens and is exposed; the close tap closes it,
 * and for the full-screen video first ends the video.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Never answers onNoAD, unlike the SDK, which uses it for a failed load.
     */
    public void loadAD() {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
            }
        });
    }

    public void loadFullScreenAD() {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    public void show(Activity activity) {
        show(activity, false);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, true);
    }

    private void show(Activity activity, final boolean video) {
        PlaceholderAd.show(activity, posId, new Runnable() {
            @Override
            public void run() {
                if (video && mediaListener != null) {
                    mediaListener.onVideoComplete();
                }
                listener.onADClosed();
            }
        });
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
                if (video && mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }
        });
    }

    /**
     * The placeholder plays no video, so the video settings have nothing to change.
     */
    public void setVideoOption(VideoOption option) {
    }

    /**
     * Ignored here; in the SDK this caps the length of video ads it serves.
     */
    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        this.mediaListener = listener;
    }
}
