/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt; every load serves a placeholder ad made from the slot (posId) asked (see PlaceholderAd).
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.PlaceholderAd;

/**
 * A fetched splash is shown in the container given; its skip button dismisses it.
 */
public class SplashAD {
    /**
     * How long a fetched splash may be shown: 30 minutes.
     */
    private static final long SHOW_WINDOW_MS = 30 * 60 * 1000L;

    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + SHOW_WINDOW_MS);
            }
        });
    }

    /**
     * No countdown runs here: onADTick never fires and only skip dismisses, while the SDK ticks
     * and dismisses on timeout.
     */
    public void showAd(final ViewGroup container) {
        final View[] panel = new View[1];
        panel[0] = PlaceholderAd.view(container.getContext(), posId, "跳过", new Runnable() {
            @Override
            public void run() {
                container.removeView(panel[0]);
                listener.onADDismissed();
            }
        });
        container.addView(panel[0]);
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
            }
        });
    }
}
