/* Stand-in for the missing class VideoCacheProxy of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocache;

public class VideoCacheProxy {
    public String getPlayUrl(Object a0) {
        return null;
    }
    public void registerListener(VideoCacheListener a0, Object a1) {
    }
}
