/*
 * Reports a certification result: success, or an error with a status and a message.
 */
package com.kwai.opensdk.allin.client.listener;

public interface AllInCertificationListener {
    void onSuccess();

    void onError(int status, String msg);
}
