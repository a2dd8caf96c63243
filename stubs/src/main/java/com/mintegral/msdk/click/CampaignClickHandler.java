/* Stand-in for the missing class CampaignClickHandler of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.click;

import android.content.Context;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.videofeeds.vfplayer.VideoFeedsActivity;

public class CampaignClickHandler {
    public CampaignClickHandler(VideoFeedsActivity a0, String a1) {
    }
    public static void sendTrackingUrl(Context a0, CampaignEx a1, String a2, String a3, boolean a4, boolean a5) {
    }
    public void handleCampaignClick(CampaignEx a0, IRewardCallBack a1) {
    }
    public static class IRewardCallBack {
        public void toDoReward() {
        }
    }
}
