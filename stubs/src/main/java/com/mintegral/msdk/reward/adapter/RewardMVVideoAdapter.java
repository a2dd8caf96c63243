/* Stand-in for the missing class RewardMVVideoAdapter of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.reward.adapter;

import android.content.Context;

public class RewardMVVideoAdapter {
    public Context context;
    public String unitId;
    public void processAds(Object a0) {
    }
}
