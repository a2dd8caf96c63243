/* Stand-in for the missing class RewardListenerWrapper of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.reward.wrapper;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.reward.callback.RewardListener;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;
import com.mintegral.msdk.videocommon.setting.UnitSetting;

public class RewardListenerWrapper implements RewardListener {
    public RewardListenerWrapper(MTGRewardVideoActivity a0, boolean a1, UnitSetting a2, CampaignEx a3, RewardListener a4, String a5) {
    }
}
