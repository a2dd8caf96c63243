/* Stand-in for the missing class VideoFeedsManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videofeeds.manager;

import com.mintegral.msdk.videofeeds.listener.VideoPlayListener;
import java.util.Map;

public class VideoFeedsManager {
    public static Map<String, VideoPlayListener> playListeners;
}
