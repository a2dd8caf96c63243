/* Stand-in for the missing class ClickTracker of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.click;

import android.content.Context;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.NativeListener.NativeTrackingListener;

public class ClickTracker {
    public ClickTracker(Context a0, String a1) {
    }
    public void release() {
    }
    public void setTrackingListener(NativeTrackingListener a0) {
    }
    public void trackClick(CampaignEx a0) {
    }
    public static void trackUrl(Context a0, CampaignEx a1, String a2, String a3, boolean a4, boolean a5) {
    }
}
