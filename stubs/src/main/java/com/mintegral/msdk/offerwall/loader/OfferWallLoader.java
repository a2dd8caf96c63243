/* Stand-in for the missing class OfferWallLoader of the Mintegral ad SDK (outside code): the ad service is not rebuilt, so every load answers that there is no ad. */
package com.mintegral.msdk.offerwall.loader;

import android.content.Context;
import com.mintegral.msdk.offerwall.controller.OfferWallController.LoadCallback;

public class OfferWallLoader {
    private LoadCallback listener;
    public OfferWallLoader(Context a0, String a1, String a2, String a3, boolean a4) {
    }
    public void setLoadListener(LoadCallback a0) {
        listener = a0;
    }
    public void load(Object a0, Object a1) {
        if (listener != null) {
            listener.onError("no ad available");
        }
    }
}
