/*
 * Same scheme as the other in-memory caches: lists per unit id with store time and expiry, and
 * adType passed to getList as the count to return, 0 meaning all. It has its own static map, so
 * lists stored here stay apart from the other caches. Tagged saves and per-campaign caching do
 * nothing.
 */
package com.mintegral.msdk.mtgnative.cache;

import com.mintegral.msdk.out.Campaign;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MemoryCacheSecondary extends BaseCache<String, List<Campaign>> {
    private static Map<String, Map<Long, Object>> entries = new HashMap<String, Map<Long, Object>>();
    
    @Override
    public List<Campaign> load(String unitId, int adType) {
        return getList(unitId, entries, adType);
    }

    @Override
    public void save(String unitId, List<Campaign> objects) {
        putList(unitId, objects, entries);
    }

    public void saveTagged(String unitId, List<Campaign> objects, String set) {

    }

    @Override
    public void clearKey(String unitId) {
        try {
            clearEntries(unitId, entries);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cacheCampaign(String unitId, Campaign campaign,String set) {

    }
}
