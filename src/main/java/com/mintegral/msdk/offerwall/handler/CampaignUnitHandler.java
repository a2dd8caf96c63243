/*
 * Adapts campaign request callbacks to two abstract hooks: both overrides are final and forward
 * their arguments unchanged, so subclasses implement handleUnit and handleFailure instead of the
 * callbacks.
 */
package com.mintegral.msdk.offerwall.handler;

import com.mintegral.msdk.base.entity.CampaignUnit;

public abstract class CampaignUnitHandler extends CampaignRequestHandler {

    @Override
    public final void onCampaignUnitLoaded(CampaignUnit campaignUnit) {
        this.handleUnit(campaignUnit);
    }

    public abstract void handleUnit(CampaignUnit campaignUnit);

    @Override
    public final void onCampaignUnitFailed(int code, String message) {
        handleFailure(code, message);
    }

    public abstract void handleFailure(int code, String message);

}
