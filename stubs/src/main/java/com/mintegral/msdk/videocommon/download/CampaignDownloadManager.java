/* Stand-in for the missing class CampaignDownloadManager of the Mintegral ad SDK (outside code): only the members this project calls; its tasks are VideoDownloadManager's. */
package com.mintegral.msdk.videocommon.download;

public class CampaignDownloadManager {
    private static CampaignDownloadManager instance;
    public static CampaignDownloadManager getInstance() {
        if (instance == null) {
            instance = new CampaignDownloadManager();
        }
        return instance;
    }
    public CampaignDownloadTask getDownloadTask(String unitId) {
        return VideoDownloadManager.getInstance().getDownloadTask(0, unitId, false);
    }
    public void setAdShowing(boolean a0) {
    }
}
