/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt and no ad is ever served: every load answers onNoAD on the main thread.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /**
     * A load answers onError with the no-ad error, the SDK's answer when no ad can be had.
     */
    public void loadAD() {
        AdError.postNoAD(new AdError.NoADCallback() {
            @Override
            public void onNoAD(AdError error) {
                listener.onError(error);
            }
        });
    }

    public void showAD() {
    }

    /**
     * The SystemClock.elapsedRealtime after which a loaded ad may no longer be shown; 0 while
     * nothing is loaded.
     */
    public long getExpireTimestamp() {
        return 0;
    }
}
