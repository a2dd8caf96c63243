/* Stand-in for the missing class OfferWallLoader of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.offerwall.loader;

import android.content.Context;
import com.mintegral.msdk.offerwall.controller.OfferWallController.LoadCallback;

public class OfferWallLoader {
    public OfferWallLoader(Context a0, String a1, String a2, String a3, boolean a4) {
    }
    public void setLoadListener(LoadCallback a0) {
    }
    public void load(Object a0, Object a1) {
    }
}
