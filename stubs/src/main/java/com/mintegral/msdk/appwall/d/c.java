/* Stand-in for the missing class c of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.d;

public class c {
    public String a() {
        return null;
    }
    public String b() {
        return null;
    }
}
