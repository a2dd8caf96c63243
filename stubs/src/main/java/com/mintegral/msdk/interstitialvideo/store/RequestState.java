/* Stand-in for the missing class RequestState of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interstitialvideo.store;

public class RequestState {
    public static String sessionId;
    public static int getOffset(String a0) {
        return 0;
    }
    public static void setOffset(String a0, int a1) {
    }
}
