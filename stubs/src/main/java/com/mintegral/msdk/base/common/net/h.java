/* Stand-in for the missing class h of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.net;

import com.mintegral.msdk.offerwall.view.MTGOfferWallActivity;

public class h {
    private static h instance;
    public static h a(MTGOfferWallActivity a0) {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }
    public boolean b() {
        return false;
    }
}
