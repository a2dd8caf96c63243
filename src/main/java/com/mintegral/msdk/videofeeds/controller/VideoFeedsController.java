/*
 * Loads and shows video-feed ads for one unit and keeps per-unit state in static maps that the
 * playback listener also reads and writes. init stores the unit id and a clamped ad count, and it
 * warms a download cache from cached campaigns. load fetches a unit setting and walks its paired
 * source and timeout queues, starting an adapter for source 1 and arming a timeout task on the
 * handler. The load listener and the timeout task each neutralise the other, and listener
 * callbacks are gated on loadStarted. show depends on load having set unitSetting and otherwise
 * reports a show failure.
 */
package com.mintegral.msdk.videofeeds.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.utils.CacheUtils;
import com.mintegral.msdk.base.utils.LogUtils;
import com.mintegral.msdk.base.utils.StringUtils;
import com.mintegral.msdk.out.VideoFeedsListener;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.SettingRequest;
import com.mintegral.msdk.setting.UnitSetting;
import com.mintegral.msdk.videocommon.cache.CampaignCache;
import com.mintegral.msdk.videocommon.download.DownloadCacheManager;
import com.mintegral.msdk.videocommon.report.VideoReporter;
import com.mintegral.msdk.videofeeds.adapter.VideofeedsAdapter;
import com.mintegral.msdk.videofeeds.listener.LoadCallback;
import com.mintegral.msdk.videofeeds.playback.VideoFeedsPlayListener;
import com.mintegral.msdk.videofeeds.listener.VideoFeedsShowListener;
import com.mintegral.msdk.videofeeds.vfplayer.VideoFeedsAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class VideoFeedsController {
    private Context context;
    private String unitId;
    private VideoFeedsListener listener;
    private UnitSetting unitSetting;
    private String logTag = "VideoFeedsController";
    private Map<String, Object> params;
    private boolean loadStarted;
    private int adNum;
    /**
     * Handles no messages and is used only to post the delayed timeout task. The no-argument
     * Handler constructor binds to the creating thread's Looper, so the controller must be built
     * on a thread that has one.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
        }
    };
    private Queue<Integer> sourceQueue;
    private Queue<Integer> timeoutQueue;
    public static String lastUnitId;
    /**
     * Per unit id, the campaign ids whose impression was sent, filled by addRecentCampaignId and
     * capped at 20 entries.
     */
    public static Map<String, List<String>> recentCampaignIds = new HashMap();
    public static Map<String, Integer> adCounts = new HashMap();
    /**
     * Written by load as the setting's offset multiplied by the developer ad count.
     */
    public static Map<String, Integer> maxOffsets = new HashMap();
    /**
     * Keyed by a campaign's only-impression URL, holding the time in milliseconds at which
     * VideoFeedsPlayListener sent it.
     */
    public static Map<String, Long> impressionTimes = new HashMap();
    public static Map<String, VideoFeedsPlayListener> players = new HashMap();

    /**
     * An empty unit id is ignored, and a repeat call overwrites the earlier count for that unit.
     */
    public static void setAdCount(String unitId, int adCount) {
        try {
            if (adCounts != null && StringUtils.isNotEmpty(unitId)) {
                adCounts.put(unitId, adCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the unit id is empty, has no entry, or maps to null.
     */
    public static int getAdCount(String unitId) {
        try {
            if (StringUtils.isNotEmpty(unitId) && adCounts != null && adCounts.containsKey(unitId)) {
                Integer count = adCounts.get(unitId);
                if (count != null) {
                    return count.intValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final void setListener(VideoFeedsListener videoFeedsListener) {
        this.listener = videoFeedsListener;
    }

    /**
     * A unit with no list yet, or an empty campaign id, gets a fresh one-element list that
     * replaces anything stored, so an empty id resets that unit's history to a list holding just
     * that id.
     */
    public static void addRecentCampaignId(String unitId, String campaignId) {
        if (recentCampaignIds == null || !recentCampaignIds.containsKey(unitId) || TextUtils.isEmpty(campaignId)) {
            List<String> listCampaign = new ArrayList();
            listCampaign.add(campaignId);
            if (recentCampaignIds != null) {
                recentCampaignIds.put(unitId, listCampaign);
                return;
            }
            return;
        }
        List<String> ids = recentCampaignIds.get(unitId);
        // Keeps at most 20 ids by dropping the oldest first. For example, with 20 ids stored,
        // adding a 21st removes index 0 and the size stays 20. The exact equality check relies on
        // this method being the only one that grows the list.
        if (ids.size() == 20) {
            ids.remove(0);
        }
        ids.add(campaignId);
    }

    /**
     * With null params, or params without "unit_id", it only logs and returns, so context stays
     * null and a later load reports "context is null".
     */
    public final void init(Context context2, Map<String, Object> param) {
        if (param == null) {
            LogUtils.warn(this.logTag, "init error params==null");
            return;
        }
        if (param.containsKey("unit_id")) {
            this.params = param;
            this.unitId = (String) param.get("unit_id");
            // adNum defaults to 1 and is clamped to the range 1 to 10, so 0 becomes 1 and 15
            // becomes 10. A non-Integer "ad_num" throws a ClassCastException that is caught here,
            // which leaves adNum at 1.
            adNum = 1;
            try {
                if (param != null && param.containsKey("ad_num")) {
                    adNum = ((Integer) param.get("ad_num")).intValue();
                    if (adNum <= 0) {
                        adNum = 1;
                    }
                    if (adNum > 10) {
                        adNum = 10;
                    }
                }
            } catch (Exception e) {
                LogUtils.error(this.logTag, "ADNUM MUST BE INTEGER");
            }
            this.context = context2;
            VideoReporter.reportInit(this.context, this.unitId);
            CacheUtils.init();
            if (!TextUtils.isEmpty(this.unitId)) {
                // Only when this unit already has cached campaigns does it prebuild their download
                // cache; an empty or null result leaves nothing to do.
                List temp = CampaignCache.getInstance().getCampaigns(this.unitId, 1);
                if (temp != null && temp.size() > 0) {
                    DownloadCacheManager.getInstance().createUnitCache(context2, this.unitId, temp, 2, null);
                    return;
                }
                return;
            }
            return;
        }
        LogUtils.warn(this.logTag, "init error,make sure you have unitid");
    }

    public final void load() {
        // Set before the checks so that the failure callbacks below, which require loadStarted,
        // actually reach the listener.
        this.loadStarted = true;
        if (this.context == null) {
            if (this.listener != null) {
                this.listener.onVideoLoadFail("context is null");
            }
            LogUtils.debug(this.logTag, "context is null");
        } else if (TextUtils.isEmpty(this.unitId)) {
            if (this.listener != null) {
                this.listener.onVideoLoadFail("unitid is null");
            }
            LogUtils.debug(this.logTag, "unitid is null");
        } else {
            // The stored setting is read right after the request is issued; when none is stored,
            // the unit's default setting is used so that the queues below can always be built.
            new SettingRequest().requestUnitSetting(this.context, null, null, this.unitId);
            this.unitSetting = SettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), this.unitId);
            if (this.unitSetting == null) {
                this.unitSetting = UnitSetting.getDefault(this.unitId);
                LogUtils.debug(this.logTag, "获取默认的unitsetting");
            }
            try {
                if (this.unitSetting != null) {
                    // For example, an offset of 5 with adNum 3 stores 15 under this unit id.
                    int maxOffset = this.unitSetting.getOffset() * this.adNum;
                    if (!(maxOffsets == null || TextUtils.isEmpty(this.unitId))) {
                        maxOffsets.put(this.unitId, Integer.valueOf(maxOffset));
                    }
                    LogUtils.debug(this.logTag, "maxOffset:" + maxOffset + " mDevAdNum:" + this.adNum + " mUnitId:" + this.unitId);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Sources and timeouts are paired by position and consumed together in loadFromQueues.
            this.sourceQueue = UnitSetting.toSourceQueue(this.unitSetting.getAdSources());
            this.timeoutQueue = this.unitSetting.toTimeoutQueue(this.unitSetting.getTimeouts());
            loadFromQueues(this.sourceQueue, this.timeoutQueue);
        }
    }

    /**
     * Polls each source together with the next timeout. When the timeouts run out, the last one
     * polled (or the default of 8 seconds) carries over. For example, sources [2,1] with timeouts
     * [5,10] skip source 2 after consuming 5, then load source 1 with a 10-second timeout. It
     * returns after the first source 1 whatever happens, and it reports "no api source" only when
     * the queue empties without one.
     */
    private void loadFromQueues(Queue<Integer> sourceQueue, Queue<Integer> timeoutQueue) {
        try {
            int timeOut = 8;
            // Only source 1 is handled here; other sources are skipped
            while (sourceQueue != null && sourceQueue.size() > 0) {
                int source = sourceQueue.poll().intValue();
                if (timeoutQueue != null && timeoutQueue.size() > 0) {
                    timeOut = timeoutQueue.poll().intValue();
                    LogUtils.debug(this.logTag, "timeout:" + timeOut);
                }
                if (source == 1) {
                    try {
                        VideofeedsAdapter adapter = new VideofeedsAdapter(this.context, this.unitId, this.params);
                        // The timeout task and the load listener share the same adapter. The task
                        // is posted before load2 runs, so a callback that arrives during load2 can
                        // still remove it; if it were posted afterwards, it would fire later
                        // regardless.
                        CommonCancelTimeTask cancelTask = new CommonCancelTimeTask(adapter);
                        adapter.setListener(new CommonLoadListener(adapter, cancelTask));
                        if (this.handler != null) {
                            // The timeout is in seconds, so 8 becomes a delay of 8000 ms.
                            this.handler.postDelayed(cancelTask, timeOut * 1000L);
                        }
                        adapter.load2(source, this.adNum, this.loadStarted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            if (this.listener != null && this.loadStarted) {
                this.listener.onVideoLoadFail("no api source");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null && this.loadStarted) {
                this.listener.onVideoLoadFail("can't show because unknow error");
            }
            LogUtils.error(this.logTag, e.getMessage());
        }
    }

    /**
     * Returns null on any failure; the failure reason reaches the listener from showInternal, not
     * from here.
     */
    public final VideoFeedsAdView show() {
        VideoFeedsAdView videoFeedsAdView = null;
        try {
            videoFeedsAdView = showInternal();
            String str = this.logTag;
            StringBuilder stringBuilder = new StringBuilder("show adView==null?:");
            stringBuilder.append(videoFeedsAdView == null);
            LogUtils.debug(str, stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoFeedsAdView;
    }

    /**
     * For each source equal to 1, it builds a fresh adapter (not the one used by load) and shows
     * the first one reporting isReady. Other sources are skipped, and running out of sources
     * reports "no ads available can show".
     */
    private VideoFeedsAdView showInternal() {
        try {
            if (this.unitSetting == null) {
                LogUtils.debug(this.logTag, "unitSetting==null");
                if (this.listener != null) {
                    this.listener.onShowFail("unitSetting is null please call load");
                }
                return null;
            }
            Queue queue = UnitSetting.toSourceQueue(this.unitSetting.getAdSources());
            VideofeedsAdapter adapter;
            do {
                if (queue.size() <= 0) {
                    if (this.listener != null) {
                        this.listener.onShowFail("no ads available can show");
                    }
                    return null;
                }
            } while (((Integer) queue.poll()).intValue() != 1
                    || !(adapter = new VideofeedsAdapter(this.context, this.unitId, this.params)).isReady());
            LogUtils.debug(this.logTag, "call adapter show");
            return adapter.show(new VideoFeedsShowListener(this.unitId, this.listener));
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onShowFail("can't show because unknow error");
            }
        }
        return null;
    }

    public static void clearCache() {
        CacheUtils.clear();
    }

    /**
     * Bridges adapter load results to the developer listener and cancels the pending timeout task
     * so the outcome is reported once.
     */
    public final class CommonLoadListener implements LoadCallback {
        private VideofeedsAdapter adapter;
        private CommonCancelTimeTask cancelTask;

        public CommonLoadListener(VideofeedsAdapter adapter, CommonCancelTimeTask cancelTask) {
            this.adapter = adapter;
            this.cancelTask = cancelTask;
        }

        @Override
        public final void onLoadSuccess() {
            try {
                if (cancelTask != null) {
                    if (VideoFeedsController.this.handler != null) {
                        VideoFeedsController.this.handler.removeCallbacks(cancelTask);
                    }
                    if (VideoFeedsController.this.listener != null && VideoFeedsController.this.loadStarted) {
                        VideoFeedsController.this.listener.onVideoLoadSuccess();
                    }
                    LogUtils.error(VideoFeedsController.this.logTag, "CommonLoadListener onVideoLoadSuccess remove task ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onLoadFail(String errorMsg) {
            try {
                if (cancelTask != null) {
                    LogUtils.error(VideoFeedsController.this.logTag, "CommonLoadListener onVideoLoadFail remove task");
                    if (VideoFeedsController.this.handler != null) {
                        VideoFeedsController.this.handler.removeCallbacks(cancelTask);
                    }
                    if (VideoFeedsController.this.listener != null && VideoFeedsController.this.loadStarted) {
                        VideoFeedsController.this.listener.onVideoLoadFail(errorMsg);
                    }
                }
                if (adapter != null) {
                    adapter.setListener((LoadCallback) null);
                    adapter = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted on the handler with the load timeout. It clears the adapter's listener and reports
     * "load timeout"; nulling the adapter makes any second run a no-op.
     */
    public final class CommonCancelTimeTask implements Runnable {
        private VideofeedsAdapter adapter;

        public CommonCancelTimeTask(VideofeedsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void run() {
            try {
                LogUtils.error(VideoFeedsController.this.logTag, "CommonCancelTimeTask");
                if (adapter != null) {
                    adapter.setListener((LoadCallback) null);
                    adapter = null;
                    if (VideoFeedsController.this.listener != null && VideoFeedsController.this.loadStarted) {
                        VideoFeedsController.this.listener.onVideoLoadFail("load timeout");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
