/*
 * Base holder that records when an ad was last marked loaded and decides whether a cached ad has
 * outlived its lifetime; subclasses route setLoadSuccess through it.
 */
package com.kwai.allin.ad.mintegral;

import android.text.TextUtils;

import com.kwai.allin.ad.config.ADConfigManagerV2;

/**
 * 记录广告加载成功时间并判断缓存广告是否过期的holder
 */
public class MintegralHolder {
    //是否清空过期缓存广告的开关
    private String adSwitch;

    private static int cacheExpTime = 58; //缓存的广告的有效期时间(分钟)


    private long loadSuccessTimeTemp = System.currentTimeMillis();

    public void setLoadSuccess(boolean loadSuccess) {
        loadSuccessTimeTemp = System.currentTimeMillis();
    }


    public boolean isCacheAdExp() {
        if (!clearCacheADSwitch()) {
            return false;
        }
        // For 58 minutes this gives 58 * 60 * 1000 = 3,480,000 ms, computed in int before
        // widening.
        long cacheExpTimeMill = cacheExpTime * 60 * 1000;
        long diff = System.currentTimeMillis() - loadSuccessTimeTemp;
        return diff > cacheExpTimeMill;
    }

    public static void changeExpTime(int divisor) {
        // Integer division on a shared static value: 58 / 2 gives 29, and a second call gives 14;
        // a divisor of 0 throws ArithmeticException.
        cacheExpTime = cacheExpTime / divisor;
    }

    private boolean clearCacheADSwitch() {
        // The config is read only once; on any error the switch is stored as "false", so expiry
        // checks stay off for this holder.
        if (TextUtils.isEmpty(adSwitch)) {
            try {
                boolean clearExpCacheAD = ADConfigManagerV2.getInstance().getChannelConfig().isClearExpCacheAD(12);
                this.adSwitch = String.valueOf(clearExpCacheAD);
            } catch (Throwable th) {
                adSwitch = "false";
                th.printStackTrace();
            }
        }
        return "true".equalsIgnoreCase(adSwitch);
    }
}
