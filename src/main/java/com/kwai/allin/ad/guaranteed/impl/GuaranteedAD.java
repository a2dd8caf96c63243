/*
 * Hands out the locally held reward video and routes show, reward, completion and close events
 * back to the caller's listener by a show id.
 */
package com.kwai.allin.ad.guaranteed.impl;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GuaranteedAD {
    /**
     * Keyed by the millisecond time of each show; an entry is removed only on close, and events
     * for unknown ids are ignored.
     */
    private static Map<Long, GuaranteedRewardVideoAdListener> listenerMap = new HashMap<>();

    public static void loadRewardVideo(final Context context, final GuaranteedRewardVideoAdListener listener) {
        final RewardVideoInfo info = GuaranteedVideoManager.getInstance().getRewardVideoInfo(context);
        if (info == null) {
            if (listener != null) {
                // -100 means no stored video info, and onLoaded is not called.
                listener.onLoadError(-100, "has no video info");
            }
            return;
        }
        if (listener != null) {
            listener.onLoaded(new IGuaranteedAD() {
                @Override
                public void showRewardVideoAD(Activity activity) {
                    // This id is passed to the activity and is the key the static event methods
                    // below look up.
                    long showId = System.currentTimeMillis();
                    listenerMap.put(showId, listener);
                    GuaranteedVideoRewardActivity.startActivity(activity, showId, info);
                }
            });
        }
    }

    public static void onADShow(long showId) {
        if (listenerMap.containsKey(showId)) {
            listenerMap.get(showId).onAdShow();
        }
    }

    public static void onADComplete(long showId) {
        if (listenerMap.containsKey(showId)) {
            listenerMap.get(showId).onAdComplete();
        }
    }

    public static void onADClose(long showId) {
        if (listenerMap.containsKey(showId)) {
            listenerMap.get(showId).onAdClose();
            listenerMap.remove(showId);
        }
    }

    public static void onADReward(long showId) {
        if (listenerMap.containsKey(showId)) {
            listenerMap.get(showId).onAdReward();
        }
    }
}
