/*
 * Immutable generic wrapper that pairs an error code and message with a typed body. All three are
 * fixed at construction and read only through getters.
 */
package com.kwai.opensdk.kwaigame.client.pay.response;

public class GatewayPayResponse<T> {

    private final String mErrorCode;
    private final String mErrorMsg;
    private final T mBody;


    public GatewayPayResponse(String errorCode, String errorMsg, T body) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
        mBody = body;
    }


    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public T getBody() {
        return mBody;
    }


}
