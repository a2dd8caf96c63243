/* Stand-in for the missing class EncodeUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

public class EncodeUtil {
    public static String encode(String a0) {
        return null;
    }
}
