/* Stand-in for the missing class CampaignStore of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.store;

import java.util.List;

public class CampaignStore {
    private static CampaignStore instance;
    public static CampaignStore getInstance() {
        if (instance == null) {
            instance = new CampaignStore();
        }
        return instance;
    }
    public void save(Object a0, List a1) {
    }
}
