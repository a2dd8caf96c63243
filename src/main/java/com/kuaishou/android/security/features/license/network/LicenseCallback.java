/*
 * Result listener for a licence request: success gets the body text, failure gets a code and a
 * reason.
 */
package com.kuaishou.android.security.features.license.network;

/**
 * Outcome of a licence request: the server's body on HTTP 200, else the code and reason.
 */
public interface LicenseCallback {

    void onSuccess(String value);

    void onFailed(int errorCode, String reason);
}
