/* Stand-in for the missing class WallHttpRequest of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.callback;

import android.content.Context;
import com.mintegral.msdk.base.common.net.HttpClient;

public class WallHttpRequest extends HttpClient {
    public WallHttpRequest(Context a0) {
    }
    public WallHttpRequest(Context a0, byte a1) {
    }
}
