/* Stand-in for the missing class VideoDownloadManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.download;

import android.content.Context;
import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.List;

public class VideoDownloadManager {
    private static VideoDownloadManager instance;
    public static VideoDownloadManager getInstance() {
        if (instance == null) {
            instance = new VideoDownloadManager();
        }
        return instance;
    }
    public void createUnitCache(Context a0, String a1, List<CampaignEx> a2, int a3, Object a4) {
    }
    public boolean isReady(String a0) {
        return false;
    }
    public void load(String a0) {
    }
    public CampaignDownloadTask getDownloadTask(int a0, String a1, boolean a2) {
        return null;
    }
    public void setShowing(boolean a0) {
    }
}
