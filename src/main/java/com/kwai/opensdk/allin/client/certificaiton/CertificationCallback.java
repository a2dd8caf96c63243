/*
 * Receives the outcome of a certification: success, or failure with a code and message.
 */
package com.kwai.opensdk.allin.client.certificaiton;

public interface CertificationCallback {
    void onCertificationSuccess();

    void onCertificationFailure(int code, String str);
}
