/*
 * Keeps campaign lists in memory per unit id, in a static map shared by every instance, using the
 * base helpers' time-stamped entries and expiry. The adType argument of load is passed on as the
 * number of campaigns to return, with 0 meaning the whole list. Tagged saves and per-campaign
 * caching do nothing.
 */
package com.mintegral.msdk.mtgnative.cache;

import com.mintegral.msdk.out.Campaign;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MemoryCache extends BaseCache<String, List<Campaign>> {	
    private static Map<String, Map<Long, Object>> entries = new HashMap<String, Map<Long, Object>>();
    
	@Override
	public List<Campaign> load(String unitId, int adType) {
		return getList(unitId, entries, adType);
	}

	@Override
	public void save(String unitId, List<Campaign> objects) {
		putList(unitId, objects, entries);
	}

	 @Override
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
