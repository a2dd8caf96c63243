/* Stand-in for the missing class CommonRequest of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.net;

import com.mintegral.msdk.interstitialvideo.request.LoadCampaignListener;

public class CommonRequest {
    public void send(String a0, RequestParams a1, LoadCampaignListener a2) {
    }
}
