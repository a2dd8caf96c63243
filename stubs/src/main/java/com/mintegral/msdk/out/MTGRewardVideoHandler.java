/* Stand-in for the missing MTGRewardVideoHandler of the Mintegral ad SDK (outside code): hands each job to the reward module's
   RewardVideoController; a load gets a campaign made from the unit id by the base's stand-in ad service, and show() opens
   MTGRewardVideoActivity, which reports back to the listener. */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.Context;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.reward.controller.RewardVideoController;

public class MTGRewardVideoHandler {
    static final String NO_AD = "no ad available";
    private final RewardVideoController controller;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this(activity, "", unitId);
    }

    public MTGRewardVideoHandler(String placementId, String unitId) {
        this(SdkController.getInstance().getContext(), placementId, unitId);
    }

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        controller = new RewardVideoController(context, placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        controller.setListener(listener);
    }

    public void playVideoMute(int muteState) {
        controller.setMuteState(muteState);
    }

    public void load() {
        controller.load();
    }

    public boolean isReady() {
        return controller.isReady();
    }

    public void show(String rewardId, String userId) {
        controller.show(rewardId, userId);
    }

    public void clearVideoCache() {
        controller.clearVideoCache();
    }
}
