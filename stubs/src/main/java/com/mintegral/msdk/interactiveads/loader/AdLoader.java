/* Stand-in for the missing class AdLoader of the Mintegral ad SDK (outside code): the ad service is not rebuilt, so a load makes the unit's interactive campaign from its unit id and hands it on as loaded, material included. */
package com.mintegral.msdk.interactiveads.loader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.interactiveads.controller.InteractiveController;
import com.mintegral.msdk.interactiveads.listener.LoadMoreCallback;

import java.util.Collections;

public class AdLoader {
    private final String unitId;
    private InteractiveController listener;
    public AdLoader(Context a0, String a1) {
        unitId = a1;
    }
    public String getUnitId() {
        return unitId;
    }
    public void setListener(InteractiveController a0) {
        listener = a0;
    }
    public void startLoad() {
        requestAds("load", null);
    }
    public void requestAds(String a0, LoadMoreCallback a1) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            listener.onLoadFail("unitid is null");
            return;
        }
        UnitCampaign campaign = new UnitCampaign(unitId);
        listener.onCampaignsLoaded(Collections.<CampaignEx>singletonList(campaign));
        listener.onMaterialLoaded(campaign);
    }

    /** The campaign the stand-in makes for a unit: its page names the unit. */
    public static class UnitCampaign extends CampaignEx {
        private final String unitId;
        UnitCampaign(String unitId) {
            this.unitId = unitId;
        }
        @Override
        public String getId() {
            return unitId;
        }
        @Override
        public String getAppName() {
            return "Interactive ad of " + unitId;
        }
        @Override
        public String getKeyIaUrl() {
            return "data:text/html," + Uri.encode("<h1>" + getAppName() + "</h1>");
        }
    }
}
