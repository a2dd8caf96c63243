/* Stand-in for the missing class a of the Mintegral ad SDK (outside code), the offer wall's loader: the ad service is not rebuilt, so a load makes the unit's offers from its unit id (as OfferWallLoader does), and the wall's page is one on this machine that names the unit (a data: URL; no script runs in it). */
package com.mintegral.msdk.offerwall.a;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mintegral.msdk.mtgjscommon.b.b;
import com.mintegral.msdk.offerwall.loader.OfferWallLoader;

public class a {
    private final String unitId;
    public a(Context a0, String a1, String a2, String a3, boolean a4) {
        unitId = a1;
    }
    public a(Object a0, String a1, String a2, String a3, boolean a4) {
        unitId = a1;
    }
    public String a() {
        if (TextUtils.isEmpty(unitId)) {
            return null;
        }
        return "data:text/html," + Uri.encode("<h1>Offer wall of " + unitId + "</h1>");
    }
    public void a(Object a0, Object a1) {
        if (!(a1 instanceof b)) {
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            ((b) a1).onLoadCompaginFailed("unitid is null");
            return;
        }
        com.mintegral.msdk.offerwall.b.a.a().put(unitId, OfferWallLoader.offers(unitId));
        ((b) a1).onLoadCompaginSuccess();
    }
}
