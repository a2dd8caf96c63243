/* Stand-in for the missing class RequestCallback of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.request.callback;

public class RequestCallback {
    public void onSuccess(String a0) {
    }
    public void onFailure(String a0) {
    }
}
