/*
 * Callback that receives the string result of a bridged JavaScript call.
 */
package com.kwai.common.internal.web;

/**
 * JSBridge 回调监听
 *
 */
public interface AllInWebViewJSBridgeCallListener {
    void onResult(String result);
}
