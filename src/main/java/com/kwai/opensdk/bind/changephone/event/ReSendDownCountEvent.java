/*
 * Event method for a resend request, carrying a type tag and an sid value.
 */
package com.kwai.opensdk.bind.changephone.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

public interface ReSendDownCountEvent extends KwaiBaseEvent{
    @KwaiEventMethod
    void resend(int type, String sid);
}
