/* Stand-in for the missing class FeedsErrorReporter of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videofeeds.playback;

public class FeedsErrorReporter {
    public void onError(String a0) {
    }
    public void onImpression() {
    }
    public void reportError(String a0) {
    }
}
