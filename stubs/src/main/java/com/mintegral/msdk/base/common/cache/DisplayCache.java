/* Stand-in for the missing class DisplayCache of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.cache;

import java.util.List;
import java.util.Map;

public class DisplayCache {
    public static Map displayCids;
    public static List shownCampaigns;
}
