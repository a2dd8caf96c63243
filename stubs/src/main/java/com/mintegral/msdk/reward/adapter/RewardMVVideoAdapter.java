/* The reward module's missing adapter, written from its callers (LoadTask, CampaignCallback): asks the ad service (the base's
   stand-in request) for the unit's campaigns, has LoadTask store them and hand them back, has the first campaign's video fetched
   by VideoDownloadManager, and then hands that campaign to the callback. */
package com.mintegral.msdk.reward.adapter;

import android.content.Context;

import com.mintegral.msdk.base.common.RequestUrls;
import com.mintegral.msdk.base.common.net.CommonRequest;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.utils.ParamUtil;
import com.mintegral.msdk.interstitialvideo.request.LoadCampaignListener;
import com.mintegral.msdk.videocommon.download.VideoDownloadManager;
import com.mintegral.msdk.videocommon.listener.VideoDownloadListener;

import java.util.List;

public class RewardMVVideoAdapter {
    public Context context;
    public String unitId;
    private CampaignCallback callback;

    public RewardMVVideoAdapter(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void load(CampaignCallback callback) {
        this.callback = callback;
        RequestParams params = new RequestParams();
        ParamUtil.put(params, "app_id", SdkController.getInstance().getAppId());
        ParamUtil.put(params, "unit_id", unitId);
        ParamUtil.put(params, "ad_type", "94");
        new CommonRequest().send(RequestUrls.loadUrl, params, new LoadCampaignListener() {
            @Override
            public void onLoadSuccess(CampaignUnit unit) {
                if (unit.getAds().isEmpty()) {
                    RewardMVVideoAdapter.this.callback.onFailure("no ad available");
                } else {
                    new LoadTask(RewardMVVideoAdapter.this, unit.getAds(), unit).run();
                }
            }

            @Override
            public void onLoadFailed(int code, String message) {
                RewardMVVideoAdapter.this.callback.onFailure(message);
            }
        });
    }

    public void processAds(Object ads) {
        final CampaignEx campaign = ((List<CampaignEx>) ads).get(0);
        VideoDownloadManager.getInstance().createUnitCache(context, unitId, (List<CampaignEx>) ads, 94, new VideoDownloadListener() {
            @Override
            public void onSuccess(String url) {
                callback.onCampaign(campaign);
            }

            @Override
            public void onFailed(String message, String url) {
                callback.onFailure(message);
            }
        });
        VideoDownloadManager.getInstance().load(unitId);
    }

    public boolean isReady() {
        return VideoDownloadManager.getInstance().isReady(unitId);
    }
}
