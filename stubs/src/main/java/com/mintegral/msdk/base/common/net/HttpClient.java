/* Stand-in for the missing class HttpClient of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.net;

import com.mintegral.msdk.appwall.callback.AppWallCallback;

public class HttpClient {
    public void get(Object a0, RequestParams a1, AppWallCallback a2) {
    }
}
