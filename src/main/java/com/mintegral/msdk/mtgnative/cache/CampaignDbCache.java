/*
 * Keeps campaigns in the database through a DAO, keyed by unit id and ad type, in two levels with
 * separate timeouts. save and saveTagged clear both levels for the unit and write the new list at
 * level 1. load reads level 1; once that list has expired, it marks each campaign with cache level
 * 2, saves it again and returns null. loadFallback reads with level 2 against the fallback timeout
 * and deletes the unit's campaigns once they have expired. The first campaign's timestamp decides
 * expiry for the whole list.
 */
package com.mintegral.msdk.mtgnative.cache;

import android.text.TextUtils;

import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.Campaign;

import java.util.ArrayList;
import java.util.List;

public final class CampaignDbCache extends BaseCache<String, List<CampaignEx>> {
    /**
     * DAO bound to the app context's database helper, obtained once in the constructor.
     */
    private com.mintegral.msdk.base.db.CampaignDao cacheManager;
    /**
     * Passed to the queries, clears, deletes and count updates so that different ad types for one
     * unit stay apart.
     */
    private int adType;
    
    public CampaignDbCache(int adType){
        this.adType = adType;
        cacheManager = com.mintegral.msdk.base.db.CampaignDao.getInstance(DatabaseHelper.getInstance(com.mintegral.msdk.base.controller.SDKController.getInstance().getContext()));
    }

    @Override
    public List<CampaignEx> load(String unitId, int adTU) {
        List<CampaignEx> mList = null;
        // Queries with level 1 and up to adTU campaigns; a null result is returned as is.
        List<CampaignEx> campaignExes = cacheManager.queryCampaigns(unitId, adTU, 1, adType);
        if(campaignExes == null) {
            return null;
        } else {
            boolean isExpired = isExpired(campaignExes, 1);
            if(isExpired) {
                int size = campaignExes.size();
                //set cacheType 
                for (int i = 0; i < size; i++) {
                    CampaignEx campaignEx = campaignExes.get(i);
                    campaignEx.setCacheLevel(2);
                    cacheManager.saveCampaign(campaignEx, unitId, 1);
                }
            } else {
                // Copies into a new list so the caller can change it without touching the DAO's
                // result.
                mList = new ArrayList<CampaignEx>();
                mList.addAll(campaignExes);
                return mList;
            }
        }
        return null;
    }
    
    @Override
    public List<CampaignEx> loadFallback(String unitId, int adTU) {
        List<CampaignEx> mList = null;
        List<CampaignEx> campaignExes = cacheManager.queryCampaigns(unitId, adTU, 2, adType);
        if(campaignExes == null) {
            return null;
        } else {
            boolean isExpired = isExpired(campaignExes, 2);
            if(isExpired) {
                // The delete takes only unit id and ad type, with no level argument.
                cacheManager.deleteCampaigns(unitId, adType);
            } else {
                mList = new ArrayList<CampaignEx>();
                mList.addAll(campaignExes);
                return mList;
            }
        }
        return null;
    }
    
    /**
     * A null or empty list counts as not expired. Age is the current time minus the first
     * campaign's timestamp: with a 3600 s timeout, a list stored 3601000 ms ago is expired. Any
     * cacheType other than 1 or 2 leaves the limit at 0, so every positive age counts as expired.
     */
    private static boolean isExpired(List<CampaignEx> mCampaignExes, int cacheType) {
        if(mCampaignExes != null && mCampaignExes.size() > 0) {
            long cutTime = System.currentTimeMillis();
            CampaignEx campaignEx = mCampaignExes.get(0);
            long time = campaignEx.getTimestamp();
            
            long expirTime = 0;
            switch (cacheType) {
                case 1:
                    expirTime = BaseCache.getExpireMillis(); break;
                case 2:
                    // The fallback timeout is read from the app's setting, or from the default
                    // setting when none is stored, and converted from seconds to milliseconds.
                    com.mintegral.msdk.setting.SettingManager.getInstance();
                    com.mintegral.msdk.setting.Setting ceu = com.mintegral.msdk.setting.SettingManager.getSetting(com.mintegral.msdk.base.controller.SDKController.getInstance().getAppId());
                    if(ceu == null) {
                        com.mintegral.msdk.setting.SettingManager.getInstance();
                       ceu =  com.mintegral.msdk.setting.SettingManager.getDefaultSetting();
                    }
                    expirTime = ceu.getFallbackCacheTimeout() * 1000L; break;
                default : break;
            }
           
            if(cutTime-time > expirTime) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void save(String unitId, List<CampaignEx> mList) {
        // mList must be non-null because size() is called on it directly. Both levels are cleared
        // before writing so the new list fully replaces older campaigns for this unit and ad type.
        if(!TextUtils.isEmpty(unitId) && mList.size() > 0) {
            cacheManager.clearCampaigns(unitId, 1, adType, false);
            cacheManager.clearCampaigns(unitId, 2, adType, false);
            for (int i = 0, size = mList.size(); i < size; i++) {
                CampaignEx campaignEx = mList.get(i);
                campaignEx.setCacheLevel(1);
                cacheManager.saveCampaign(campaignEx, unitId, 1);
            }
        }
    }

    @Override
    public void saveTagged(String unitId, List<CampaignEx> mList, String set) {
        // Behaves like save, except that a non-empty set id is forwarded to both clears as a flag.
        boolean hasSetID = !TextUtils.isEmpty(set);
        if(!TextUtils.isEmpty(unitId) && mList.size() > 0) {
            cacheManager.clearCampaigns(unitId, 1, adType, hasSetID);
            cacheManager.clearCampaigns(unitId, 2, adType, hasSetID);
            for (int i = 0, size = mList.size(); i < size; i++) {
                CampaignEx campaignEx = mList.get(i);
                campaignEx.setCacheLevel(1);
                cacheManager.saveCampaign(campaignEx, unitId, 1);
            }
        }
    }
    
    @Override
    public void cacheCampaign(String unitId, Campaign campaign,String set) {
        boolean hasSetId = !TextUtils.isEmpty(set);
        if(campaign != null && !TextUtils.isEmpty(unitId)) {
            try {
                // The cast requires a CampaignEx; any other Campaign throws ClassCastException,
                // which is caught and printed. The cache count is raised only when insertUnique
                // returns true.
                CampaignEx campaignEx = (CampaignEx) campaign;
                int tab = campaignEx.getTab();
                boolean insertFlag = cacheManager.insertUnique(campaignEx.getId(), tab, unitId, campaignEx.getCacheLevel(), campaignEx.getType(), hasSetId);
                if(insertFlag) {
                    cacheManager.increaseCacheCount(campaignEx.getId(), unitId, campaignEx.getCacheLevel(), adType, hasSetId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The database cache keeps nothing per key here, so this does nothing.
     */
    @Override
    public void clearKey(String unitId) {
    }
}
