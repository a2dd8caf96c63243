/* Stand-in for the missing class NativeReport of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgnative.report;

import com.mintegral.msdk.base.entity.CampaignEx;

public class NativeReport {
    public static void sendImpression(CampaignEx a0, Object a1, Object a2, Object a3) {
    }
}
