/*
 * Background work for a load response. A non-empty campaign list is cached under the loader's unit
 * id and then sent to the loader's handler as message 6. The campaign id table is then cleaned,
 * and when the campaign unit carries ads they are passed to loadAds.
 */
package com.mintegral.msdk.interactiveads.loader;

import android.os.Message;

import com.mintegral.msdk.base.db.CampaignIdDao;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.utils.LogUtil;

import java.util.List;

final class AdLoader$4 implements Runnable {
    final List list;

    final String requestId;

    final CampaignUnit campaignUnit;

    final AdLoader adLoader;

    AdLoader$4(AdLoader adLoader, List list, String requestId, CampaignUnit campaignUnit) {
        this.adLoader = adLoader;
        this.list = list;
        this.requestId = requestId;
        this.campaignUnit = campaignUnit;
    }

    @Override
    public final void run() {
        LogUtil.info("InteractiveAdsAdapter", "在子线程处理业务逻辑 开始");
        // An empty or null list skips caching and the handler message, but the clean-up and ad
        // loading below still run.
        if (this.list != null && this.list.size() > 0) {
            LogUtil.info("InteractiveAdsAdapter", "onload 把广告存在本地 size:" + this.list.size());
            this.adLoader.cacheCampaigns(this.adLoader.unitId, this.list, this.requestId);
            Message msg = Message.obtain();
            // Order is list, request id, campaign unit; whoever reads message 6 depends on these
            // positions.
            msg.obj = new Object[]{this.list, this.requestId, this.campaignUnit};
            msg.what = 6;
            this.adLoader.handler.sendMessage(msg);
        }
        CampaignIdDao.getInstance(DatabaseHelper.getInstance(this.adLoader.context)).cleanUp();
        // Skipped when the unit is null or has no ads.
        if (!(this.campaignUnit == null || this.campaignUnit.getAds() == null || this.campaignUnit.getAds().size() <= 0)) {
            this.adLoader.loadAds(this.campaignUnit.getAds());
        }
        LogUtil.info("InteractiveAdsAdapter", "在子线程处理业务逻辑 完成");
    }
}
