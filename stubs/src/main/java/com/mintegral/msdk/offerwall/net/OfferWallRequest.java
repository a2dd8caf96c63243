/* Stand-in for the missing class OfferWallRequest of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.offerwall.net;

import android.content.Context;
import com.mintegral.msdk.base.common.net.RequestParams;

public class OfferWallRequest {
    public OfferWallRequest(Context a0) {
    }
    public void send(String a0, RequestParams a1, Object a2) {
    }
}
