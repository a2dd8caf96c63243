/* Stand-in for the missing class BaseResponseHandler of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.net.handler;

public class BaseResponseHandler {
    public void onErrorCode(int a0) {
    }
    public String getErrorMessage(int a0) {
        return null;
    }
    public void handleResponse(Object a0) {
    }
    public void getActivity() {
    }
}
