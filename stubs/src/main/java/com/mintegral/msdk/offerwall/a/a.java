/* Stand-in for the missing class a of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.offerwall.a;

import android.content.Context;

public class a {
    public a(Context a0, String a1, String a2, String a3, boolean a4) {
    }
    public a(Object a0, String a1, String a2, String a3, boolean a4) {
    }
    public String a() {
        return null;
    }
    public void a(Object a0, Object a1) {
    }
}
