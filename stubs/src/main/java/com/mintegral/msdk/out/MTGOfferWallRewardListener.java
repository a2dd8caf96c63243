/* Stand-in for the missing class MTGOfferWallRewardListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class MTGOfferWallRewardListener {
    public void responseRewardInfo(Object a0) {
    }
}
