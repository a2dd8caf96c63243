/* Stand-in for the missing class VastProperties of the IAB Open Measurement SDK bundled with the Mintegral ad SDK (outside code): only the members this project calls. */
package com.iab.omid.library.mintegral.adsession.video;

public class VastProperties {
    public static VastProperties createVastPropertiesForNonSkippableVideo(boolean a0, Object a1) {
        return new VastProperties();
    }
}
