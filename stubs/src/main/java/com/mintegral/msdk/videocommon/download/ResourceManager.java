/* Stand-in for the missing class ResourceManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.download;

public class ResourceManager {
    private static ResourceManager instance;
    public static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }
    public void prepare() {
    }
    public String getResourcePath(String a0) {
        return null;
    }
}
