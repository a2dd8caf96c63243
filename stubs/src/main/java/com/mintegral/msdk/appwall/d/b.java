/* Stand-in for the missing class b of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.d;

import java.util.List;

public class b {
    public boolean d() {
        return false;
    }
    public List<Integer> c() {
        return new java.util.ArrayList<>();
    }
    public String a() {
        return null;
    }
}
