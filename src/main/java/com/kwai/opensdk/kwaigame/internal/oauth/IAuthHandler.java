/*
 * Callback contract through which a finished authorization hands its KwaiAuthResponse to a
 * handler.
 */
package com.kwai.opensdk.kwaigame.internal.oauth;

public interface IAuthHandler {

    void onAuthResponse(KwaiAuthResponse response);

}
