/*
 * Data helper for interactive ad requests: it reads stored campaigns and the session key, builds
 * id list strings from cached campaign ids and unit ids, and keeps two request counters in
 * preferences. It is a lazily created singleton holding a weak reference to the first context it
 * was given. InteractiveController.onLoadMore fills unitIds and sets the load-more flag;
 * getCacheIdsString then reads unitIds.
 */
package com.mintegral.msdk.interactiveads.loader;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.controller.SDKController;
import com.mintegral.msdk.base.db.CampaignDao;
import com.mintegral.msdk.base.db.CampaignIdDao;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.db.SessionDao;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.storage.prefs.PreferenceStore;
import com.mintegral.msdk.base.utils.JsonUtil;
import com.mintegral.msdk.interactiveads.config.InteractiveConstants;
import com.mintegral.msdk.setting.AppSetting;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.UnitSetting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class InteractiveDataManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile InteractiveDataManager instance;
    /**
     * Set true by onLoadMore; nothing in this class clears it.
     */
    private boolean loadMore;
    private WeakReference<Context> contextRef;
    /**
     * Entries are read as strings; a non-String entry makes getCacheIdsString fall back to the
     * cached-id string alone.
     */
    public JSONArray unitIds;

    private InteractiveDataManager(Context context) {
        this.contextRef = new WeakReference(context);
    }

    public static InteractiveDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InteractiveDataManager.class) {
                if (instance == null) {
                    instance = new InteractiveDataManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Uses the unit id saved by InteractiveController.init, so it follows the last initialised
     * controller; it returns whatever SettingManager holds, null included.
     */
    public static UnitSetting getUnitSetting() {
        String appId = SDKController.getInstance().getAppId();
        String unitId = PreferenceStore.getInstance().getString("interactive_unitid");
        SettingManager.getInstance();
        return SettingManager.getUnitSetting(appId, unitId);
    }

    /**
     * Returns null for an empty id, a null query result or a failure; otherwise the stored
     * campaigns with null entries dropped.
     */
    public final List<CampaignEx> getCampaigns(String unitId) {
        List<CampaignEx> list = null;
        try {
            if (!TextUtils.isEmpty(unitId)) {
                List<CampaignEx> listInCache = CampaignDao.getInstance(DatabaseHelper.getInstance((Context) this.contextRef.get())).getCampaignsByUnitId(unitId);
                if (listInCache != null) {
                    list = new ArrayList();
                    for (CampaignEx campaign : listInCache) {
                        if (campaign != null) {
                            list.add(campaign);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds cached campaign ids (only when the app setting's cache-ids flag is 1) followed by the
     * load-more unit ids. If JsonUtil gives "[5,7]" and unitIds holds "u1", the brackets are
     * stripped, "5" and "7" are inserted at the front, and List.toString gives "[5, 7, u1]". With
     * no unitIds, the bracketed string or "" is returned.
     */
    public final String getCacheIdsString() {
        String cacheidsString;
        String expCache = "";
        try {
            SettingManager.getInstance();
            AppSetting appSetting = SettingManager.getAppSetting(SDKController.getInstance().getAppId());
            JSONArray ids = new JSONArray();
            long[] cachedIds;
            if (appSetting != null && appSetting.getCacheIdsFlag() == 1
                    && (cachedIds = CampaignIdDao.getInstance(DatabaseHelper.getInstance(SDKController.getInstance().getContext())).getIds()) != null) {
                for (long id : cachedIds) {
                    ids.put(id);
                }
            }
            if (ids.length() > 0) {
                expCache = JsonUtil.arrayToString(ids);
            }
            List<String> unitidsList = toStringList(this.unitIds);
            if (unitidsList == null) {
                return expCache;
            }
            String[] optArray = null;
            if (expCache != null && expCache.length() > 0) {
                int arrayLength = expCache.length();
                int startIndex = expCache.indexOf("[") + 1;
                int endIndex = expCache.indexOf("]");
                // indexOf gives -1 for a missing ']', so startIndex <= endIndex fails and the
                // string is split unchanged.
                if (startIndex <= arrayLength && endIndex <= arrayLength && startIndex <= endIndex) {
                    expCache = expCache.subSequence(startIndex, endIndex).toString();
                }
                optArray = expCache.split(",");
            }
            if (optArray != null && optArray.length > 0) {
                for (int i = 0; i < optArray.length; i++) {
                    // Inserting at index i keeps the cached ids in their original order ahead of
                    // the unit ids.
                    unitidsList.add(i, optArray[i]);
                }
            }
            cacheidsString = unitidsList.toString();
            return cacheidsString;
        } catch (Exception e) {
            // Returns what expCache holds at the point of failure, which may already lack its
            // brackets.
            e.printStackTrace();
            return expCache;
        }
    }

    /**
     * List.toString form such as "[a, b]"; "[]" when there are no campaigns or the query fails.
     */
    public final String getCampaignIdsString(String unitId) {
        List<String> campaignIds = new ArrayList();
        List<CampaignEx> campaigns = getCampaigns(unitId);
        if (campaigns != null) {
            for (CampaignEx campaign : campaigns) {
                campaignIds.add(campaign.getId());
            }
        }
        return campaignIds.toString();
    }

    /**
     * Returns "" when the lookup throws.
     */
    public final String getSessionKey() {
        try {
            return SessionDao.getInstance(DatabaseHelper.getInstance((Context) this.contextRef.get())).getSessionKey();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A missing or empty preference counts as 0; any other non-numeric value throws
     * NumberFormatException to the caller.
     */
    public static int getRequestCountA() {
        String cacheCountStr = PreferenceStore.getInstance().getString(InteractiveConstants.requestCountKeyA);
        if (cacheCountStr == null || cacheCountStr.equals("")) {
            return 0;
        }
        return Integer.parseInt(PreferenceStore.getInstance().getString(InteractiveConstants.requestCountKeyA));
    }

    /**
     * Same rule as counter A, under its own key.
     */
    public static int getRequestCountB() {
        String cacheCountStr = PreferenceStore.getInstance().getString(InteractiveConstants.requestCountKeyB);
        if (cacheCountStr == null || cacheCountStr.equals("")) {
            return 0;
        }
        return Integer.parseInt(PreferenceStore.getInstance().getString(InteractiveConstants.requestCountKeyB));
    }

    public final boolean isLoadMore() {
        return this.loadMore;
    }

    public final void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Stored as decimal text: "4" becomes "5", and a missing value becomes "1".
     */
    public static void incrementRequestCountA() {
        int num = 0;
        String cacheCountStr = PreferenceStore.getInstance().getString(InteractiveConstants.requestCountKeyA);
        if (!(cacheCountStr == null || cacheCountStr.equals(""))) {
            num = Integer.parseInt(PreferenceStore.getInstance().getString(InteractiveConstants.requestCountKeyA));
        }
        num++;
        PreferenceStore.getInstance().putString(InteractiveConstants.requestCountKeyA, String.valueOf(num));
    }

    /**
     * Same increment as counter A, under its own key.
     */
    public static void incrementRequestCountB() {
        int num = 0;
        String cacheCountStr = PreferenceStore.getInstance().getString(InteractiveConstants.requestCountKeyB);
        if (!(cacheCountStr == null || cacheCountStr.equals(""))) {
            num = Integer.parseInt(PreferenceStore.getInstance().getString(InteractiveConstants.requestCountKeyB));
        }
        num++;
        PreferenceStore.getInstance().putString(InteractiveConstants.requestCountKeyB, String.valueOf(num));
    }

    /**
     * Writes "0" instead of removing the keys; the getters read either as 0.
     */
    public static void resetRequestCounts() {
        PreferenceStore.getInstance().putString(InteractiveConstants.requestCountKeyA, "0");
        PreferenceStore.getInstance().putString(InteractiveConstants.requestCountKeyB, "0");
    }

    /**
     * Returns null for a null array, which getCacheIdsString treats as no unit ids; entries that
     * fail JSON lookup are skipped, but a non-String entry throws ClassCastException out of this
     * method.
     */
    private static List<String> toStringList(JSONArray array) {
        if (array == null) {
            return null;
        }
        int size = array.length();
        List<String> result = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            try {
                result.add((String) array.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
