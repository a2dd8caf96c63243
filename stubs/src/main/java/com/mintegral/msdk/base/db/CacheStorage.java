/* Stand-in for the missing class CacheStorage of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

public class CacheStorage {
    public static CacheStorage create(CacheManagerFactory a0) {
        return new CacheStorage();
    }
    public void open() {
    }
    public String getTtcIds(String a0) {
        return null;
    }
}
