/* Stand-in for the missing class InterstitialReporter of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interstitialvideo.report;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.interstitialvideo.player.MTGInterstitialVideoActivity;

public class InterstitialReporter {
    public static void reportPlayError(MTGInterstitialVideoActivity a0, CampaignEx a1, String a2, String a3) {
    }
    public static void reportPlaySuccess(MTGInterstitialVideoActivity a0, CampaignEx a1, String a2) {
    }
}
