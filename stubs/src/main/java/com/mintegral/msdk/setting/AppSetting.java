/* Stand-in for the missing class AppSetting of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.setting;

public class AppSetting {
    public int getCacheIdsFlag() {
        return 0;
    }
    public int getCfc() {
        return 0;
    }
    public long getCampaignExpireSeconds() {
        return 0;
    }
}
