/* Stand-in for the missing class LoadCampaignListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interstitialvideo.request;

import com.mintegral.msdk.base.entity.CampaignUnit;

public class LoadCampaignListener {
    public void onLoadSuccess(CampaignUnit a0) {
    }
    public void onLoadFailed(int a0, String a1) {
    }
}
