/* Stand-in for the missing MIntegralConstans of the Mintegral ad SDK (outside code): the switches and keys this project uses. */
package com.mintegral.msdk;

public class MIntegralConstans {
    /** Page the consent view shows; the stand-in has no hosted page. */
    public static String AUTHORITY_DEFAULTLOCAL_INFO_URL = "about:blank";
    public static boolean DEBUG;
    public static boolean IS_DOWANLOAD_FINSH_PLAY;
    public static final String PLACEMENT_ID = "placement_id";
    public static boolean PRELOAD_RESULT_IN_SUBTHREAD;
}
