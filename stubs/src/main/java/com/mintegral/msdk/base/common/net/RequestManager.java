/* Stand-in for the missing class RequestManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.net;

public class RequestManager {
    public static void cancelAll() {
    }
}
