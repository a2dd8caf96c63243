/*
 * Records which ad slots each IAD is currently loading, with the time each load started, and
 * answers whether an IAD is busy with a given ad type or slot. Each record is keyed by the IAD
 * instance and then by a (slotId, slot ad type) pair. Adds and removes run on the main thread,
 * being posted there when called from another thread, and take the lock on this instance. The
 * query methods are synchronized on the same instance, so reads and writes never interleave.
 * canLoadAD uses the stored start time to refuse a repeat load of the same slot within five
 * seconds.
 */
package com.kwai.allin.ad.loadstrategy;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.base.IAD;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ADLoadStrategy {
    //广告重复加载的间隔时间
    private static final long REPEAT_LOAD_TIME_INTERVAL = 5 * 1000;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ADLoadStrategy sInstance;

    //<下级广告API,广告记录<广告位Id,广告类型>,广告记录开始加载时间>
    private Map<IAD, Map<Pair<String, Integer>, Long>> mLoadingSlotId;

    public static ADLoadStrategy getInstance() {
        if (sInstance == null) {
            synchronized (ADLoadStrategy.class) {
                if (sInstance == null) {
                    sInstance = new ADLoadStrategy();
                }
            }
        }
        return sInstance;
    }

    private ADLoadStrategy() {
        mLoadingSlotId = new HashMap<>();
    }

    /**
     * A null iad or empty slotId is ignored. Adding the same slotId and adType again overwrites
     * the start time, which restarts the repeat-load window.
     */
    public void addLoadingSlotId(final IAD iad, final String slotId, final int adType) {

        if (iad == null || TextUtils.isEmpty(slotId)) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (ADLoadStrategy.this) {
                    Map<Pair<String, Integer>, Long> slotIdMap;
                    if (mLoadingSlotId.containsKey(iad)) {
                        slotIdMap = mLoadingSlotId.get(iad);
                    } else {
                        slotIdMap = new HashMap<>();
                    }
                    // Pair compares by contents, so an existing entry for the same slotId and
                    // adType is replaced rather than duplicated.
                    slotIdMap.put(Pair.create(slotId, adType), System.currentTimeMillis());
                    // Needed for a newly created inner map; for an existing one it stores the same
                    // map again.
                    mLoadingSlotId.put(iad, slotIdMap);
                }
            }
        };
        // From a background thread the update is posted and happens later, so a query made right
        // after this call may not see the new entry yet.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ADApi.getMainHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Linear scan of this IAD's keys. Callers must first check that the IAD has an inner map,
     * because this dereferences it directly.
     */
    private Pair<String, Integer> findKey(IAD iad, String slotId, int adType) {
        Set<Pair<String, Integer>> mLoadingSlotIdMap = mLoadingSlotId.get(iad).keySet();
        for (Pair<String, Integer> pair : mLoadingSlotIdMap) {
            if (pair != null && TextUtils.equals(pair.first, slotId) && pair.second == adType) {
                return pair;
            }
        }
        return null;
    }

    /**
     * Matches any slot of the given ad type, unlike findKey, which also needs the slotId.
     */
    private boolean hasLoadingADType(IAD iad, int adType) {
        Set<Pair<String, Integer>> mLoadingSlotIdMap = mLoadingSlotId.get(iad).keySet();
        for (Pair<String, Integer> pair : mLoadingSlotIdMap) {
            if (pair != null && pair.second == adType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removing an entry that was never added does nothing. The inner map is kept even when it
     * becomes empty, so containsKey(iad) stays true afterwards.
     */
    public void removeLoadingSlotId(final IAD iad, final String slotId, final int adType) {

        if (iad == null || TextUtils.isEmpty(slotId)) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (ADLoadStrategy.this) {
                    if (mLoadingSlotId.containsKey(iad)) {
                        Map<Pair<String, Integer>, Long> slotIdMap = mLoadingSlotId.get(iad);
                        if (slotIdMap != null) {
                            Pair<String, Integer> key = findKey(iad, slotId, adType);
                            if (key != null) {
                                slotIdMap.remove(key);
                            }
                        }
                    }
                }
            }
        };
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ADApi.getMainHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    //广告API在该广告类型加载
    public synchronized boolean isLoadingIAD(IAD iad, int adType) {
        // The containsKey and null checks must come first, because hasLoadingADType dereferences
        // the inner map.
        return mLoadingSlotId.containsKey(iad)
                && mLoadingSlotId.get(iad) != null
                && hasLoadingADType(iad, adType);
    }

    //广告API在该广告类型加载具体广告位
    public synchronized boolean isLoadingIAD(IAD iad, String slotId, int adType) {
        return mLoadingSlotId.containsKey(iad)
                && mLoadingSlotId.get(iad) != null
                && findKey(iad, slotId, adType) != null;
    }

    /**
     * 校验广告是否允许被加载，主要在激励广告加载时校验
     * 在加载该广告前调用该方法，如果返回false表示广告不能被加载
     * 返回true表示广告可以被加载
     */
    public synchronized boolean canLoadAD(IAD iad, int adType, String slotId, int slotAdType) {
        // A null iad or empty slotId always means the ad cannot be loaded.
        if (iad == null || TextUtils.isEmpty(slotId)) {
            return false;
        }
        // 只校验激励视频
        if (adType == 3 && mLoadingSlotId.containsKey(iad)) {
            Map<Pair<String, Integer>, Long> slotIdTimeMap = mLoadingSlotId.get(iad);
            Pair<String, Integer> key = findKey(iad, slotId, slotAdType);
            if (key != null) {
                // The key came from findKey on this same map, so the entry exists. Example:
                // started at 10000, now 13000 gives a gap of 3000 < 5000, so false; at 15000 the
                // gap is 5000, not less, so true.
                long time = slotIdTimeMap.get(key);
                //当前时间-上次加载广告时间<规定时间间隔,表示不能重复加载广告
                if (System.currentTimeMillis() - time < REPEAT_LOAD_TIME_INTERVAL) {
                    return false;
                }
            }
        }
        // Other ad types, an IAD with no records and a slot never recorded all pass.
        return true;
    }
}
