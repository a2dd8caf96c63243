/* Stand-in for the missing class ActivityNotifyListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.module.listener.impl;

import android.app.Activity;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.video.js.common.H5JSCommon;

public class ActivityNotifyListener {
    public ActivityNotifyListener(Activity a0, CampaignEx a1) {
    }
    public void onEvent(int a0, Object a1) {
    }
    public H5JSCommon getJSCommon() {
        return null;
    }
    public void onNotify(int a0, Object a1) {
    }
}
