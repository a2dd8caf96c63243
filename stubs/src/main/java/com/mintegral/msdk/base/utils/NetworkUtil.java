/* Stand-in for the missing class NetworkUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

public class NetworkUtil {
    public static int getNetworkType(Object a0) {
        return 0;
    }
    public static String getNetworkTypeName(Object a0, int a1) {
        return null;
    }
}
