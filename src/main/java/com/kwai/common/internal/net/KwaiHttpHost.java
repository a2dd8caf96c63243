/*
 * Maps each backend service to its base URL, choosing test or production hosts from the isUserTest
 * and isPayTest flags when the enum initializes.
 */
package com.kwai.common.internal.net;

import com.kwai.common.KwaiGameConstant;

public enum KwaiHttpHost {
    COUPOM(KwaiGameConstant.isUserTest ? "https://coupon-test.example" : "https://coupon-api.example"),
    PHONE_QUICK_LOGIN("https://account.example"),
    GAME(KwaiGameConstant.isUserTest ? KwaiGameConstant.HOST_TEST : KwaiGameConstant.HOST_ONLINE),
    /**
     * USER appends /game to GAME, which works because enum constants are constructed in
     * declaration order and GAME is already set.
     */
    USER(GAME.value() + "/game"),
    PAY(KwaiGameConstant.isPayTest ? "https://pay-test.example" : KwaiGameConstant.hostPay),
    CASH(KwaiGameConstant.isPayTest ? "https://gateway-test.example" : "https://gateway.example"),
    PAY_GATEWAY(KwaiGameConstant.isPayTest ? "https://gateway-test.example" : "https://gateway.example"),//支付网关地址
    BLACK_TAG(KwaiGameConstant.isUserTest ? "https://platform-test.example" : "https://account.example"),
    COUPOMTOUCH(KwaiGameConstant.isUserTest ? "http://coupon-touch-test.example" : "https://coupon-touch.example");




    String value = "";

    KwaiHttpHost(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
