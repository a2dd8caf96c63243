/*
 * Callback delivering a result string meant for the H5 page.
 */
package com.kwai.opensdk.kwaigame.client.listener;

public interface KwaiGameWebViewJSBridgeCallListener {

    void onResult(String toH5Msg);
}
