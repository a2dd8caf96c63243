/*
 * Static access point for the cash flow's shared state. The listener list, test-environment flag,
 * JS bridge proxy and installed-package check are forwarded to the pay, config and utility
 * classes, while one app-id request callback is held here.
 */
package com.kwai.opensdk.kwaigame.client.pay.cash;

import android.content.Context;

import com.kwai.common.cash.ICashListener;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.JSBridgeProxy;
import com.kwai.common.utils.GatewayPayUtils;
import com.kwai.opensdk.kwaigame.client.pay.PayGlobalData;

import java.util.List;

public class CashGlobalData {
    /**
     * Single static slot: each registerWxAppID call replaces the previous listener, and it is null
     * until the first registration.
     */
    private static OnWxAppIdRequest mWxAppIDRequest;

    public static List<ICashListener> getClientCashListenerList() {
        return PayGlobalData.getClientCashListenerList();
    }

    public static boolean isTestEnv() {
        return CommonConfigManager.isTestEnv();
    }

    public static JSBridgeProxy getJSBridgeProxy() {
        return CommonConfigManager.getJSBridgeProxy();
    }

    public static boolean isInstalled(Context context, String packageName) {
        return GatewayPayUtils.isInstalled(context, packageName);
    }


    public static void registerWxAppID(OnWxAppIdRequest listener) {
        mWxAppIDRequest = listener;
    }
    public static OnWxAppIdRequest getWxAppIDRequest() {
        return mWxAppIDRequest;
    }
}
