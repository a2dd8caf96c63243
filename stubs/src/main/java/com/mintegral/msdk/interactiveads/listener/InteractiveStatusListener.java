/* Stand-in for the missing interface InteractiveStatusListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interactiveads.listener;

import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.List;
import org.json.JSONArray;

public interface InteractiveStatusListener {
    void onCampaignsLoaded(List<CampaignEx> a0);
    void onMaterialLoaded(CampaignEx a0);
    void onShowSuccess();
    void onShowFail(String a0);
    void onLoadFail(String a0);
    void onLoadMore(JSONArray a0, LoadMoreCallback a1);
    void onZipStatus(int a0);
    void onClosed();
    void onAdClick();
    void onPlayingComplete(boolean a0);
}
