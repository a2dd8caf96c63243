/*
 * Event type with one argument-free method, logout, marked by KwaiEventMethod.
 */
package com.kwai.common.internal.event.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

public interface LogoutEvent extends KwaiBaseEvent {
    @KwaiEventMethod
    void logout();
}
