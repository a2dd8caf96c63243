/* Stand-in for the missing class ClickController of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.click;

import android.content.Context;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.NativeListener.NativeTrackingListener;

public class ClickController {
    public ClickController(Object a0, String a1) {
    }
    public ClickController(Context a0, String a1) {
    }
    public void setTrackingListener(NativeTrackingListener a0) {
    }
    public void handleClick(CampaignEx a0) {
    }
    public void click(CampaignEx a0) {
    }
    public static void reportUrl(Object a0, CampaignEx a1, String a2, String a3, boolean a4, boolean a5) {
    }
}
