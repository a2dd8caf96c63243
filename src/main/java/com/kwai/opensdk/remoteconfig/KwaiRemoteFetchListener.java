/*
 * Callback reporting a remote-config fetch result: whether it succeeded and whether values were
 * updated.
 */
package com.kwai.opensdk.remoteconfig;

public interface KwaiRemoteFetchListener {
    void remoteConfigListener(boolean isSuccessful, boolean updated);
}
