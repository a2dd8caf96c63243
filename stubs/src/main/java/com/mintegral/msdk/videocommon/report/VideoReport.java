/* Stand-in for the missing class VideoReport of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.report;

import android.content.Context;
import com.mintegral.msdk.base.entity.CampaignEx;

public class VideoReport {
    public static void reportPlayEvent(Context a0, CampaignEx a1, int a2, String a3) {
    }
}
