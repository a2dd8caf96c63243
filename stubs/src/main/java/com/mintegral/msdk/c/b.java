/* Stand-in for the missing class b of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.c;

public class b {
    public static void a() {
    }
    public static d c(String a0, String a1) {
        return null;
    }
}
