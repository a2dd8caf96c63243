/* Stand-in for the missing class b of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.b.c;

import android.content.Context;

public class b {
    private static b instance;
    public static b a(Context a0) {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }
    public static b a(String a0, c a1) {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }
}
