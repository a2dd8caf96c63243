/* Stand-in for the missing class RewardVideoController of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.reward.controller;

import com.mintegral.msdk.reward.callback.RewardListener;
import java.util.Map;

public class RewardVideoController {
    public static Map<String, RewardListener> listenerMap;
    public static void resetShowState(boolean a0, boolean a1) {
    }
}
