/* Stand-in for the missing class BaseRequestListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.net.handler;

import org.json.JSONObject;

public class BaseRequestListener {
    public void onSuccess(JSONObject a0) {
    }
    public void onFailed(String a0) {
    }
}
