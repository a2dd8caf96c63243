/* Stand-in for the missing class ResourceStatusManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.download;

import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.List;

public class ResourceStatusManager {
    private static ResourceStatusManager instance;
    public static ResourceStatusManager getInstance() {
        if (instance == null) {
            instance = new ResourceStatusManager();
        }
        return instance;
    }
    public static void onImageDownloaded(String a0) {
    }
    public void addCampaigns(List<CampaignEx> a0) {
    }
    public void onVideoDownloaded(String a0) {
    }
    public void onZipDownloaded(String a0) {
    }
}
