/* Stand-in for the missing class j of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.download;

public class j {
    private static j instance;
    public static j a() {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }
    public static j a(Object a0) {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }
}
