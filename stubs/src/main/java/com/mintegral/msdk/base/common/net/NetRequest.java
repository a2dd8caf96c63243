/* Stand-in for the missing class NetRequest of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.net;

import com.mintegral.msdk.appwall.request.AppWallRequestListener;

public class NetRequest {
    public void request(Object a0, RequestParams a1, AppWallRequestListener a2) {
    }
}
