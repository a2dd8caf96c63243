/* Stand-in for the missing class StringUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

public class StringUtil {
    public static boolean isNotEmpty(String a0) {
        return !isEmpty(a0);
    }
    public static boolean isEmpty(String a0) {
        return a0 == null || a0.isEmpty();
    }
}
