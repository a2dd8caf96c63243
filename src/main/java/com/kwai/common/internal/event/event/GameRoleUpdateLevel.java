/*
 * Event type with one method, roleLevelUpdate, marked by KwaiEventMethod and taking a level as an
 * int.
 */
package com.kwai.common.internal.event.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

public interface GameRoleUpdateLevel extends KwaiBaseEvent {
    @KwaiEventMethod
    void roleLevelUpdate(int level);
}
