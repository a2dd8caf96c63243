/* Stand-in for the missing class MTGOfferWallRewardListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

import java.util.List;

public class MTGOfferWallRewardListener {
    public void responseRewardInfo(List<OfferWallRewardInfo> a0) {
    }
}
