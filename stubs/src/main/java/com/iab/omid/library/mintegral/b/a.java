/* Stand-in for the missing class a of the IAB Open Measurement SDK bundled with the Mintegral ad SDK (outside code): only the members this project calls. */
package com.iab.omid.library.mintegral.b;

import java.util.Collection;

public class a {
    private static a instance;
    public static a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }
    public Collection<com.iab.omid.library.mintegral.adsession.a> c() {
        return new java.util.ArrayList<>();
    }
}
