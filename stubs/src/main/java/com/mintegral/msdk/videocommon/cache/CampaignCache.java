/* Stand-in for the missing class CampaignCache of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.cache;

import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.List;

public class CampaignCache {
    private static CampaignCache instance;
    public static CampaignCache getInstance() {
        if (instance == null) {
            instance = new CampaignCache();
        }
        return instance;
    }
    public void remove(CampaignEx a0) {
    }
    public boolean hasCache(String a0, long a1) {
        return false;
    }
    public List<CampaignEx> getCampaigns(String a0, int a1) {
        return new java.util.ArrayList<>();
    }
    public void removeExpired(long a0, String a1) {
    }
    public void save(String a0, List a1) {
    }
    public void saveCampaigns(String a0, List<CampaignEx> a1) {
    }
}
