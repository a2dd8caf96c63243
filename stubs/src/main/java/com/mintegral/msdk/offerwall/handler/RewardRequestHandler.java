/* Stand-in for the missing class RewardRequestHandler of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.offerwall.handler;

import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.common.request.callback.RequestCallback;
import com.mintegral.msdk.offerwall.view.MTGOfferWallRewardVideoActivity;

public class RewardRequestHandler {
    public RewardRequestHandler(MTGOfferWallRewardVideoActivity a0) {
    }
    public void request(String a0, RequestParams a1, RequestCallback a2) {
    }
}
