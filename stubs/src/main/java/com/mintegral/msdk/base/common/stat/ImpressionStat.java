/* Stand-in for the missing class ImpressionStat of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.stat;

import com.mintegral.msdk.base.entity.CampaignEx;

public class ImpressionStat {
    public static void record(String a0, CampaignEx a1, String a2) {
    }
}
