/*
 * Holds a RewardVideoAdProxy for a slot and judges expiry from the SDK ad's expire timestamp
 * instead of a minute limit.
 */
package com.kwai.allin.ad.impl.gdt;

import android.os.SystemClock;

public class HolderRewardVideo extends GdtHolder {
    private final String slotId;
    private final RewardVideoAdProxy temp;
    private boolean isLoadSuccess;

    public HolderRewardVideo(String slotId, RewardVideoAdProxy proxy) {
        this.slotId = slotId;
        this.temp = proxy;
    }

    public RewardVideoAdProxy getTemp() {
        return temp;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    public void setLoadSuccess(boolean success) {
        // Does not call super, so the base class's load time is left as is; this class's expiry
        // check does not use it.
        this.isLoadSuccess = success;
    }

    @Override
    public boolean isCacheAdExp() {
        // A null proxy always counts as expired. Otherwise the ad is expired only when the switch
        // is on and elapsedRealtime passes the ad's expire timestamp minus 1000 ms, so it expires
        // one second early.
        return temp == null || (clearCacheADSwitch() && SystemClock.elapsedRealtime() > temp.getAD().getExpireTimestamp() - 1000);
    }

    @Override
    public int getCacheExpTime() {
        // This class's isCacheAdExp uses the expire timestamp instead of this value.
        return 0;
    }
}
