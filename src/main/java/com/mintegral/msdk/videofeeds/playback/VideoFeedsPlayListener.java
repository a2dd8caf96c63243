/*
 * Turns player events for one feed video campaign into tracking and reports. When playback reaches
 * the campaign's impression time, it sends impression URLs, plus ad or progress-keyed URLs,
 * play-state reports for start, completion and replays, and error records written through
 * ReportDao. Boolean flags limit each kind of report to once per play or replay cycle. Sending an
 * impression also writes into VideoFeedsController's static recentCampaignIds and impressionTimes
 * maps and records the campaign id in CampaignIdDao on a new thread.
 */
package com.mintegral.msdk.videofeeds.playback;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.common.request.RequestHelper;
import com.mintegral.msdk.base.db.CampaignIdDao;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.db.ReportDao;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.ReportData;
import com.mintegral.msdk.base.utils.DeviceUtils;
import com.mintegral.msdk.base.utils.LogUtils;
import com.mintegral.msdk.click.CampaignClickHandler;
import com.mintegral.msdk.playercommon.PlayerListener;
import com.mintegral.msdk.videocommon.download.DownloadTask;
import com.mintegral.msdk.videocommon.report.VideoReporter;
import com.mintegral.msdk.videofeeds.controller.VideoFeedsController;

import java.util.Iterator;
import java.util.Map;

public class VideoFeedsPlayListener implements PlayerListener {
    private static final String logTag = VideoFeedsPlayListener.class.getName();
    private boolean adUrlsSent;
    private CampaignEx campaign;
    private Context context;
    private DownloadTask downloadTask;
    private boolean impressionSent;
    /**
     * Maps a progress value to a tracking URL. Entries are removed once fired, so each URL is sent
     * at most once.
     */
    private Map<Integer, String> impressionUrls;
    private boolean playCompleted;
    private FeedsErrorReporter playCallback;
    private boolean replayReported;
    private RequestHelper requestHelper;
    private String unitId;
    private boolean errorReported;
    private boolean startReported;
    private ReportDao errorReporter;

    /**
     * Leaves every reference null and every flag false, so the null checks in the callbacks skip
     * most of the tracking.
     */
    public VideoFeedsPlayListener() {
    }

    public VideoFeedsPlayListener(DownloadTask downloadTask, Context context, CampaignEx campaign, String unitId, FeedsErrorReporter playCallback) {
        this.downloadTask = downloadTask;
        this.context = context;
        this.campaign = campaign;
        this.unitId = unitId;
        this.playCallback = playCallback;
        // Without a context there is no requestHelper, and the URL loops in onPlayProgress check
        // for it before sending, so no progress URLs are sent.
        if (context != null) {
            this.requestHelper = new RequestHelper(context);
            this.errorReporter = ReportDao.getInstance(DatabaseHelper.getInstance(context));
        }
        if (campaign != null) {
            this.impressionUrls = campaign.getAdvImpList();
        }
    }

    public final FeedsErrorReporter getPlayCallback() {
        return this.playCallback;
    }

    public void OnBufferingEnd() {
    }

    /**
     * Treated as a buffer timeout and forwarded on every call; unlike onPlayError, no flag limits
     * it to once.
     */
    public void OnBufferingStart(String arg0) {
        if (this.playCallback != null) {
            this.playCallback.onError("player buffer timeout");
        }
        LogUtils.debug(logTag, "onBufferTimeOut");
    }

    /**
     * The first completion reports state 2. Later completions report 4 only if a replay start
     * (state 3) was reported since, and then they reset the flag. For example: play (1), complete
     * (2), replay (3), complete (4), replay (3), complete (4).
     */
    public void onPlayCompleted() {
        LogUtils.debug(logTag, "onPlayCompleted");
        if (!this.playCompleted) {
            VideoReporter.reportPlayState(this.context, this.campaign, 2, this.unitId);
            this.playCompleted = true;
        } else if (this.replayReported) {
            VideoReporter.reportPlayState(this.context, this.campaign, 4, this.unitId);
            this.replayReported = false;
        }
    }

