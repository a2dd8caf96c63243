/*
 * Base for the cached ad holders. It tracks the caller source and when the ad was last marked
 * loaded. When remote config turns expiry on, it reports a cached ad as expired once it is older
 * than a shared limit in minutes.
 */
package com.kwai.allin.ad.impl.pangolin;

import android.text.TextUtils;

import com.kwai.allin.ad.config.ADConfigManagerV2;

public class PangolinHolder {
    protected int callFrom;
    private static int cacheExpTime = 58;
    /**
     * Starts at construction, so a holder never marked loaded ages from when it was created.
     */
    private long loadSuccessTimeTemp = System.currentTimeMillis();
    private String adSwitch;

    public int getCallFrom() {
        return callFrom;
    }

    public void setCallFrom(int callFrom) {
        this.callFrom = callFrom;
    }

    public void setLoadSuccess(boolean isLoadSuccess) {
        loadSuccessTimeTemp = System.currentTimeMillis();
    }

    public static void changeExpTime(int time) {
        // The division compounds: from 58, changeExpTime(2) gives 29 and a second call gives 14;
        // time 0 throws ArithmeticException.
        cacheExpTime /= time;
    }

    public boolean isCacheAdExp() {
        if (!clearCacheADSwitch()) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // With 58 minutes the limit is 58 × 60 × 1000 = 3,480,000 ms.
        return currentTime - loadSuccessTimeTemp > cacheExpTime * 60 * 1000;
    }

    private boolean clearCacheADSwitch() {
        // The config is read once per instance and cached as text. On any failure "false" is
        // stored, so expiry stays off and the lookup is not retried.
        if (TextUtils.isEmpty(adSwitch)) {
            try {
                adSwitch = String.valueOf(
                        ADConfigManagerV2.getInstance().getChannelConfig().isClearExpCacheAD(3));
            } catch (Throwable e) {
                adSwitch = "false";
                e.printStackTrace();
            }
        }
        return "true".equalsIgnoreCase(adSwitch);
    }
}
