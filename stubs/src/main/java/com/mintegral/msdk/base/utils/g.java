/* Stand-in for the missing class g of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

public class g {
    public static void d(String a0, String a1) {
    }
    public static void b(String a0, String a1) {
    }
    public static void b(String a0, String a1, Exception a2) {
    }
    public static void a(String a0, String a1) {
    }
}
