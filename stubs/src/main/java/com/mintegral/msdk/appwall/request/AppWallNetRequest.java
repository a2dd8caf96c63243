/* Stand-in for the missing class AppWallNetRequest of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.request;

import android.content.Context;
import com.mintegral.msdk.base.common.net.NetRequest;

public class AppWallNetRequest extends NetRequest {
    public AppWallNetRequest(Context a0) {
    }
}
