/* Stand-in for the missing class ContainerDefaultNotifyListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.module.listener.impl;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.video.module.MintegralContainerView;
import com.mintegral.msdk.video.module.MintegralVideoView;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videocommon.reward.RewardInfo;

public class ContainerDefaultNotifyListener {
    public ContainerDefaultNotifyListener(MintegralVideoView a0, MintegralContainerView a1, CampaignEx a2, RewardInfo a3, CampaignDownloadTask a4, String a5, Object a6) {
    }
}
