/* Stand-in for the missing class CampaignUnit of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.entity;

import java.util.ArrayList;
import org.json.JSONObject;

public class CampaignUnit {
    private final ArrayList<CampaignEx> ads = new ArrayList<>();
    public static CampaignUnit parseCampaignUnit(JSONObject a0) {
        return new CampaignUnit();
    }
    public ArrayList<CampaignEx> getAds() {
        return ads;
    }
    public String getSessionId() {
        return null;
    }
}
