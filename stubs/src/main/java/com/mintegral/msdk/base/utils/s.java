/* Stand-in for the missing class s of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

public class s {
    public static boolean a(String a0) {
        return false;
    }
}
