/*
 * Picks which IAD should serve a slot and ad type, keeping the current one when it can. Exposure
 * exceptions are counted per channel and ad type, and flagged per channel, type and slot; a later
 * exposure success clears both. getIAD ranks the other IADs returned by ADApiV2.getAllOtherIAD
 * using three tests: whether each has a cached ad, whether its channel has exception records, and
 * whether ADLoadStrategy shows it loading that type. These maps are plain HashMaps with no
 * locking.
 */
package com.kwai.allin.ad.loadstrategy;

import android.text.TextUtils;

import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.newapi.ADApiV2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告选择策略，主要从获取到广告API中选择最合适的广告API展示
 */
public class IADSelectStrategy {
    private static volatile IADSelectStrategy sInstance;
    /**
     * Key "channel_adType" maps to the number of exceptions since that pair's last success;
     * holding a key at all marks the channel as failing.
     */
    private Map<String, Integer> mIADExposureExceptions;
    /**
     * Key "channel_adType_slotId" maps to 1; only whether the key is present is ever checked.
     */
    private Map<String, Integer> mIADExposureWithSlotIdExceptions;

    public static IADSelectStrategy getInstance() {
        if (sInstance == null) {
            synchronized (IADSelectStrategy.class) {
                if (sInstance == null) {
                    sInstance = new IADSelectStrategy();
                }
            }
        }
        return sInstance;
    }

    //<广告API类型_广告类型,广告曝光记录>
    private IADSelectStrategy() {
        mIADExposureExceptions = new HashMap<>(2);
        mIADExposureWithSlotIdExceptions = new HashMap<>(2);
    }

    /**
     * For example, channel "x" and adType 3 give "x_3".
     */
    private String getKey(String sdkChannel, int adType) {
        return sdkChannel + "_" + adType;
    }

    /**
     * For example, "x", 3 and "s1" give "x_3_s1".
     */
    private String getSlotIdKey(String sdkChannel, int adType, String slotId) {
        return sdkChannel + "_" + adType + "_" + slotId;
    }

    /**
     * 记录广告 API 在某广告位发生了一次广告曝光异常
     *
     * @param sdkChannel 广告API渠道
     * @param adType     广告类型
     */
    public void onADExposureException(String sdkChannel, int adType, String slotId) {
        // Empty channel or slot skips both records. Otherwise it sets the slot flag and also
        // raises the channel-level count through the two-argument overload.
        if (!TextUtils.isEmpty(sdkChannel) && !TextUtils.isEmpty(slotId)) {
            mIADExposureWithSlotIdExceptions.put(getSlotIdKey(sdkChannel, adType, slotId), 1);
            onADExposureException(adType, sdkChannel);
        }
    }

    /**
     * 记录广告 API 在某广告位发生了一次广告曝光成功
     *
     * @param sdkChannel 广告API渠道
     * @param adType     广告类型
     */
    public void onADExposureSuccess(String sdkChannel, int adType, String slotId) {
        if (!TextUtils.isEmpty(sdkChannel) && !TextUtils.isEmpty(slotId)) {
            // A success clears the slot flag and the whole channel-level count, not just this
            // slot.
            mIADExposureWithSlotIdExceptions.remove(getSlotIdKey(sdkChannel, adType, slotId));
            onADExposureSuccess(adType, sdkChannel);
        }
    }

    /**
     * 判断广告 API 在某广告位是否出现过曝光异常
     *
     * @param sdkChannel 广告API渠道
     * @param adType     广告类型
     * @return boolean 是否存在曝光异常记录
     */
    public boolean hasSlotIdExposureException(String sdkChannel, int adType, String slotId) {
        // Empty channel or slot always reads as no exception.
        if (!TextUtils.isEmpty(sdkChannel) && !TextUtils.isEmpty(slotId)) {
            return mIADExposureWithSlotIdExceptions.containsKey(getSlotIdKey(sdkChannel, adType, slotId));
        }
        return false;
    }

    //记录广告API发生了一次广告曝光异常
    //每当广告API的某种类型广告曝光异常的时候会调用这个方法
    public void onADExposureException(int adType, String sdkChannel) {
        // Only null is rejected here; an empty channel is still counted, under a key such as "_3".
        if (sdkChannel != null) {
            String key = getKey(sdkChannel, adType);
            // A missing key counts as 0, so the first exception stores 1 and the second stores 2.
            Integer count = mIADExposureExceptions.get(key) == null ? 0 : mIADExposureExceptions.get(key);
            mIADExposureExceptions.put(key, ++count);
        }
    }

    //记录广告API发生了一次广告曝光成功
    //一次广告曝光成功之后会把之前对应类型广告的曝光异常都清掉,曝光成功表明该类型的广告已经恢复正常了
    public void onADExposureSuccess(int adType, String sdkChannel) {
        if (sdkChannel != null) {
            String key = getKey(sdkChannel, adType);
            // Removing the key, rather than zeroing it, is what makes containsKey false in the
            // selection checks.
            mIADExposureExceptions.remove(key);
        }
    }

