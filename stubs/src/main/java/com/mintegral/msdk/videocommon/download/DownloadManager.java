/* Stand-in for the missing class DownloadManager of the Mintegral ad SDK (outside code): only the members this project calls. */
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
    public void createUnitCache(Context a0, String a1, List<CampaignEx> a2, int a3, Object a4) {
    }
    public boolean isReady(int a0, String a1) {
        return false;
    }
    public CampaignDownloadTask getCampaignTask(int a0, String a1) {
        return null;
    }
    public void load(String a0) {
    }
}
