/* Stand-in for the missing class VideoEvents of the IAB Open Measurement SDK bundled with the Mintegral ad SDK (outside code): only the members this project calls. */
package com.iab.omid.library.mintegral.adsession.video;

import com.iab.omid.library.mintegral.adsession.AdSession;

public class VideoEvents {
    public static VideoEvents createVideoEvents(AdSession a0) {
        return new VideoEvents();
    }
    public void loaded(VastProperties a0) {
    }
    public void skipped() {
    }
}
