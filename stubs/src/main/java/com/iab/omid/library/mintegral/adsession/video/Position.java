/* Stand-in for the missing class Position of the IAB Open Measurement SDK bundled with the Mintegral ad SDK (outside code): only the members this project calls. */
package com.iab.omid.library.mintegral.adsession.video;

public class Position {
    public static final Position STANDALONE = new Position();
}
