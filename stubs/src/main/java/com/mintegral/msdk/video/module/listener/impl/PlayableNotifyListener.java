/* Stand-in for the missing class PlayableNotifyListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.module.listener.impl;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videocommon.reward.RewardInfo;

public class PlayableNotifyListener {
    public PlayableNotifyListener(CampaignEx a0, CampaignDownloadTask a1, RewardInfo a2, String a3, Object a4) {
    }
    public PlayableNotifyListener(CampaignEx a0, CampaignDownloadTask a1, com.mintegral.msdk.videocommon.entity.RewardInfo a2, String a3, Object a4) {
    }
}
