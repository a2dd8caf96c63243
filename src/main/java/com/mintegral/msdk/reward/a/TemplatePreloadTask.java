/*
 * Defers a call on the owner until some thread runs this task: the constructor only stores the web
 * view, campaign, list, two strings and setting, and run forwards them to the owner's a method
 * together with values derived from the campaign's reward template mode.
 */
package com.mintegral.msdk.reward.a;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.g;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.videocommon.download.j;

import java.util.List;

final class TemplatePreloadTask implements Runnable {
    final c owner;
    final WindVaneWebView webView;
    final CampaignEx campaign;
    final List campaignList;
    final String firstText;
    final com.mintegral.msdk.videocommon.d.c setting;
    final String secondText;

    /**
     * No argument is checked here, so a null campaign only fails later, inside run.
     */
    TemplatePreloadTask(c owner, WindVaneWebView windVaneWebView, CampaignEx campaignEx, List list, String firstText, com.mintegral.msdk.videocommon.d.c setting, String secondText) {
        this.owner = owner;
        this.webView = windVaneWebView;
        this.campaign = campaignEx;
        this.campaignList = list;
        this.firstText = firstText;
        this.setting = setting;
        this.secondText = secondText;
    }

    @Override
    public final void run() {
        g.a("RewardCampaignsResourceManager_test", "开始预加载播放模板 55");
        // The template mode's d value is read twice, passed directly and used as the lookup key on
        // the j singleton; owner.d is read when run executes, not at construction.
        this.owner.a(this.webView, this.campaign.getRewardTemplateMode().d(), 0, this.campaign, this.campaignList, j.a().a(this.campaign.getRewardTemplateMode().d()), this.firstText, this.setting, this.secondText, this.owner.d);
    }
}
