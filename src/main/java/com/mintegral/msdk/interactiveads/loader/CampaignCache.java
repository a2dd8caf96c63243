/*
 * Reads the stored campaigns for a unit from the campaign database and splits them by their
 * interactive cache level, "onelevel" or "twolevel". A lazily created singleton keeps only a weak
 * reference to the context of the first getInstance call; contexts passed later are ignored.
 * hasReadyZip checks a campaign list for a downloaded zip with a resource path.
 */
package com.mintegral.msdk.interactiveads.loader;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.db.CampaignDao;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.videocommon.download.ResourceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CampaignCache {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile CampaignCache instance;

    /**
     * Weak, so the singleton does not keep the context alive; once it is collected, the database
     * lookup is handed null.
     */
    private WeakReference<Context> contextRef;

    private CampaignCache(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static CampaignCache getInstance(Context context) {
        if (instance == null) {
            synchronized (CampaignCache.class) {
                if (instance == null) {
                    instance = new CampaignCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty list, never null, when nothing is stored or the query fails.
     */
    public final List<CampaignEx> getOneLevelCampaigns(String unitId) {
        List<CampaignEx> plus = queryCampaigns(unitId);
        List<CampaignEx> campaignsInCache = new ArrayList();
        if (!(plus == null || plus.size() <= 0)) {
            for (CampaignEx campaign : plus) {
                if ("onelevel".equals(campaign.getInteractiveCache())) {
                    campaignsInCache.add(campaign);
                }
            }
        }
        return campaignsInCache;
    }

    /**
     * Decides on the first campaign whose zip flag is 1: true only if its URL also has a resource
     * path. Campaigns with other flags are skipped. E.g. flags [0, 1 without path, 1 with path]
     * give false; an empty list gives false, a null list throws.
     */
    public static boolean hasReadyZip(List<CampaignEx> plus) {
        for (CampaignEx campaign : plus) {
            boolean zipLoaded;
            if (campaign.getIsDownLoadZip() == 1) {
                zipLoaded = true;
            } else {
                zipLoaded = false;
            }
            boolean zipPathPresent = !TextUtils.isEmpty(ResourceManager.getInstance().getResourcePath(campaign.getKeyIaUrl()));
            if (zipLoaded) {
                if (zipPathPresent) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public final List<CampaignEx> getTwoLevelCampaigns(String unitId) {
        List<CampaignEx> plus = queryCampaigns(unitId);
        List<CampaignEx> campaignsInCache = new ArrayList();
        if (!(plus == null || plus.size() <= 0)) {
            for (CampaignEx campaign : plus) {
                // Same matching as the one-level filter; the empty check makes a null cache level
                // count as no match.
                if (!TextUtils.isEmpty(campaign.getInteractiveCache()) && campaign.getInteractiveCache().equals("twolevel")) {
                    campaignsInCache.add(campaign);
                }
            }
        }
        return campaignsInCache;
    }

    /**
     * Returns null for an empty unit id, a null query result or any failure, otherwise a copy with
     * null entries dropped; both public getters treat null as empty.
     */
    private List<CampaignEx> queryCampaigns(String unitId) {
        List<CampaignEx> list = null;
        try {
            if (!TextUtils.isEmpty(unitId)) {
                List<CampaignEx> listInCache = CampaignDao.getInstance(DatabaseHelper.getInstance(this.contextRef.get())).getCampaignsByUnitId(unitId);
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
}
