package com.kwai.common.internal.web;

/**
 * Listener registered for one bridge name.
 */
public interface AllInWebViewListener {
    //收到 JS 消息
    void didReceiveJSMessage(String message);
}