    //在当前广告的情况下得到最优的广告API，当前的广告实例会传入并且希望得到尽量不要切换广告API
    public IAD getIAD(IAD current, String slotId, int adType) {
        if (current == null) {
            // With no current IAD, none is excluded from the candidate list.
            return getOtherOptimalAD(null, adType);
        } else {
            //当前广告API已经得到广告并且能展示,显示当前广告API
            if (current.hasCacheSuccess(slotId, adType)
                    && !mIADExposureExceptions.containsKey(getKey(current.getSDKChannel(), adType))) {
                // Kept only when it has a cached ad for this exact slot and its channel has no
                // exception count for this type.
                return current;
            } else {
                //当前广告API没有得到广告或者不能显示
                //在除去当前广告API的其他广告API中,优先选择没有发生曝光异常并且已经得到缓存的
                IAD iAD;
                // First choice after current: another IAD with a cached ad and no exception
                // record. Other IADs are checked with an empty slotId, not this slot.
                iAD = getHasCacheRewardADWithUnException(current, adType);
                if (iAD != null) {
                    return iAD;
                }

                //走到这里表明,其他没有曝光异常的广告API都没有缓存
                if (mIADExposureExceptions.containsKey(getKey(current.getSDKChannel(), adType))) {
                    if (current.hasCacheSuccess(slotId, adType)) {
                        return current;
                    }

                    iAD = getHasCacheRewardWithException(current, adType);
                    if (iAD != null) {
                        return iAD;
                    }

                    iAD = getUnloadingADWithUnException(current, adType);
                    if (iAD != null) {
                        return iAD;
                    }

                    if (!ADLoadStrategy.getInstance().isLoadingIAD(current, slotId, adType)) {
                        return current;
                    }

                    iAD = getUnloadingADWithException(current, adType);
                    if (iAD != null) {
                        return iAD;
                    }

                } else {
                    // Here current has no exceptions but no cache. The order is: others cached
                    // with exceptions, current if not loading this slot, others exception-free and
                    // not loading, others with exceptions and not loading.
                    iAD = getHasCacheRewardWithException(current, adType);
                    if (iAD != null) {
                        return iAD;
                    }

                    if (!ADLoadStrategy.getInstance().isLoadingIAD(current, slotId, adType)) {
                        return current;
                    }

                    iAD = getUnloadingADWithUnException(current, adType);
                    if (iAD != null) {
                        return iAD;
                    }

                    iAD = getUnloadingADWithException(current, adType);
                    if (iAD != null) {
                        return iAD;
                    }

                }
                // When every rule fails, the current IAD is kept.
                return current;
            }
        }
    }

    /**
     * Returns the first match in list order; "Un" here means the channel has no exception record.
     */
    private IAD getHasCacheRewardADWithUnException(IAD current, int adType) {
        List<IAD> iads = ADApiV2.getInstance().getAllOtherIAD(adType, current);
        for (IAD iad : iads) {
            String key = getKey(iad.getSDKChannel(), adType);
            if (!mIADExposureExceptions.containsKey(key) && iad.hasCacheSuccess("", adType)) {
                return iad;
            }
        }
        return null;
    }

    private IAD getHasCacheRewardWithException(IAD current, int adType) {
        List<IAD> iads = ADApiV2.getInstance().getAllOtherIAD(adType, current);
        for (IAD iad : iads) {
            String key = getKey(iad.getSDKChannel(), adType);
            if (mIADExposureExceptions.containsKey(key) && iad.hasCacheSuccess("", adType)) {
                return iad;
            }
        }
        return null;
    }


    /**
     * Uses the type-level loading check, so an IAD loading any slot of this type counts as busy.
     */
    private IAD getUnloadingADWithUnException(IAD current, int adType) {
        List<IAD> iads = ADApiV2.getInstance()
                .getAllOtherIAD(adType, current);
        for (IAD iad : iads) {
            String key = getKey(iad.getSDKChannel(), adType);
            if (!mIADExposureExceptions.containsKey(key)
                    && !ADLoadStrategy.getInstance().isLoadingIAD(iad, adType)) {
                return iad;
            }
        }
        return null;
    }

    private IAD getUnloadingADWithException(IAD current, int adType) {
        List<IAD> iads = ADApiV2.getInstance()
                .getAllOtherIAD(adType, current);
        for (IAD iad : iads) {
            String key = getKey(iad.getSDKChannel(), adType);
            if (mIADExposureExceptions.containsKey(key) && !ADLoadStrategy.getInstance().isLoadingIAD(iad, adType)) {
                return iad;
            }
        }
        return null;
    }

    //获得一个其他的最优广告API，用于切换
    private IAD getOtherOptimalAD(IAD current, int adType) {
        // One pass over the candidates finds both the first exception-free cached IAD and the
        // first exception-free IAD, whether cached or not.
        IAD iAD = null;
        IAD iADMayNotLoad = null;
        List<IAD> iads = ADApiV2.getInstance().getAllOtherIAD(adType, current);
        for (IAD configIAD : iads) {
            String key = getKey(configIAD.getSDKChannel(), adType);
            if (mIADExposureExceptions.containsKey(key)) {
                continue;
            }
            if (iADMayNotLoad == null) {
                iADMayNotLoad = configIAD;
            }

            if (configIAD.hasCacheSuccess("", adType)) {
                iAD = configIAD;
                break;
            }
        }

        if (iAD != null) {
            return iAD;
        }

        // If this returns null, every exception-free candidate is loading, so iADMayNotLoad is one
        // of them that is still loading.
        iAD = getUnloadingADWithUnException(current, adType);
        if (iAD != null) {
            return iAD;
        }

        if (iADMayNotLoad != null) {
            return iADMayNotLoad;
        }

        // Reached only when no candidate is free of exceptions.
        iAD = getUnloadingADWithException(current, adType);

        if (iAD != null) {
            return iAD;
        }

        // An empty candidate list returns current, which is null when called from getIAD.
        return iads.size() > 0 ? iads.get(0) : current;
    }
}
