/* Stand-in for the missing class RequestUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import com.mintegral.msdk.base.common.net.RequestParams;

public class RequestUtil {
    public static void addParam(RequestParams a0, String a1, String a2) {
        a0.put(a1, a2);
    }
}
