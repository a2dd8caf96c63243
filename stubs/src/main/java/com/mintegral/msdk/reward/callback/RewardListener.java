/* Stand-in for the missing interface RewardListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.reward.callback;

import com.mintegral.msdk.videocommon.entity.RewardInfo;

public interface RewardListener {
    default boolean isRewardHandled() {
        return false;
    }
    default void onAdClose(boolean a0, RewardInfo a1) {
    }
    default void onAdClick(boolean a0, String a1) {
    }
    default void onAdShow() {
    }
    default void onEndcardShow(String a0) {
    }
    default void onShowFail(String a0) {
    }
    default void onVideoComplete(String a0) {
    }
}
