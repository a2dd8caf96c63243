/* Stand-in for the missing class CampaignDownloadTask of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.download;

import com.mintegral.msdk.base.entity.CampaignEx;

public class CampaignDownloadTask extends DownloadTask {
    public CampaignEx getCampaign() {
        return null;
    }
    public void setShowing(boolean a0) {
    }
    public void setReplaceable(boolean a0) {
    }
    public int getDownloadState() {
        return 0;
    }
    public String getLocalPath() {
        return null;
    }
    public void setRemovable(boolean a0) {
    }
    public void onCacheError(String a0) {
    }
    public int getState() {
        return 0;
    }
    public String getFilePath() {
        return null;
    }
    public int getStatus() {
        return 0;
    }
    public void setPlaying(boolean a0) {
    }
    public void setReleased(boolean a0) {
    }
    public void onCacheComplete(Object a0, boolean a1) {
    }
}
