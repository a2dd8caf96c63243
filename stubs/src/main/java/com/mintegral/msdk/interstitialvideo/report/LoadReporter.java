/* Stand-in for the missing class LoadReporter of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interstitialvideo.report;

import android.content.Context;
import com.mintegral.msdk.base.entity.CampaignEx;

public class LoadReporter {
    public static void reportLoadSuccess(Context a0, CampaignEx a1, String a2) {
    }
}
