/* Stand-in for the missing class RequestParamsHelper of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.net.handler;

import com.mintegral.msdk.base.common.net.RequestParams;

public class RequestParamsHelper {
    public static void addCommonParams(RequestParams a0) {
    }
}
