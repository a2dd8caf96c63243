/* Stand-in for the missing class TemplateJsObject of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.js.bridge;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.videocommon.setting.RewardUnitSetting;

public class TemplateJsObject {
    public TemplateJsObject(Object a0, CampaignEx a1) {
    }
    public void setVideoMode(int a0) {
    }
    public void setUnitId(String a0) {
    }
    public void setUnitSetting(RewardUnitSetting a0) {
    }
}
