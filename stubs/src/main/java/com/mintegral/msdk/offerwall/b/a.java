/* Stand-in for the missing class a of the Mintegral ad SDK (outside code), the offer wall's campaign cache: keeps each unit's offers in memory. */
package com.mintegral.msdk.offerwall.b;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a {
    private static a instance;
    private final Map<String, List<CampaignEx>> offers = new HashMap<>();
    public synchronized List a(String a0) {
        List<CampaignEx> list = offers.get(a0);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
    public synchronized void a(Object a0, String a1) {
        List<CampaignEx> list = offers.get(a1);
        if (list != null && a0 instanceof List) {
            list.removeAll((List) a0);
        }
    }
    public synchronized void put(String unitId, List<CampaignEx> campaigns) {
        offers.put(unitId, new ArrayList<>(campaigns));
    }
    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }
}
