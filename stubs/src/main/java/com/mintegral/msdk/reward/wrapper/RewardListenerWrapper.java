/* Stand-in for the missing class RewardListenerWrapper of the Mintegral ad SDK (outside code): passes every callback to the wrapped listener. */
package com.mintegral.msdk.reward.wrapper;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.reward.callback.RewardListener;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;
import com.mintegral.msdk.videocommon.entity.RewardInfo;
import com.mintegral.msdk.videocommon.setting.UnitSetting;

public class RewardListenerWrapper implements RewardListener {
    private final RewardListener listener;

    public RewardListenerWrapper(MTGRewardVideoActivity a0, boolean a1, UnitSetting a2, CampaignEx a3, RewardListener listener, String a5) {
        this.listener = listener != null ? listener : new RewardListener() {
        };
    }
    @Override
    public boolean isRewardHandled() {
        return listener.isRewardHandled();
    }
    @Override
    public void onAdClose(boolean complete, RewardInfo reward) {
        listener.onAdClose(complete, reward);
    }
    @Override
    public void onAdClick(boolean complete, String unitId) {
        listener.onAdClick(complete, unitId);
    }
    @Override
    public void onAdShow() {
        listener.onAdShow();
    }
    @Override
    public void onEndcardShow(String unitId) {
        listener.onEndcardShow(unitId);
    }
    @Override
    public void onShowFail(String message) {
        listener.onShowFail(message);
    }
    @Override
    public void onVideoComplete(String unitId) {
        listener.onVideoComplete(unitId);
    }
}
