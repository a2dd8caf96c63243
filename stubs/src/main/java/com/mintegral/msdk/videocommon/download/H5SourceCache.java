/* Stand-in for the missing class H5SourceCache of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.download;

public class H5SourceCache {
    private static H5SourceCache instance;
    public static H5SourceCache getInstance() {
        if (instance == null) {
            instance = new H5SourceCache();
        }
        return instance;
    }
    public String get(String a0) {
        return null;
    }
}
