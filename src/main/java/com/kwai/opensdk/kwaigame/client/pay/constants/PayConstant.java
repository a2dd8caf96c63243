/*
 * Picks gateway endpoints by environment. Each getter calls CommonConfigManager.isTestEnv() every
 * time and returns either the test constant or the online constant, so the result follows the
 * current flag and is never cached.
 */
package com.kwai.opensdk.kwaigame.client.pay.constants;

import com.kwai.common.internal.config.CommonConfigManager;

public class PayConstant {

    public static final String GATEWAY_PAY_BASE_URL_TEST = "https://gw-test.gateway.example/";
    public static final String GATEWAY_PAY_BASE_URL_ONLINE = "https://www.gateway.example/";

    public static final String GATEWAY_PAY_QR_URL_ONLINE = "https://game.app.example/game-pay-qrAnd/index";
    public static final String GATEWAY_PAY_QR_URL_TEST = "https://game-dev3.test.media.example/game-pay-qrAnd/index";

    public static final String GATEWAY_PAY_QR_STATUS_URL_ONLINE = "https://allin.gateway.example";
    public static final String GATEWAY_PAY_QR_STATUS_URL_TEST = "https://allin.test.media.example";

    /**
     * The host ends in a slash, so PayManager appends paths without a leading slash, such as
     * "pay/trade/config".
     */
    public static String getPayHost() {
        return CommonConfigManager.isTestEnv() ? GATEWAY_PAY_BASE_URL_TEST : GATEWAY_PAY_BASE_URL_ONLINE;
    }

    public static String getQrPayUrl() {
        return CommonConfigManager.isTestEnv() ? GATEWAY_PAY_QR_URL_TEST : GATEWAY_PAY_QR_URL_ONLINE;
    }

    /**
     * This URL has no trailing slash, so PayManager appends a path that begins with one.
     */
    public static String getQrPayStatusUrl() {
        return CommonConfigManager.isTestEnv() ? GATEWAY_PAY_QR_STATUS_URL_TEST : GATEWAY_PAY_QR_STATUS_URL_ONLINE;
    }

}