    public void onPlayError(String errorStr) {
        // The error callback fires at most once per listener, but every non-empty message still
        // adds a database record below.
        if (this.playCallback != null && !this.errorReported) {
            this.playCallback.onError(errorStr);
            this.errorReported = true;
        }
        LogUtils.debug(logTag, "onPlayError errorStr:" + errorStr);
        if (this.downloadTask != null) {
            this.downloadTask.setInUse(true);
        }
        try {
            if (this.campaign != null && !TextUtils.isEmpty(errorStr) && this.context != null) {
                int networkType = DeviceUtils.getNetworkType(this.context);
                // The report carries the notice URL when one is set, otherwise the click URL.
                ReportData report = new ReportData("2000024", networkType,
                        this.campaign.getNoticeUrl() != null ? this.campaign.getNoticeUrl() : this.campaign.getClickURL(),
                        errorStr, DeviceUtils.getNetworkTypeName(this.context));
                if (this.errorReporter != null) {
                    this.errorReporter.insert(report);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPlayProgress(int progress, int duration) {
        try {
            // Impressions and progress URLs are only handled before the first completion, so
            // replays never send them again.
            if (!this.playCompleted) {
                int minTImp;
                try {
                    if (!(this.impressionSent || this.campaign == null)) {
                        // With a nonzero tImp, the impression fires when progress exactly equals
                        // min(tImp, duration). For example, tImp 5 with duration 3 fires at
                        // progress 3. Because of the equality test, a skipped progress value means
                        // no impression. A tImp of 0 fires on the first progress callback.
                        if (this.campaign.getTImp() != 0) {
                            minTImp = Math.min(this.campaign.getTImp(), duration);
                            if (progress == minTImp) {
                                sendImpression(this.campaign);
                                sendOnlyImpression(this.campaign);
                                if (this.playCallback != null) {
                                    this.playCallback.onImpression();
                                }
                                this.impressionSent = true;
                            }
                        } else {
                            sendImpression(this.campaign);
                            sendOnlyImpression(this.campaign);
                            this.impressionSent = true;
                            if (this.playCallback != null) {
                                this.playCallback.onImpression();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (this.campaign != null) {
                        Integer key;
                        // With no progress-keyed map, every ad URL is sent once on the first
                        // progress tick. Otherwise, entries whose key equals the current progress
                        // fire, and they are removed through the iterator so the map can be
                        // changed while iterating.
                        if (this.impressionUrls == null || this.impressionUrls.size() <= 0) {
                            if (this.campaign.getAdUrlList() != null && this.campaign.getAdUrlList().size() > 0 && !this.adUrlsSent) {
                                for (String adTrackUrl : this.campaign.getAdUrlList()) {
                                    if (this.requestHelper != null && !TextUtils.isEmpty(adTrackUrl)) {
                                        CampaignClickHandler.sendTrackingUrl(this.context, this.campaign, this.unitId, adTrackUrl, false, true);
                                    }
                                }
                                this.adUrlsSent = true;
                            }
                        } else {
                            // Fire each progress-keyed impression URL once, then drop it
                            Iterator<Map.Entry<Integer, String>> itr = this.impressionUrls.entrySet().iterator();
                            while (itr.hasNext()) {
                                Map.Entry<Integer, String> entry = itr.next();
                                key = entry.getKey();
                                String url = entry.getValue();
                                if (progress == key.intValue() && this.requestHelper != null && !TextUtils.isEmpty(url)) {
                                    CampaignClickHandler.sendTrackingUrl(this.context, this.campaign, this.unitId, url, false, false);
                                    itr.remove();
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            LogUtils.debug(logTag, "onPlayStarted");
            // The first progress of the first play reports state 1. After a completion, the first
            // progress reports state 3 once, until onPlayCompleted clears replayReported.
            if (!this.playCompleted) {
                if (!this.startReported) {
                    VideoReporter.reportPlayState(this.context, this.campaign, 1, this.unitId);
                    this.startReported = true;
                }
            } else if (!this.replayReported) {
                VideoReporter.reportPlayState(this.context, this.campaign, 3, this.unitId);
                this.replayReported = true;
            }
            if (this.downloadTask != null) {
                this.downloadTask.setInUse(true);
            }
            LogUtils.debug(logTag, "onPlayProgress timeCountDown:" + progress);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    public void onPlayProgressMS(int arg0, int arg1) {
        LogUtils.debug(logTag, "onPlayProgressMS");
    }

    public void onPlaySetDataSourceError(String arg0) {
    }

    public void onPlayStarted(int duration) {
        LogUtils.debug(logTag, "onPlayStarted");
    }

    /**
     * Records the campaign id in the recent list from this.campaign rather than the argument; the
     * callers pass this.campaign, so the two are the same. The id is inserted into CampaignIdDao
     * on a new thread whenever the argument is non-null, even when its impression URL is empty.
     */
    private void sendImpression(CampaignEx ca) {
        try {
            if (!(ca == null || TextUtils.isEmpty(ca.getImpressionURL()))) {
                CampaignClickHandler.sendTrackingUrl(this.context, ca, this.unitId, ca.getImpressionURL(), false, true);
                CampaignEx eX = this.campaign;
                try {
                    if (!(VideoFeedsController.recentCampaignIds == null || eX == null || TextUtils.isEmpty(this.unitId) || eX == null || TextUtils.isEmpty(eX.getId()))) {
                        VideoFeedsController.addRecentCampaignId(this.unitId, eX.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ca != null) {
                new Thread(new Runnable() {
                    public final void run() {
                        try {
                            if (VideoFeedsPlayListener.this.context != null) {
                                CampaignIdDao.getInstance(DatabaseHelper.getInstance(VideoFeedsPlayListener.this.context)).insert(ca.getId());
                            }
                        } catch (Exception e) {
                            LogUtils.error(VideoFeedsPlayListener.logTag, "campain can't insert db");
                        }
                    }
                }).start();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Stamps the current time under the URL in the shared map before sending it, and sends only
     * when the URL is non-empty and the map exists.
     */
    private void sendOnlyImpression(CampaignEx ca) {
        try {
            if (!(ca == null || TextUtils.isEmpty(ca.getOnlyImpressionURL()) || VideoFeedsController.impressionTimes == null)) {
                VideoFeedsController.impressionTimes.put(ca.getOnlyImpressionURL(), Long.valueOf(System.currentTimeMillis()));
                CampaignClickHandler.sendTrackingUrl(this.context, ca, this.unitId, ca.getOnlyImpressionURL(), false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
