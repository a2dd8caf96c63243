/* Stand-in for the missing class VideofeedRequestListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videofeeds.request;

import com.mintegral.msdk.base.entity.CampaignUnit;

public class VideofeedRequestListener {
    public void onLoadCampaignSuccess(CampaignUnit a0) {
    }
    public void onLoadCampaignFailed(int a0, String a1) {
    }
}
