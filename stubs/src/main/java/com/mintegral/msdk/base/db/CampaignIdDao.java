/* Stand-in for the missing class CampaignIdDao of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

public class CampaignIdDao {
    private static CampaignIdDao instance;
    public static CampaignIdDao getInstance(Object a0) {
        if (instance == null) {
            instance = new CampaignIdDao();
        }
        return instance;
    }
    public void insert(String a0) {
    }
    public long[] getIds() {
        return null;
    }
}
