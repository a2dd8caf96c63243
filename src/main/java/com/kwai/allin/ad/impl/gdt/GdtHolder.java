/*
 * Base for cached GDT ad holders. It records when an ad last loaded and judges expiry against a
 * minute limit that each subclass picks from the shared static fields. Expiry is gated by a remote
 * switch for channel 4, read once and cached as a string.
 */
package com.kwai.allin.ad.impl.gdt;

import android.text.TextUtils;

import com.kwai.allin.ad.config.ADConfigManagerV2;

public abstract class GdtHolder {

    private long loadSuccessTimeTemp = System.currentTimeMillis();
    private String adSwitch;

    /**
     * Static, so these limits are shared by every holder; changeExpTime divides the banner and
     * interaction values but not this one.
     */
    protected static int feedExpTime = 43;//单位分钟
    protected static int interactionExpTime = 28;//单位分钟
    protected static int bannerExpTime = 43;//单位分钟

    public void setLoadSuccess(boolean success) {
        // The argument is ignored; any call, even with false, restarts the expiry clock.
        loadSuccessTimeTemp = System.currentTimeMillis();
    }

    public abstract int getCacheExpTime();


    public static void changeExpTime(int times) {
        // Integer division: with times 2, 43 becomes 21 and 28 becomes 14; times 0 throws
        // ArithmeticException.
        bannerExpTime = bannerExpTime / times;
        interactionExpTime = interactionExpTime / times;
    }

    /**
     * 根据加载广告成功的时间段,判断是否缓存广告
     *
     * @return true:广告过期，清除广告缓存
     */
    public boolean isCacheAdExp() {
        // Example: a feed limit of 43 minutes is 2,580,000 ms after the last setLoadSuccess.
        return clearCacheADSwitch() && (System.currentTimeMillis() - loadSuccessTimeTemp) > getCacheExpTime() * 60 * 1000;
    }

    /**
     * 根据下发的开关判断是否清除
     */
    public boolean clearCacheADSwitch() {
        // An empty value means not yet read; after the first read it holds "true" or "false", so
        // the config is not queried again.
        if (TextUtils.isEmpty(adSwitch)) {
            try {
                adSwitch = String.valueOf(ADConfigManagerV2.getInstance().getChannelConfig().isClearExpCacheAD(4));
            } catch (Throwable e) {
                adSwitch = "false";
                e.printStackTrace();
            }
        }
        return Boolean.parseBoolean(adSwitch);

    }
}
