/*
 * Callback contract that delivers either one loaded campaign or a failure or other text message.
 */
package com.mintegral.msdk.reward.adapter;

import com.mintegral.msdk.base.entity.CampaignEx;

public interface CampaignCallback {
    void onCampaign(CampaignEx campaign);

    void onFailure(String message);

    void onMessage(String message);
}
