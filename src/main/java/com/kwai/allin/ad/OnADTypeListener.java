/*
 * Declares no members; it is an OnADRewardListener under another type name.
 */
package com.kwai.allin.ad;

public abstract class OnADTypeListener extends OnADRewardListener {

}
