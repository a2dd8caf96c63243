/*
 * Event type with one method, gameConsumption, marked by KwaiEventMethod and taking an amount as a
 * double.
 */
package com.kwai.common.internal.event.event;

import com.kwai.common.internal.event.KwaiBaseEvent;
import com.kwai.common.internal.event.annotation.KwaiEventMethod;

public interface GamePurchaseEvent extends KwaiBaseEvent {
    @KwaiEventMethod
    void gameConsumption(double amount);
}
