/* Stand-in for the missing class ZipResourceCache of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.download;

public class ZipResourceCache {
    private static ZipResourceCache instance;
    public static ZipResourceCache getInstance() {
        if (instance == null) {
            instance = new ZipResourceCache();
        }
        return instance;
    }
    public String getPath(String a0) {
        return null;
    }
}
