/* Stand-in for the missing class VideoCampaignCache of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.cache;

import com.mintegral.msdk.base.entity.CampaignEx;

public class VideoCampaignCache {
    private static VideoCampaignCache instance;
    public static VideoCampaignCache getInstance() {
        if (instance == null) {
            instance = new VideoCampaignCache();
        }
        return instance;
    }
    public void update(CampaignEx a0, String a1) {
    }
}
