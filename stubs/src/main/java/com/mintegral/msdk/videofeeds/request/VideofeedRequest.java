/* Stand-in for the missing class VideofeedRequest of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videofeeds.request;

import android.content.Context;
import com.mintegral.msdk.base.common.net.RequestParams;

public class VideofeedRequest {
    public VideofeedRequest(Context a0) {
    }
    public void request(Object a0, RequestParams a1, VideofeedRequestListener a2) {
    }
}
