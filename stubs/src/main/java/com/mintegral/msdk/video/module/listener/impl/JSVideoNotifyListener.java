/* Stand-in for the missing class JSVideoNotifyListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.module.listener.impl;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videocommon.entity.RewardInfo;

public class JSVideoNotifyListener {
    public JSVideoNotifyListener(Object a0, CampaignEx a1, RewardInfo a2, CampaignDownloadTask a3, String a4, int a5, Object a6, Object a7, Object a8) {
    }
}
