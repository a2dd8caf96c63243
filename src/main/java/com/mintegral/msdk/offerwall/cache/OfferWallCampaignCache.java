/*
 * Keeps offer-wall campaigns in a database-backed store, grouped by a network string, behind one
 * process-wide instance. The private constructor gets the SDK context and builds the store once.
 * If the context is null or construction throws, the store stays null, and every later call
 * silently does nothing or returns null. All public operations lock the instance, so reads and
 * writes from different threads run one at a time. Every method except getCampaignIds catches and
 * prints its own exceptions, so callers see only a null result or a missing effect.
 */
package com.mintegral.msdk.offerwall.cache;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.db.CampaignDao;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.SdkLogger;

import java.util.ArrayList;
import java.util.List;

public class OfferWallCampaignCache {

    private static final String TAG = OfferWallCampaignCache.class.getName();

    /**
     * Set on the first getInstance call and never reassigned, so a store that failed to build
     * stays null for the life of the process.
     */
    private static OfferWallCampaignCache instance = null;

    /**
     * Null when the SDK context was missing at construction; each method tests it, directly or
     * through saveCampaign, before touching the database.
     */
    private CampaignDao cacheStore;

    private OfferWallCampaignCache() {
        try {
            Context context = com.mintegral.msdk.base.controller.SdkController.getInstance().getContext();
            if (context != null) {
                cacheStore = CampaignDao.getInstance(DatabaseHelper.getInstance(context));
            } else {
                SdkLogger.info(TAG, "OfferWallCampaignCache get Context is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OfferWallCampaignCache getInstance() {
        try {
            // The unlocked test skips the lock once the instance exists. The second test, inside
            // the lock, keeps two racing first callers from each constructing an instance.
            if (instance == null) {
                synchronized (OfferWallCampaignCache.class) {
                    if (instance == null) {
                        instance = new OfferWallCampaignCache();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * 返回特定network的campaigns
     *
     * @param network
     * @return list<Campaign>
     */
    public final synchronized List<CampaignEx> getCampaigns(String network) {
        // Returns null, not an empty list, in four cases: an empty network, a missing store, a
        // null result from the store, or a thrown read. Otherwise it returns a new list holding
        // the same campaign objects the store returned.
        List<CampaignEx> camList = null;
        try {
            if (!TextUtils.isEmpty(network)) {
                if (cacheStore != null) {
                    List<CampaignEx> camCacheList = cacheStore.getCampaigns(network);
                    if (camCacheList != null) {
                        camList = new ArrayList<CampaignEx>();
                        for (CampaignEx cam : camCacheList) {
                            camList.add(cam);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camList;
    }

    /**
     * 移除network下的多条campaign
     *
     * @param campaigns
     * @param network
     */
    synchronized public final void removeCampaigns(List<CampaignEx> campaigns, String network) {
        try {
            // A null or empty list does nothing. The network string is not tested here, unlike in
            // saveCampaigns. Each campaign is removed by its id, and an exception partway through
            // stops the rest of the loop.
            if (campaigns != null && campaigns.size() > 0) {
                if (cacheStore != null) {
                    for (CampaignEx cam : campaigns) {
                        cacheStore.removeCampaign(cam.getId(), network);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存多条campaign到network下
     *
     * @param network
     * @param mCampaignList
     */
    synchronized public final void saveCampaigns(String network, List<CampaignEx> mCampaignList) {
        try {
            if (!TextUtils.isEmpty(network) && mCampaignList != null && mCampaignList.size() > 0) {
                // Each item goes through saveCampaign, which takes the same monitor again (Java
                // locks are reentrant) and skips null entries. saveCampaign catches its own
                // errors, so one failed insert does not stop the others.
                for (CampaignEx cam : mCampaignList) {
                    saveCampaign(cam, network);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存一条campaign下
     *
     * @param mCampaign
     * @param network
     */
    public final synchronized void saveCampaign(CampaignEx mCampaign, String network) {
        try {
            // A null campaign, an empty network or a missing store turns this call into a silent
            // no-op.
            if (cacheStore != null && mCampaign != null && !TextUtils.isEmpty(network)) {
                cacheStore.insertCampaign(mCampaign, network, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库删除操作
     *
     * @param id
     * @param network
     */
    public final synchronized void removeCampaign(long id, String network) {
        try {
            // An id of 0 is treated as no id and skipped, as are an empty network and a missing
            // store. A failure is both printed and logged with its message.
            if (cacheStore != null && id != 0 && !TextUtils.isEmpty(network)) {
                cacheStore.deleteCampaign(id, network);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.info(TAG, e.getMessage());
        }
    }

    /**
     * 获取campaignid
     *
     * @param network
     */
    synchronized public final List<String> getCampaignIds(String network) {
        List<String> campaignIds = null;

        // This method has no try/catch, so an exception thrown by the store reaches the caller,
        // unlike in the other methods.
        if (TextUtils.isEmpty(network)) {
            return null;
        }

        if (cacheStore != null) {
            campaignIds = cacheStore.getCampaignIds(network);
        }
        return campaignIds;
    }
}
