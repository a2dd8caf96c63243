/*
 * Base class of the Kuaishou cache holders: it keeps the caller source and a load timestamp, and
 * decides expiry from that timestamp and a server config switch.
 */
package com.kwai.allin.ad.impl.kwai;

import com.kwai.allin.ad.config.ADConfigManagerV2;

/**
 * Base of the cached Kuaishou ads: the caller source and the load time that expiry counts from.
 */
public class KwaiHolder {
    /**
     * Minutes a loaded ad stays usable once the server switch for channel 2 turns expiry on.
     */
    private static final int CACHE_EXP_TIME = 58;

    protected int callFrom;
    /**
     * Starts at construction, so a holder never marked loaded still ages from when it was created.
     */
    private long loadSuccessTimeTemp = System.currentTimeMillis();

    public int getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(int callFrom) {
        this.callFrom = callFrom;
    }

    public void setLoadSuccess(boolean isLoadSuccess) {
        // Resets on every call, even with false; the argument itself is not stored here.
        loadSuccessTimeTemp = System.currentTimeMillis();
    }

    public boolean isCacheAdExp() {
        // 58 * 60 * 1000 is 3,480,000 ms, so with the switch on, a holder stamped at time t
        // reports expired once more than that has passed; with the switch off it never expires.
        return clearCacheADSwitch()
                && System.currentTimeMillis() - loadSuccessTimeTemp > CACHE_EXP_TIME * 60 * 1000L;
    }

    /**
     * Any failure reading the config counts as the switch being off.
     */
    private boolean clearCacheADSwitch() {
        try {
            // Read on every isCacheAdExp call, so a config change takes effect without touching
            // the holders.
            return ADConfigManagerV2.getInstance().getChannelConfig().isClearExpCacheAD(2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
