/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt and no ad is ever served: every load answers onNoAD on the main thread.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdError.postNoAD(new AdError.NoADCallback() {
            @Override
            public void onNoAD(AdError error) {
                listener.onNoAD(error);
            }
        });
    }

    public void showAd(ViewGroup container) {
    }
}
