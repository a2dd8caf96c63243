/* Stand-in for the missing class a of the Mintegral ad SDK (outside code), the offer wall's loader: the ad service is not rebuilt, so it has no page and every load answers that there is no ad. */
package com.mintegral.msdk.offerwall.a;

import android.content.Context;

import com.mintegral.msdk.mtgjscommon.b.b;

public class a {
    public a(Context a0, String a1, String a2, String a3, boolean a4) {
    }
    public a(Object a0, String a1, String a2, String a3, boolean a4) {
    }
    public String a() {
        return null;
    }
    public void a(Object a0, Object a1) {
        if (a1 instanceof b) {
            ((b) a1).onLoadCompaginFailed("no ad available");
        }
    }
}
