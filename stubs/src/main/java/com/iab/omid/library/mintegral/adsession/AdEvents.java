/* Stand-in for the missing class AdEvents of the IAB Open Measurement SDK bundled with the Mintegral ad SDK (outside code): only the members this project calls. */
package com.iab.omid.library.mintegral.adsession;

public class AdEvents {
    public static AdEvents createAdEvents(AdSession a0) {
        return new AdEvents();
    }
    /**
     * Empty here, where Open Measurement records an impression.
     */
    public void impressionOccurred() {
    }
}
