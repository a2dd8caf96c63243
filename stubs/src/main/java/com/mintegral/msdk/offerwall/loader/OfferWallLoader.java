/* Stand-in for the missing class OfferWallLoader of the Mintegral ad SDK (outside code): the ad service is not rebuilt, so a load makes the unit's offers from its unit id, keeps them in the wall's campaign cache and answers that the load is done. */
package com.mintegral.msdk.offerwall.loader;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.offerwall.controller.OfferWallController.LoadCallback;

import java.util.ArrayList;
import java.util.List;

public class OfferWallLoader {
    private static final int OFFERS = 3;
    private final String unitId;
    private LoadCallback listener;
    public OfferWallLoader(Context a0, String a1, String a2, String a3, boolean a4) {
        unitId = a1;
    }
    public void setLoadListener(LoadCallback a0) {
        listener = a0;
    }
    /**
     * Offers here are built from the unit id, not fetched from the SDK's ad service.
     */
    public void load(Object a0, Object a1) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            listener.onError("unitid is null");
            return;
        }
        com.mintegral.msdk.offerwall.b.a.a().put(unitId, offers(unitId));
        listener.onDone();
    }

    /** The unit's offers: named after the unit id, one per slot. */
    public static List<CampaignEx> offers(String unitId) {
        List<CampaignEx> list = new ArrayList<>();
        for (int i = 1; i <= OFFERS; i++) {
            list.add(new Offer(unitId + "_" + i, "Offer " + i + " of " + unitId));
        }
        return list;
    }

    /** A campaign the stand-in made: its id and its name. */
    public static class Offer extends CampaignEx {
        private final String id;
        private final String name;
        Offer(String id, String name) {
            this.id = id;
            this.name = name;
        }
        @Override
        public String getId() {
            return id;
        }
        @Override
        public String getAppName() {
            return name;
        }
    }
}
