/* Stand-in for the missing class ResourceUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

public class ResourceUtil {
    public static int getResId(Object a0, String a1, String a2) {
        return 0;
    }
    public static int getResourceId(Object a0, String a1, String a2) {
        return 0;
    }
}
