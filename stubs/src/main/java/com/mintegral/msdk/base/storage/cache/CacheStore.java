/* Stand-in for the missing class CacheStore of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.storage.cache;

public class CacheStore {
    private static CacheStore instance;
    public static CacheStore getInstance() {
        if (instance == null) {
            instance = new CacheStore();
        }
        return instance;
    }
    public String get(String a0) {
        return null;
    }
    public void put(String a0, String a1) {
    }
}
