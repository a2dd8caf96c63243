/*
 * Callback, stored by CashGlobalData, that is handed an app id string.
 */
package com.kwai.opensdk.kwaigame.client.pay.cash;

public interface OnWxAppIdRequest {
    void onWxAppIdRequest(String appid);
}
