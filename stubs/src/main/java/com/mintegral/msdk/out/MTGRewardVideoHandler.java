/* Stand-in for the missing MTGRewardVideoHandler of the Mintegral ad SDK (outside code): the ad service is not rebuilt, so no video ever loads and every load or show reports failure. */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {
    static final String NO_AD = "no ad available";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
    }

    public MTGRewardVideoHandler(String placementId, String unitId) {
    }

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int muteState) {
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoLoadFail(NO_AD);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show(String rewardId, String userId) {
        if (listener != null) {
            listener.onShowFail(NO_AD);
        }
    }

    public void clearVideoCache() {
    }
}
