/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt; every load serves a placeholder ad made from the slot (posId) asked (see PlaceholderAd).
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.PlaceholderAd;

import java.util.HashMap;

public class RewardVideoAD {
    /**
     * How long a loaded ad may be shown: 30 minutes.
     */
    private static final long SHOW_WINDOW_MS = 30 * 60 * 1000L;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Loads the slot's ad: onADLoad, then onVideoCached.
     */
    public void loadAD() {
        // Never answers onError, which the SDK uses for a failed load or show.
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                expireTimestamp = SystemClock.elapsedRealtime() + SHOW_WINDOW_MS;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * Shows the ad full screen: onADShow and onADExpose. The close tap ends the video, so it
     * answers onVideoComplete, onReward and onADClose.
     */
    public void showAD() {
        PlaceholderAd.show(context, posId, new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onReward(new HashMap<String, Object>());
                listener.onADClose();
            }
        });
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        });
    }

    /**
     * The SystemClock.elapsedRealtime after which a loaded ad may no longer be shown; 0 while
     * nothing is loaded.
     */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
