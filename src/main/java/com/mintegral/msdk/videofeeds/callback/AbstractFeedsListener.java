/*
 * Adapts the load callback by making its success and error methods final and forwarding each one
 * to an abstract deliver method, so subclasses handle results only through those two hooks.
 */
package com.mintegral.msdk.videofeeds.callback;

import com.mintegral.msdk.base.entity.CampaignUnit;

public abstract class AbstractFeedsListener extends CampaignLoadCallback {
    @Override
    public final void onLoadSuccess(CampaignUnit campaignUnit) {
        deliverSuccess(campaignUnit);
    }

    @Override
    public final void onLoadError(int errorCode, String errorMsg) {
        deliverError(errorCode, errorMsg);
    }

    public abstract void deliverSuccess(CampaignUnit campaignUnit);

    public abstract void deliverError(int errorCode, String errorMsg);
}
