/* Stand-in for the missing class NetUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.net;

public class NetUtil {
    public static void cancelAll() {
    }
    public static void shutdown() {
    }
}
