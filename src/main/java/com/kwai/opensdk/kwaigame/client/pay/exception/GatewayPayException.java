/*
 * IOException that carries the gateway response whose code was not SUCCESS; getErrorCode and
 * getErrorMsg read the code and message from that response.
 */
package com.kwai.opensdk.kwaigame.client.pay.exception;

import com.kwai.opensdk.kwaigame.client.pay.response.GatewayPayResponse;

import java.io.IOException;

public class GatewayPayException extends IOException {

    public final GatewayPayResponse<?> mResponse;

    public GatewayPayException(GatewayPayResponse<?> response) {
        mResponse = response;
    }

    public String getErrorCode() {
        return mResponse.getErrorCode();
    }

    public String getErrorMsg() {
        return mResponse.getErrorMsg();
    }
}
