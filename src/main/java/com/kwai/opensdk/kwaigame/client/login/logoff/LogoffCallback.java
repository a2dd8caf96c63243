/*
 * Callback interface with one no-argument method, onBack.
 */
package com.kwai.opensdk.kwaigame.client.login.logoff;

public interface LogoffCallback {
    void onBack();
}
