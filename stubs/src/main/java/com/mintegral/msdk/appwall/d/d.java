/* Stand-in for the missing class d of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.d;

import java.util.List;

public class d {
    public String getName() {
        return null;
    }
    public b g() {
        return null;
    }
    public int e() {
        return 0;
    }
    public int a() {
        return 0;
    }
    public int c() {
        return 0;
    }
    public int b() {
        return 0;
    }
    public List<c> f() {
        return new java.util.ArrayList<>();
    }
}
