/*
 * Callback pair that reports whether a phone code check succeeded or failed.
 */
package com.kwai.opensdk.phonelogin.phonecode;

public interface PhoneCodeInvalidListener {

    void onSuccess();

    void onFailure();
}
