package com.kwai.opensdk.kwaigame.client.listener;

/**
 * @Desc: WebView MessageReceive Listener
 */
public interface KwaiGameWebViewListener {

    /**
     * Called with each message string that WebView JavaScript sends to native code.
     */
    void didReceiveJSMessage(String message);
}
