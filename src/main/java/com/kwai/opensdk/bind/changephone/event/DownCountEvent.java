/*
 * Event carrying a countdown value and a type tag, so each listening screen handles only its own
 * countdown.
 */
package com.kwai.opensdk.bind.changephone.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

public interface DownCountEvent extends KwaiBaseEvent {
    @KwaiEventMethod
    void downCount(int count, int type);
}
