/*
 * Defines the contract shared by the campaign caches (keyed load, optional fallback load, save,
 * tagged save, per-campaign caching and key clearing), plus static helpers the in-memory caches
 * run on their own maps. Each in-memory entry maps a key to a one-item map from store time in
 * milliseconds to the campaign list. That lets getList compare the stored time with
 * getExpireMillis and drop stale lists on read. The expiry comes from the app's setting, or from
 * the default setting when the app has none.
 */
package com.mintegral.msdk.mtgnative.cache;

import android.text.TextUtils;

import com.mintegral.msdk.base.utils.StringUtils;
import com.mintegral.msdk.out.Campaign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseCache<K, V> {
	
	public abstract V load(K key, int adNum);
	/**
	 * The base has no fallback tier and returns null; a subclass with a second tier overrides
	 * this.
	 */
	public V loadFallback(K key, int adNum) {
	    return null;
	}
	
	public abstract void save(K key, V objects);

	public abstract void clearKey(String key);
    
	public abstract void saveTagged(K key, V objects, String tag);
 
	public abstract void cacheCampaign(String key, Campaign campaign, String tag);
	
	/**
	 * Lifetime of first level cache entries, in milliseconds
	 * @return
	 */
	public static long getExpireMillis(){
	    long ctl;
	    com.mintegral.msdk.setting.SettingManager.getInstance();
	    // Looks up the setting for the current app id and falls back to the default setting when
	    // none is stored. The timeout is in seconds, so a value of 300 gives 300000 ms.
	    com.mintegral.msdk.setting.Setting ceu = com.mintegral.msdk.setting.SettingManager.getSetting(com.mintegral.msdk.base.controller.SDKController.getInstance().getAppId());
	    if(ceu == null) {
	        com.mintegral.msdk.setting.SettingManager.getInstance();
	        ceu = com.mintegral.msdk.setting.SettingManager.getDefaultSetting();
	    }
	    ctl = ceu.getCacheTimeout() * 1000L;
	    return ctl;
	}
	
	/**
	 * Any earlier entry for the key is replaced, not merged. An empty key or a null or empty list
	 * leaves the map untouched. The caller's list object itself is stored, not a copy.
	 */
	public static void putList(String key, List<Campaign> mList, Map<String, Map<Long, Object>> entries) {
        /**
         * valid params
         */
        if(TextUtils.isEmpty(key) || mList == null || mList.size() <= 0) {
            return;
        }
        
        Map<Long, Object> mTimeList = new HashMap<Long, Object>();
        mTimeList.put(System.currentTimeMillis(), mList);
        entries.put(key, mTimeList);
    }
    
    /**
     * Returns null for an empty or unknown key, for an expired entry (which is removed first) or
     * for an empty list. With adTU 0 a copy of the whole list is returned and the entry is
     * removed. Otherwise up to adTU campaigns are returned and the entry stays: 5 cached with adTU
     * 3 returns the first 3 and leaves all 5 cached.
     */
    public static List<Campaign> getList(String key, Map<String, Map<Long, Object>> entries, int adTU) {
        if(!TextUtils.isEmpty(key) && entries != null && entries.containsKey(key)) {
            Map<Long, Object> mTimeList = entries.get(key);
            if(mTimeList != null && mTimeList.size() > 0) {
                Iterator<Map.Entry<Long, Object>> iterator = mTimeList.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, Object> entry = iterator.next();
                    long time =  (Long)entry.getKey();
                    
                    // Age is checked against the current setting on every read, so a changed
                    // timeout also applies to lists stored before the change.
                    if(System.currentTimeMillis()-time > BaseCache.getExpireMillis()) {
                        /**
                         * overtime
                         */
                        iterator.remove();
                        return null;
                    }
                    
                    List<Campaign> mCamp = (List<Campaign>)entry.getValue();
                    if(mCamp != null && mCamp.size() > 0) {
                        if(adTU == 0) {
                            /**
                             * adNum == 0,all
                             */
                            List<Campaign> mCampResult = new ArrayList<Campaign>();
                            mCampResult.addAll(mCamp);
                            // taken whole, so remove from cache
                            iterator.remove();
                            return mCampResult;
                        } else {
                            int num = Math.min(mCamp.size(), adTU);
                            // subList is a view backed by the cached list, not a copy, so the
                            // caller and the cache share the same elements.
                            List<Campaign> mCampResult = mCamp.subList(0, num);
                            return mCampResult;
                        }
                    }
                }
            }
        }
        return null;
    }
    
    public static void clearEntries(String unitId,Map<String, Map<Long, Object>> entries) {
        try {
          if(StringUtils.isEmpty(unitId))
              return;
          if(entries == null || !entries.containsKey(unitId))
              return;
          // Walks all keys but removes only the one equal to unitId; the earlier checks return at
          // once when there is nothing to remove, and any exception is printed and swallowed.
          Iterator<String> iterator = entries.keySet().iterator();
          while(iterator.hasNext()) {
              String key = iterator.next();
              if(StringUtils.isNotEmpty(key) && key.equals(unitId)) {
                  iterator.remove();
              }
          }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
