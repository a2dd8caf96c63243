/* Stand-in for the missing class a of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.offerwall.e;

import com.mintegral.msdk.base.entity.CampaignEx;

public class a {
    public void a(CampaignEx a0, Object a1, String a2) {
    }
}
