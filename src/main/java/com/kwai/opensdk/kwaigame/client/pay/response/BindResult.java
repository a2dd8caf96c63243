/*
 * Builds bind outcomes and checks them, using the code and message fields inherited from the
 * gateway base response.
 */
package com.kwai.opensdk.kwaigame.client.pay.response;

import java.io.Serializable;

public class BindResult extends GatewayBaseResponse implements Serializable {

    public static BindResult success() {
        BindResult bindResult = new BindResult();
        bindResult.mCode = "SUCCESS";
        bindResult.mMsg = "";
        return bindResult;

    }

    public static BindResult fail(String message) {
        BindResult bindResult = new BindResult();
        bindResult.mCode = "FAIL";
        bindResult.mMsg = message;
        return bindResult;

    }

    /**
     * Only the exact string SUCCESS counts, so a null code, as on an instance made with the public
     * constructor, reads as failure.
     */
    public boolean isSuccess() {
        return "SUCCESS".equals(mCode);
    }


}
