/* Stand-in for the missing class RewardJSFactory of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.js.factory;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;
import com.mintegral.msdk.video.module.MintegralContainerView;
import com.mintegral.msdk.video.module.MintegralVideoView;

public class RewardJSFactory {
    public RewardJSFactory(MTGRewardVideoActivity a0, WindVaneWebView a1, MintegralVideoView a2, MintegralContainerView a3, CampaignEx a4) {
    }
}
