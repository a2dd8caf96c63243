/*
 * Runnable that stores a loaded campaign list for the adapter's unit, cleans up the campaign-id
 * table, and then hands the unit's ads back to the adapter, using the three values captured when
 * it is constructed.
 */
package com.mintegral.msdk.videofeeds.adapter;

import com.mintegral.msdk.base.db.CampaignIdDao;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.utils.LogUtils;

import java.util.List;

final class VideofeedsAdapter$3 implements Runnable {
    final VideofeedsAdapter val$adapter;
    final List val$campaigns;
    final CampaignUnit val$unit;

    VideofeedsAdapter$3(VideofeedsAdapter videofeedsAdapter, List list, CampaignUnit campaignUnit) {
        this.val$adapter = videofeedsAdapter;
        this.val$campaigns = list;
        this.val$unit = campaignUnit;
    }

    public final void run() {
        LogUtils.debug("VideofeedsAdapter", "在子线程处理业务逻辑 开始");
        // A null or empty list skips only the storing step: cleanUp below still runs on every
        // execution, and the ads step depends only on the unit.
        if (this.val$campaigns != null && this.val$campaigns.size() > 0) {
            LogUtils.debug("VideofeedsAdapter", "onload 把广告存在本地 size:" + this.val$campaigns.size());
            VideofeedsAdapter.access$700(this.val$adapter.unitId, this.val$campaigns);
        }
        CampaignIdDao.getInstance(DatabaseHelper.getInstance(this.val$adapter.context)).cleanUp();
        // All three checks are needed because the unit, its ad list or an empty list each skip the
        // hand-off.
        if (this.val$unit != null && this.val$unit.getAds() != null && this.val$unit.getAds().size() > 0) {
            VideofeedsAdapter.access$900(this.val$adapter, this.val$unit.getAds());
        }
        LogUtils.debug("VideofeedsAdapter", "在子线程处理业务逻辑 完成");
    }
}
