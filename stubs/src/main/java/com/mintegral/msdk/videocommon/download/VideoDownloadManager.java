/* Stand-in for the missing class VideoDownloadManager of the Mintegral ad SDK (outside code): keeps one download task per unit for
   the first campaign it is given; with no real network, load() counts the video as fetched (posted to the main thread) and tells the task's listener. */
package com.mintegral.msdk.videocommon.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.videocommon.listener.VideoDownloadListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDownloadManager {
    private static VideoDownloadManager instance;
    private final Map<String, CampaignDownloadTask> tasks = new HashMap<>();
    public static VideoDownloadManager getInstance() {
        if (instance == null) {
            instance = new VideoDownloadManager();
        }
        return instance;
    }
    public synchronized void createUnitCache(Context a0, String unitId, List<CampaignEx> campaigns, int a3, Object listener) {
        CampaignDownloadTask task = tasks.get(unitId);
        if (campaigns != null && !campaigns.isEmpty() && (task == null || task.getCampaign() != campaigns.get(0))) {
            tasks.put(unitId, new CampaignDownloadTask(campaigns.get(0), (VideoDownloadListener) listener));
        }
    }
    public synchronized boolean isReady(String unitId) {
        CampaignDownloadTask task = tasks.get(unitId);
        return task != null && task.getState() == CampaignDownloadTask.DONE;
    }
    public void load(String unitId) {
        final CampaignDownloadTask task;
        synchronized (this) {
            task = tasks.get(unitId);
        }
        if (task != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    task.finish();
                }
            });
        }
    }
    public synchronized CampaignDownloadTask getDownloadTask(int a0, String unitId, boolean a2) {
        return tasks.get(unitId);
    }
    public synchronized void clear(String unitId) {
        tasks.remove(unitId);
    }
    public void setShowing(boolean a0) {
    }
}
