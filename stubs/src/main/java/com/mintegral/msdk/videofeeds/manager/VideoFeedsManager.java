/* Stand-in for the missing class VideoFeedsManager of the Mintegral ad SDK (outside code): only the members this project calls; keeps
   the play listener of each unit's shown ad view, for the feeds' screen to play on with it. */
package com.mintegral.msdk.videofeeds.manager;

import com.mintegral.msdk.videofeeds.listener.VideoPlayListener;
import java.util.HashMap;
import java.util.Map;

public class VideoFeedsManager {
    public static Map<String, VideoPlayListener> playListeners = new HashMap<>();
}
