/* Stand-in for the missing class InterstitialVideoController of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interstitialvideo.controller;

import com.mintegral.msdk.interstitialvideo.adapter.AdLoadListener;
import java.util.Map;

public class InterstitialVideoController {
    public static Map<String, AdLoadListener> listenerMap;
    public static void onShowFinished() {
    }
}
