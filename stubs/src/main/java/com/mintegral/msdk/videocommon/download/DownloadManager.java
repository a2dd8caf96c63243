/* Stand-in for the missing class DownloadManager of the Mintegral ad SDK (outside code): only the members this project calls; its tasks
   are VideoDownloadManager's (one per unit, whatever the ad type). */
package com.mintegral.msdk.videocommon.download;

import android.content.Context;
import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.List;

public class DownloadManager {
    private static DownloadManager instance;
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }
    public void createUnitCache(Context a0, String unitId, List<CampaignEx> campaigns, int a3, Object listener) {
        VideoDownloadManager.getInstance().createUnitCache(a0, unitId, campaigns, a3, listener);
    }
    public boolean isReady(int a0, String unitId) {
        return VideoDownloadManager.getInstance().isReady(unitId);
    }
    public CampaignDownloadTask getCampaignTask(int a0, String unitId) {
        return VideoDownloadManager.getInstance().getDownloadTask(a0, unitId, false);
    }
    public void load(String unitId) {
        VideoDownloadManager.getInstance().load(unitId);
    }
}
