/*
 * Event type with two argument-free methods marked by KwaiEventMethod, foreground and background.
 */
package com.kwai.common.internal.event.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

public interface App2HomeEvent extends KwaiBaseEvent {
    @KwaiEventMethod
    void foreground();

    @KwaiEventMethod
    void background();
}
