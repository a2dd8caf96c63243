/*
 * Callback pair reporting whether an account bind succeeded or failed.
 */
package com.kwai.opensdk.kwaigame.client.certification;

public interface OnBindListener {
    void onBindSuccess();

    void onBindFailure();
}
