/* Stand-in for the missing class CampaignClickDao of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

import java.util.List;

public class CampaignClickDao {
    private static CampaignClickDao instance;
    public static CampaignClickDao getInstance() {
        if (instance == null) {
            instance = new CampaignClickDao();
        }
        return instance;
    }
    public void deleteByCampaignId(String a0, String a1) {
    }
    public void deleteExpired(long a0, String a1) {
    }
    public List getClicks(String a0) {
        return new java.util.ArrayList<>();
    }
}
