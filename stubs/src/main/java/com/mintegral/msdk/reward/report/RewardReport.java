/* Stand-in for the missing class RewardReport of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.reward.report;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;

public class RewardReport {
    public static void reportPlayError(MTGRewardVideoActivity a0, CampaignEx a1, String a2, String a3) {
    }
    public static void reportShow(MTGRewardVideoActivity a0, CampaignEx a1, String a2) {
    }
}
