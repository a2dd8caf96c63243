/*
 * Turns a network reply into a success or failure callback. Error codes and JSON bodies both end
 * in onFailure, unless the body has status 1 and a parsed unit with at least one ad; that case
 * goes to onSuccess.
 */
package com.mintegral.msdk.appwall.callback;

import com.mintegral.msdk.base.common.net.handler.BaseResponseHandler;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.utils.SdkLog;

import org.json.JSONObject;

public abstract class AppWallCallback extends BaseResponseHandler {
    @Override
    public final void onErrorCode(int errorCode) {
        SdkLog.error("", "errorCode = " + errorCode);
        onFailure(errorCode, getErrorMessage(errorCode));
    }

    @Override
    public final void handleResponse(Object result) {
        JSONObject json = (JSONObject) result;
        SdkLog.debug("", "content = " + json);
        CampaignUnit campaignUnit = null;
        // A missing status reads as 0, so the reply fails. Status 1 with no ads also fails, and
        // then the code passed to onFailure is 1, along with the body's msg.
        int status = json.optInt("status");
        if (1 == status) {
            campaignUnit = CampaignUnit.parseCampaignUnit(json.optJSONObject("data"));
            if (campaignUnit != null && campaignUnit.getAds() != null && campaignUnit.getAds().size() > 0) {
                onSuccess(campaignUnit);
            } else {
                onFailure(status, json.optString("msg"));
            }
        } else {
            onFailure(status, json.optString("msg"));
        }
    }

    public abstract void onSuccess(CampaignUnit campaignUnit);

    public abstract void onFailure(int code, String message);
}
