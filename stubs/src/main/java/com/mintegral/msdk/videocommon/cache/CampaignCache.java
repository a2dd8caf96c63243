/* Stand-in for the missing class CampaignCache of the Mintegral ad SDK (outside code): keeps the campaigns saved for each unit in memory. */
package com.mintegral.msdk.videocommon.cache;

import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampaignCache {
    private static CampaignCache instance;
    private final Map<String, List<CampaignEx>> campaigns = new HashMap<>();
    public static CampaignCache getInstance() {
        if (instance == null) {
            instance = new CampaignCache();
        }
        return instance;
    }
    public synchronized void remove(CampaignEx a0) {
        for (List<CampaignEx> list : campaigns.values()) {
            list.remove(a0);
        }
    }
    public synchronized boolean hasCache(String unitId, long a1) {
        return !getCampaigns(unitId, 0).isEmpty();
    }
    public synchronized List<CampaignEx> getCampaigns(String unitId, int a1) {
        List<CampaignEx> list = campaigns.get(unitId);
        return list == null ? new ArrayList<CampaignEx>() : new ArrayList<>(list);
    }
    public void removeExpired(long a0, String a1) {
    }
    public void save(String unitId, List list) {
        saveCampaigns(unitId, list);
    }
    public synchronized void saveCampaigns(String unitId, List<CampaignEx> list) {
        List<CampaignEx> saved = campaigns.get(unitId);
        if (saved == null) {
            campaigns.put(unitId, saved = new ArrayList<>());
        }
        saved.addAll(list);
    }
}
