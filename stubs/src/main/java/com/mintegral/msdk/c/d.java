/* Stand-in for the missing class d of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.c;

public class d {
    private static d instance;
    public String j() {
        return null;
    }
    public static d d(String a0) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }
    public int k() {
        return 0;
    }
}
