/*
 * Tracks how often and when each ad type was shown, and answers whether a type has hit its daily
 * cap or is still inside its minimum gap between exposures. Counts go to one SharedPreferences
 * file tagged with the save date and are cleared once the date changes. Last exposure timestamps
 * go to a second file with no date. Caps and gaps are set from outside and kept in memory. Type
 * 4's cap, gap and show-logo flag are also saved to the app preferences and restored by the
 * constructor.
 */
package com.kwai.allin.ad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ADExposeLimitManager {
    private final String TAG = ADExposeLimitManager.class.getSimpleName();
    /**
     * Two minutes in milliseconds: 1000 * 60 * 2 = 120000.
     */
    private static final long DEFAULT_AD_INTERVAL = 1000 * 60 * 2;
    private final String SP_AD_EXPOSED = "ks_ad_exposed_sp";
    private final String SP_AD_INTERVAL = "ks_ad_interval_sp";
    private final String KEY_SP_DATE = "save_date";
    /**
     * Daily exposure cap per type; a missing, zero or negative value means no cap.
     */
    private HashMap<Integer, Integer> MAP_LIMIT = new HashMap<>();
    /**
     * Minimum gap in milliseconds per type. isInIntervalRange treats a missing entry as no gap,
     * while getIntervalByADType falls back to DEFAULT_AD_INTERVAL.
     */
    private HashMap<Integer, Long> MAP_INTERVAL = new HashMap<>();
    private HashMap<Integer, Integer> exposedMap = new HashMap<>();
    private HashMap<Integer, Long> lastExposedTimeMap = new HashMap<>();
    /**
     * Day the in-memory counts belong to; isReachExposureLimit compares it with today and resets
     * the counts when they differ.
     */
    private String initDateStr;

    //splash 是否可热加载
    private boolean mIsHodReload = false;

    //splash 是否显示logo
    private boolean mIsSplashShowLogo = false;


    /**
     * Counts are restored only if the stored date is today; otherwise the file is cleared.
     * Timestamps are restored regardless of age. Everything sits in one try, so a bad stored value
     * stops the remaining steps and leaves their fields at their defaults.
     */
    private ADExposeLimitManager() {
        try {
            initDateStr = getTodayStr();
            SharedPreferences shareP = getADSP(SP_AD_EXPOSED);
            if (shareP != null) {
                String tempDatStr = shareP.getString(KEY_SP_DATE, "");
                if (!tempDatStr.equals(getTodayStr())) {
                    shareP.edit().clear().commit();
                } else {
                    Map<String, ?> map = shareP.getAll();
                    if (map != null) {
                        for (Map.Entry<String, ?> entry : map.entrySet()) {
                            String key = entry.getKey();
                            if (KEY_SP_DATE.equals(key)) {
                                continue;
                            }
                            // Values are read as Integer because saveAdExposeNumToSP writes them
                            // with putInt. Keys are ad types stored as decimal strings.
                            Integer value = (Integer) entry.getValue();
                            exposedMap.put(Integer.parseInt(key), value);
                            Log.d(TAG, "exposedMap: " + "adType:" + key + "exposeNum:" + value);
                        }
                    }
                }
            }
            SharedPreferences sharedP = getADSP(SP_AD_INTERVAL);
            if (sharedP != null) {
                Map<String, ?> map = sharedP.getAll();
                if (map != null) {
                    for (Map.Entry<String, ?> entry : map.entrySet()) {
                        String key = entry.getKey();
                        // Read as Long because saveAdLastExposedTimeToSP writes with putLong.
                        Long value = (Long) entry.getValue();
                        lastExposedTimeMap.put(Integer.parseInt(key), value);
                        Log.d(TAG, "exposedMap: " + "adType:" + key + "timestamp:" + value);
                    }
                }
            }
            if (MAP_LIMIT.get(4) == null) {
                String tempSplashLimit = AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "config_splash_show_limit");
                if (!TextUtils.isEmpty(tempSplashLimit)) {
                    MAP_LIMIT.put(4, Integer.parseInt(tempSplashLimit));
                    Log.d(TAG, "cache splash limit " + tempSplashLimit);
                }
            }
            if (MAP_INTERVAL.get(4) == null) {
                String tempSplashInterval = AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "config_splash_show_interval");
                if (!TextUtils.isEmpty(tempSplashInterval)) {
                    MAP_INTERVAL.put(4, Long.parseLong(tempSplashInterval));
                    Log.d(TAG, "cache splash interval  " + tempSplashInterval);
                }
            }
            String splashIsShow = AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "config_splash_show_SHOW_LOGO");
            // Any stored value other than "true" (case ignored), including none, leaves the logo
            // off.
            mIsSplashShowLogo = "true".equalsIgnoreCase(splashIsShow);
            Log.d(TAG, "cache splash show logo  " + splashIsShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance is built the first time getInstance touches this holder, and class
     * initialisation makes that happen once.
     */
    private static class ADExposeLimitManagerHolder {
        private static ADExposeLimitManager INSTANCE = new ADExposeLimitManager();
    }

    public static ADExposeLimitManager getInstance() {
        return ADExposeLimitManagerHolder.INSTANCE;
    }

    /**
     * 保存曝光次数限制
     */
    public void setAdConfigExposeLimit(int adType, int adLImit) {
        Log.d(TAG, "setAdConfigExposeLimit:" + "adType: " + adType + " adLimit: " + adLImit);
        MAP_LIMIT.put(adType, adLImit);
        // Only type 4's cap is also written to the app preferences, so it survives a restart.
        if (adType == 4) {
            AppUtil.saveSP(LifeUtil.getInstance().getAppContext(), "config_splash_show_limit", adLImit + "");
        }
    }

    /**
     * 保存曝光间隔时间
     */
    public void setAdConfigInterval(int adType, long adInterval) {
        Log.d(TAG, "setAdConfigInterval:" + "adType: " + adType + " interval: " + adInterval);
        MAP_INTERVAL.put(adType, adInterval);
        if (adType == 4) {
            AppUtil.saveSP(LifeUtil.getInstance().getAppContext(), "config_splash_show_interval", adInterval + "");
        }
    }

    public void saveHodReloadSwitch(int adType, boolean isHodReload) {
        Log.d(TAG, "saveHodReloadSwitch:" + "adType: " + adType + " isHodReload: " + isHodReload);
        // Kept in memory only, unlike the show-logo flag, so it reads false after a restart until
        // it is set again.
        if (adType == 4) {
            mIsHodReload = isHodReload;
        }
    }

    public void saveIsSplashShowLogo(int adType, boolean isShow) {
        Log.d(TAG, "saveHodReloadSwitch:" + "adType: " + adType + " isSplashShowLogo: " + isShow);
        if (adType == 4) {
            mIsSplashShowLogo = isShow;
            AppUtil.saveSP(LifeUtil.getInstance().getAppContext(), "config_splash_show_SHOW_LOGO", isShow + "");
        }
    }

    private int getAdExposedNum(int adType) {
        Integer num = exposedMap.get(adType);
        if (num != null) {
            return num.intValue();
        } else {
            return 0;
        }
    }

    private long getAdInterval(int adType) {
        Long interval = lastExposedTimeMap.get(adType);
        if (interval != null) {
            return interval.longValue();
        }
        return 0L;
    }

    public long getIntervalByADType(int adType) {
        return MAP_INTERVAL.get(adType) == null ? DEFAULT_AD_INTERVAL : MAP_INTERVAL.get(adType);
    }

    public boolean isHodReload() {
        return mIsHodReload;
    }

    public boolean isSplashShowLogo() {
        return mIsSplashShowLogo;
    }

    /**
     * 设置之前广告曝光次数 +1
     */
    public void addAdExposedNum(int adType) {
        // Counts from the in-memory value, persists it, and records the time, so each exposure
        // also starts a new gap.
        int cExposedNum = getAdExposedNum(adType) + 1;
        Log.d(TAG, "setAdExposedNum:" + "adType: " + adType + " cExposedNum: " + cExposedNum);
        exposedMap.put(adType, cExposedNum);
        saveAdExposeNumToSP(adType);
        setAdLastExposedTime(adType);
    }

    /**
     * 将上一次广告的时间保存
     */
    public void setAdLastExposedTime(int adType) {
        long clickTime = System.currentTimeMillis();
        lastExposedTimeMap.put(adType, clickTime);
        saveAdLastExposedTimeToSP(adType, clickTime);
        Log.d(TAG, "setAdLastExposedTime:" + "adType: " + adType + " time: " + clickTime);
    }

    /**
     * 保存曝光次数
     */
    private void saveAdExposeNumToSP(int adType) {
        SharedPreferences shareP = getADSP(SP_AD_EXPOSED);
        if (shareP != null) {
            String tempDatStr = shareP.getString(KEY_SP_DATE, "");
            SharedPreferences.Editor editor = shareP.edit();

            // If the file still holds an earlier date, the editor is cleared first. On commit,
            // SharedPreferences applies the clear before the puts, so only this type's count and
            // today's date remain on disk.
            if (!tempDatStr.equals(getTodayStr())) {
                Log.d(TAG, "date is not today,exposed num clear......");
                editor.clear();
            }
            editor.putInt(adType + "", getAdExposedNum(adType));
            editor.putString(KEY_SP_DATE, getTodayStr());
            editor.commit();
        } else {
            Log.d(TAG, "save to sp error  preferences is null...");
        }
    }

    /**
     * 保存上次曝光时间
     */
    private void saveAdLastExposedTimeToSP(int adType, long timeStamp) {
        SharedPreferences sharedP = getADSP(SP_AD_INTERVAL);
        if (sharedP != null) {
            SharedPreferences.Editor editor = sharedP.edit();
            editor.putLong(adType + "", timeStamp);
            editor.commit();
        } else {
            Log.d(TAG, "save to sp error  preferences is null...");
        }
    }

    private String getTodayStr() {
        // Uses the default time zone, so a day change shows up as a plain string mismatch.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 根据广告类型来判断是否达到曝光限制
     */
    public boolean isReachExposureLimit(int adType) {
        // Only the in-memory counts are reset here; the stored file is cleared on the next save.
        if (!getTodayStr().equals(initDateStr)) {
            Log.d(TAG, "isReachExposureLimit: is not today");
            exposedMap.clear();
            initDateStr = getTodayStr();
        }

        Integer adlimit = MAP_LIMIT.get(adType);
        if (adlimit != null) {
            Log.d(TAG, "isReachExposureLimit:" + "adType: " + adType + " limit: " + adlimit + "adExposeNum:" + getAdExposedNum(adType));
            // Example: a cap of 3 with 3 exposures today returns true, while a cap of 0 never
            // blocks.
            if (adlimit > 0) {
                if (getAdExposedNum(adType) >= adlimit) {
                    return true;
                }
            }
        } else {
            Log.d(TAG, "limitMap adType is null");
        }
        return false;
    }

    /**
     * 根据广告类型来判断是否处于间隔范围内
     */
    public boolean isInIntervalRange(int adType) {
        Long serverInterval = MAP_INTERVAL.get(adType);
        if (serverInterval != null) {
            // A type that was never shown reads timestamp 0, so elapsed time is large and the
            // check fails. Example: a gap of 120000 with the last exposure 60000 ms ago gives
            // 120000 >= 60000, so the result is true.
            long localInterval = System.currentTimeMillis() - getAdInterval(adType);
            Log.d(TAG, "isInIntervalRange:" + "server interval:" + serverInterval + "past time:" + localInterval);
            if (serverInterval > 0L) {
                if (serverInterval >= localInterval) {
                    return true;
                }
            }
        } else {
            Log.d(TAG, "interval Map adType is null");
        }
        return false;
    }

    /**
     * 获取SharedPreference
     */
    private SharedPreferences getADSP(String spName) {
        // Returns null before the app context exists; callers then skip loading or saving.
        Context context = LifeUtil.getInstance().getAppContext();
        SharedPreferences sp = null;
        if (context != null) {
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        return sp;
    }
}
