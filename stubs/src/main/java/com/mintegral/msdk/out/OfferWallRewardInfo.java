/* Stand-in for the missing class OfferWallRewardInfo of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class OfferWallRewardInfo {
    public OfferWallRewardInfo(String a0, int a1) {
    }
    public String getRewardName() {
        return null;
    }
    public int getRewardAmount() {
        return 0;
    }
}
