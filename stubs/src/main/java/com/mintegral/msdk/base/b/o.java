/* Stand-in for the missing class o of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.b;

import com.mintegral.msdk.base.entity.CampaignEx;

public class o {
    private static o instance;
    public static o c() {
        if (instance == null) {
            instance = new o();
        }
        return instance;
    }
    public void a(CampaignEx a0, String a1) {
    }
}
