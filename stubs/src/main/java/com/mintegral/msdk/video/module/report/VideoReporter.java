/* Stand-in for the missing class VideoReporter of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.module.report;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.videocommon.reward.RewardInfo;

public class VideoReporter {
    public static void sendRewardInfo(CampaignEx a0, RewardInfo a1, String a2, String a3) {
    }
    public static void report(String a0, String a1) {
    }
    public static void sendRewardToServer(CampaignEx a0, com.mintegral.msdk.videocommon.entity.RewardInfo a1, String a2, String a3) {
    }
}
