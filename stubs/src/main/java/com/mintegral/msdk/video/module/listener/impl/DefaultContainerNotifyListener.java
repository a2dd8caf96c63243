/* Stand-in for the missing class DefaultContainerNotifyListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.module.listener.impl;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.video.module.MintegralContainerView;
import com.mintegral.msdk.video.module.MintegralVideoView;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videocommon.entity.RewardInfo;

public class DefaultContainerNotifyListener {
    public DefaultContainerNotifyListener(MintegralVideoView a0, MintegralContainerView a1, CampaignEx a2, RewardInfo a3, CampaignDownloadTask a4, String a5, Object a6) {
    }
}
