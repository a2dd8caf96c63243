/* Stand-in for the missing class DefaultVideoNotifyListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.module.listener.impl;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.video.module.MintegralContainerView;
import com.mintegral.msdk.video.module.MintegralVideoView;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videocommon.entity.RewardInfo;

public class DefaultVideoNotifyListener {
    public DefaultVideoNotifyListener(MintegralVideoView a0, MintegralContainerView a1, CampaignEx a2, RewardInfo a3, CampaignDownloadTask a4, String a5, int a6, Object a7, Object a8, Object a9) {
    }
}
