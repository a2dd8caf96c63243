/* Stand-in for the missing class CampaignCache of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.List;

public class CampaignCache {
    private static CampaignCache instance;
    public List getCampaigns(int a0, String a1) {
        return new java.util.ArrayList<>();
    }
    public void deleteCampaigns(int a0, String a1) {
    }
    public static CampaignCache getInstance(Object a0) {
        if (instance == null) {
            instance = new CampaignCache();
        }
        return instance;
    }
    public void clear() {
    }
    public int countCampaigns(int a0, String a1) {
        return 0;
    }
    public void saveCampaigns(List<CampaignEx> a0, String a1) {
    }
}
