/* Stand-in for the missing class DefaultVideoNotifyListener of the Mintegral ad SDK (outside code): only the members this project calls; passes what the video view tells on to the activity's player listener. */
package com.mintegral.msdk.video.module.listener.impl;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.video.module.MintegralContainerView;
import com.mintegral.msdk.video.module.MintegralVideoView;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videocommon.entity.RewardInfo;

public class DefaultVideoNotifyListener extends DefaultNotifyListener {
    private final DefaultNotifyListener listener;

    public DefaultVideoNotifyListener(MintegralVideoView a0, MintegralContainerView a1, CampaignEx a2, RewardInfo a3, CampaignDownloadTask a4, String a5, int a6, Object a7, Object listener, Object a9) {
        this.listener = (DefaultNotifyListener) listener;
    }
    @Override
    public void onNotify(int type, Object arg) {
        listener.onNotify(type, arg);
    }
}
