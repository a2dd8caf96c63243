/* Stand-in for the missing class CampaignLoadCallback of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videofeeds.callback;

import com.mintegral.msdk.base.entity.CampaignUnit;

public class CampaignLoadCallback {
    public void onLoadSuccess(CampaignUnit a0) {
    }
    public void onLoadError(int a0, String a1) {
    }
}
