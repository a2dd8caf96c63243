/* Stand-in for the missing class OmsdkHelper of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.omsdk;

import com.iab.omid.library.mintegral.adsession.AdSession;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;

public class OmsdkHelper {
    public static AdSession createAdSession(MTGRewardVideoActivity a0, boolean a1, Object a2, Object a3, Object a4, String a5) {
        return null;
    }
}
