/* Stand-in for the missing class RequestHelper of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.request;

import android.content.Context;

public class RequestHelper {
    public RequestHelper(Context a0) {
    }
}
