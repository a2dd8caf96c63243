/*
 * Callback whose onNext lets login continue after the pending-logoff check.
 */
package com.kwai.opensdk.kwaigame.client.login.logoff;

public interface LoginLogoffAccountCallback {
    void onNext();
}
