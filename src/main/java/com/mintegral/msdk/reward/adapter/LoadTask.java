/*
 * Runnable that, when run, saves a list of locally held ads to the campaign store under the
 * adapter's unit id, refreshes the campaign database, and then hands the unit's ads to the adapter
 * for processing. It reads the adapter's unitId and context fields directly, so those must be set
 * before run is called.
 */
package com.mintegral.msdk.reward.adapter;

import com.mintegral.msdk.base.db.CampaignDao;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.utils.Logger;

import java.util.List;

final class LoadTask implements Runnable {
    final List localAds;
    final CampaignUnit unit;
    final RewardMVVideoAdapter adapter;

    LoadTask(RewardMVVideoAdapter adapter, List ads, CampaignUnit campaignUnit) {
        this.adapter = adapter;
        this.localAds = ads;
        this.unit = campaignUnit;
    }

    @Override
    public final void run() {
        Logger.debug("RewardMVVideoAdapter", "在子线程处理业务逻辑 开始");
        // A null or empty list skips only the store save; the database refresh below still runs.
        if (this.localAds != null && this.localAds.size() > 0) {
            Logger.debug("RewardMVVideoAdapter", "onload 把广告存在本地 size:" + this.localAds.size());
            // If no store instance exists, the save is skipped rather than failing.
            if (com.mintegral.msdk.videocommon.store.CampaignStore.getInstance() != null) {
                com.mintegral.msdk.videocommon.store.CampaignStore.getInstance().save(adapter.unitId, this.localAds);
            }
        }
        CampaignDao.getInstance(DatabaseHelper.getInstance(adapter.context)).refresh();
        // Ads reach processAds only when the unit and its ad list are both non-null and non-empty.
        if (this.unit != null) {
            if (this.unit.getAds() != null && this.unit.getAds().size() > 0) {
                this.adapter.processAds(this.unit.getAds());
            }
        }
        Logger.debug("RewardMVVideoAdapter", "在子线程处理业务逻辑 完成");
    }
}
