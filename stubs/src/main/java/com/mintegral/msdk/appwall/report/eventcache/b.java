/* Stand-in for the missing class b of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.report.eventcache;

import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.List;

public class b {
    public void a(List<CampaignEx> a0, Object a1, String a2, String a3) {
    }
}
