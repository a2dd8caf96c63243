/*
 * Event type with one method, roleInfo, marked by KwaiEventMethod and taking role information as a
 * string.
 */
package com.kwai.common.internal.event.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

public interface GameCreateRoleEvent extends KwaiBaseEvent {
    @KwaiEventMethod
    void roleInfo(String roleInfo);
}
