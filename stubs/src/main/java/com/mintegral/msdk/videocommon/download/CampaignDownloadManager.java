/* Stand-in for the missing class CampaignDownloadManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.download;

public class CampaignDownloadManager {
    private static CampaignDownloadManager instance;
    public static CampaignDownloadManager getInstance() {
        if (instance == null) {
            instance = new CampaignDownloadManager();
        }
        return instance;
    }
    public CampaignDownloadTask getDownloadTask(String a0) {
        return null;
    }
    public void setAdShowing(boolean a0) {
    }
}
