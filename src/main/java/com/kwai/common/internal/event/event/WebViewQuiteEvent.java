/*
 * Event type with one argument-free method, webViewQuite, marked by KwaiEventMethod.
 */
package com.kwai.common.internal.event.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

public interface WebViewQuiteEvent extends KwaiBaseEvent {
    @KwaiEventMethod
    void webViewQuite();
}
