/*
 * Event type with one method, onReceiveRetention, marked by KwaiEventMethod and taking a day value
 * as an int.
 */
package com.kwai.common.internal.event.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

public interface RetentionReportEvent extends KwaiBaseEvent {
    @KwaiEventMethod
    void onReceiveRetention(int day);
}
