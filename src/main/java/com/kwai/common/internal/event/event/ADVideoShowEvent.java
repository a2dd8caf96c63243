/*
 * Event type with one method, adVideoShow, marked by KwaiEventMethod and taking a placement ID
 * string.
 */
package com.kwai.common.internal.event.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

public interface ADVideoShowEvent extends KwaiBaseEvent {
    @KwaiEventMethod
    void adVideoShow(String placementID);
}
