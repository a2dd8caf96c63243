/* Stand-in for the missing class CommonRequest of the Mintegral ad SDK (outside code): the ad service is not rebuilt, so a campaign
   request goes to no server; it is answered on the main thread with one video campaign made from the unit id asked (its id, video,
   app name, description and call to action). */
package com.mintegral.msdk.base.common.net;

import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.interstitialvideo.request.LoadCampaignListener;

public class CommonRequest {
    public void send(String url, RequestParams params, final LoadCampaignListener listener) {
        final String unitId = params.get("unit_id");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    listener.onLoadFailed(-1, "unit id is empty");
                    return;
                }
                CampaignEx campaign = new CampaignEx();
                campaign.setId(unitId + "-1");
                campaign.setVideoUrlEncode("standin:" + unitId + "/video");
                campaign.setAppName("App of " + unitId);
                campaign.setAppDesc("Video ad of unit " + unitId);
                campaign.setAdCall("Install " + campaign.getAppName());
                CampaignUnit unit = new CampaignUnit();
                unit.getAds().add(campaign);
                listener.onLoadSuccess(unit);
            }
        });
    }
}
