/* Stand-in for the missing class g of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.windvane;

public class g {
    public static void a() {
    }
    public static void a(Object a0, String a1) {
    }
}
