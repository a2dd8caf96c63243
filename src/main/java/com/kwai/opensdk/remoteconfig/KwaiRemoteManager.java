/*
 * Holds the one remote-config implementation that the host app injects. Callers reach it through
 * getInstance and then the getter, which returns null until the setter runs.
 */
package com.kwai.opensdk.remoteconfig;

public class KwaiRemoteManager {
    private IKwaiRemoteInteface kwaiRemoteInteface;

    private KwaiRemoteManager() {
    }

    /**
     * The nested holder class creates the instance only when getInstance first touches it.
     */
    private static class KwaiRemoteManagerHolder {
        private static KwaiRemoteManager INSTANCE = new KwaiRemoteManager();
    }

    public static KwaiRemoteManager getInstance() {
        return KwaiRemoteManagerHolder.INSTANCE;
    }

    public IKwaiRemoteInteface getKwaiRemoteInteface() {
        return kwaiRemoteInteface;
    }

    public void setKwaiRemoteListener(IKwaiRemoteInteface kwaiRemoteInteface) {
        this.kwaiRemoteInteface = kwaiRemoteInteface;
    }
}
