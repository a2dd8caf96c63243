/* Stand-in for the missing class a of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

public class a {
    public static String b(String a0) {
        return null;
    }
}
