/* Stand-in for the missing class VideofeedRequest of the Mintegral ad SDK (outside code): only the members this project calls; a
   campaign request goes to the ad service's stand-in (CommonRequest), which answers with campaigns made from the unit id asked. */
package com.mintegral.msdk.videofeeds.request;

import android.content.Context;
import com.mintegral.msdk.base.common.net.CommonRequest;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.interstitialvideo.request.LoadCampaignListener;

public class VideofeedRequest {
    public VideofeedRequest(Context a0) {
    }
    public void request(Object url, RequestParams params, final VideofeedRequestListener listener) {
        new CommonRequest().send((String) url, params, new LoadCampaignListener() {
            @Override
            public void onLoadSuccess(CampaignUnit unit) {
                listener.onLoadCampaignSuccess(unit);
            }

            @Override
            public void onLoadFailed(int code, String message) {
                listener.onLoadCampaignFailed(code, message);
            }
        });
    }
}
