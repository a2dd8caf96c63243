/* Stand-in for the missing class InteractiveReporter of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interactiveads.report;

import android.content.Context;
import com.mintegral.msdk.base.entity.CampaignEx;

public class InteractiveReporter {
    public static void reportLoadFail(Context a0, String a1, String a2, Object a3) {
    }
    public static void reportInit(Context a0, String a1) {
    }
    public static void reportCampaignEvent(Context a0, CampaignEx a1, int a2, String a3) {
    }
}
