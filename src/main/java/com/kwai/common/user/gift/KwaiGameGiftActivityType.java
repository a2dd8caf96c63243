/*
 * Gift activity kinds; KwaiGiftManager also uses the constant's name as a cache-key prefix.
 */
package com.kwai.common.user.gift;

public enum KwaiGameGiftActivityType
{
    BIND_PHONE

}
