/* Stand-in for the missing class a of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.offerwall.c;

import java.util.Map;

public class a {
    public static Map<String, c> d_2;
    public static class c {
        public void a(String a0) {
        }
        public void a() {
        }
        public void b() {
        }
        public void c() {
        }
    }
}
