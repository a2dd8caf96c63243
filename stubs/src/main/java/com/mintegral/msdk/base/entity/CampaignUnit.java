/* Stand-in for the missing class CampaignUnit of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.entity;

import java.util.ArrayList;
import org.json.JSONObject;

public class CampaignUnit {
    public static CampaignUnit parseCampaignUnit(JSONObject a0) {
        return new CampaignUnit();
    }
    public ArrayList<CampaignEx> getAds() {
        return new java.util.ArrayList<>();
    }
    public String getSessionId() {
        return null;
    }
}
