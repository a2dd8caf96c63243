/* Stand-in for the missing class FrequencyDao of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

import com.mintegral.msdk.base.entity.FrequencyEntity;

public class FrequencyDao {
    private static FrequencyDao instance;
    public long[] getExcludedCampaignIds() {
        return null;
    }
    public static FrequencyDao getInstance(Object a0) {
        if (instance == null) {
            instance = new FrequencyDao();
        }
        return instance;
    }
    public void insert(FrequencyEntity a0) {
    }
    public boolean exists(Object a0) {
        return false;
    }
    public boolean contains(Object a0) {
        return false;
    }
}
