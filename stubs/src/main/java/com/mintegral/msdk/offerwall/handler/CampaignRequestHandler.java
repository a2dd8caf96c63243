/* Stand-in for the missing class CampaignRequestHandler of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.offerwall.handler;

import com.mintegral.msdk.base.entity.CampaignUnit;

public class CampaignRequestHandler {
    public void onCampaignUnitLoaded(CampaignUnit a0) {
    }
    public void onCampaignUnitFailed(int a0, String a1) {
    }
}
