/*
 * Callback signalling completion through onDone, or failure with an error message.
 */
package com.mintegral.msdk.offerwall.callback;

public interface OfferwallCallback {

    public void onDone();

    public void onError(String error);
}
