/* Stand-in for the missing class AdSession of the IAB Open Measurement SDK bundled with the Mintegral ad SDK (outside code): only the members this project calls. */
package com.iab.omid.library.mintegral.adsession;

public class AdSession {
    public void removeAllFriendlyObstructions() {
    }
    public void finish() {
    }
    public void addFriendlyObstruction(Object a0) {
    }
    /**
     * Empty here, where Open Measurement starts the session.
     */
    public void start() {
    }
}
