/* Stand-in for the missing class CampaignDownloadTask of the Mintegral ad SDK (outside code): one campaign's video; nothing is
   fetched, finish() marks it done (state 5) and tells the listener the video URL succeeded. */
package com.mintegral.msdk.videocommon.download;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.videocommon.listener.VideoDownloadListener;

public class CampaignDownloadTask extends DownloadTask {
    static final int DONE = 5;
    private final CampaignEx campaign;
    private final VideoDownloadListener listener;
    private int state;

    public CampaignDownloadTask(CampaignEx campaign, VideoDownloadListener listener) {
        this.campaign = campaign;
        this.listener = listener;
    }
    void finish() {
        state = DONE;
        if (listener != null) {
            listener.onSuccess(campaign.getVideoUrlEncode());
        }
    }
    public CampaignEx getCampaign() {
        return campaign;
    }
    public void setShowing(boolean a0) {
    }
    public void setReplaceable(boolean a0) {
    }
    public int getDownloadState() {
        return state;
    }
    public String getLocalPath() {
        return null;
    }
    public void setRemovable(boolean a0) {
    }
    public void onCacheError(String a0) {
    }
    public int getState() {
        return state;
    }
    public String getFilePath() {
        return null;
    }
    public int getStatus() {
        return state;
    }
    public void setPlaying(boolean a0) {
    }
    public void setReleased(boolean a0) {
    }
    public void onCacheComplete(Object a0, boolean a1) {
    }
}
