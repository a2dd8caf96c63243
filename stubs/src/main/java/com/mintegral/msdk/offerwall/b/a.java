/* Stand-in for the missing class a of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.offerwall.b;

import java.util.List;

public class a {
    private static a instance;
    public List a(String a0) {
        return new java.util.ArrayList<>();
    }
    public void a(Object a0, String a1) {
    }
    public static a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }
}
