/* Stand-in for the missing MTGOfferWallHandler of the Mintegral ad SDK (outside code), which the Unity plugin reaches by reflection: hands each call on to the project's own OfferWallController. */
package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.offerwall.controller.OfferWallController;

import java.util.Map;

public class MTGOfferWallHandler {
    private final OfferWallController controller = new OfferWallController();

    public MTGOfferWallHandler(Context context, Map<String, Object> params) {
        controller.init(context, params);
    }

    public void setOfferWallListener(OfferWallListener listener) {
        controller.setOfferWallListener(listener);
    }

    public void load() {
        controller.onDone();
    }

    public void show() {
        controller.show();
    }

    public void queryOfferWallRewards(MTGOfferWallRewardListener listener) {
        controller.claimRewards(listener);
    }
}
