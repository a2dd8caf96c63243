/* Stand-in for the missing class RewardInfo of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.reward;

import com.mintegral.msdk.videocommon.model.VideoTemplate;

public class RewardInfo extends VideoTemplate {
    public static RewardInfo parse(String a0) {
        return new RewardInfo();
    }
}
