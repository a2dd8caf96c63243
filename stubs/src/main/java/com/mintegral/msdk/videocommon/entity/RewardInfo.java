/* Stand-in for the missing class RewardInfo of the Mintegral ad SDK (outside code): no reward settings are served, so the reward is
   one of the kind the show named (its reward id). */
package com.mintegral.msdk.videocommon.entity;

public class RewardInfo {
    private final String rewardName;

    private RewardInfo(String rewardName) {
        this.rewardName = rewardName;
    }
    public static RewardInfo parse(String rewardId) {
        return rewardId == null ? null : new RewardInfo(rewardId);
    }
    public String getRewardName() {
        return rewardName;
    }
    public int getRewardAmount() {
        return 1;
    }
}
