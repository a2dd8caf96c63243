/*
 * Receives a result code, a message and whether the gift was already received.
 */
package com.kwai.common.user.gift;

public interface KwaiGameGiftActivityTypeListener
{
    void onResult(int resultCode, String message, boolean hasReceived);
}
