/*
 * Event type with one method, rewardVideoShow, marked by KwaiEventMethod and taking a placement ID
 * string.
 */
package com.kwai.common.internal.event.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

public interface RewardVideoShowEvent extends KwaiBaseEvent {
    @KwaiEventMethod
    void rewardVideoShow(String placementID);
}
