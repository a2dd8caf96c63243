/* Stand-in for the missing class VideoFeedsCache of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videofeeds.cache;

import java.util.List;
import java.util.Map;

public class VideoFeedsCache {
    public static Map<String,List<String>> downloadedCampaignMap;
    public static Map<String,Long> endTimeMap;
    public static Map<String,Integer> poolSizeMap;
    public static String sessionId;
    public static void setOffset(String a0, int a1) {
    }
    public static int getOffset(String a0) {
        return 0;
    }
}
