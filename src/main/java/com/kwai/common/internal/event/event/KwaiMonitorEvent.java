/*
 * Event type with one method, monitorEvent, marked by KwaiEventMethod and taking an event string
 * together with a JSONObject.
 */
package com.kwai.common.internal.event.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

import org.json.JSONObject;

public interface KwaiMonitorEvent extends KwaiBaseEvent {

    @KwaiEventMethod
    void monitorEvent(String event, JSONObject jsonObject);
}
