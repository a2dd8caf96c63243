/* Stand-in for the missing class LoadMoreListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interactiveads.listener;

import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.List;

public class LoadMoreListener {
    public void onCampaignsLoaded(List<CampaignEx> a0) {
    }
}
