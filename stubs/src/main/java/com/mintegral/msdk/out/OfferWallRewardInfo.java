/* Stand-in for the missing class OfferWallRewardInfo of the Mintegral ad SDK (outside code): one reward, its name and amount. */
package com.mintegral.msdk.out;

public class OfferWallRewardInfo {
    private final String rewardName;
    private final int rewardAmount;

    public OfferWallRewardInfo(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }
    public String getRewardName() {
        return rewardName;
    }
    public int getRewardAmount() {
        return rewardAmount;
    }
}
