/*
 * Loads interstitial video campaigns for one ad unit, prefetches their videos, end cards, images
 * and HTML templates, and tells a VideoStateListener when the unit can be shown. load2 reuses
 * cached campaigns when there are enough of them; otherwise it gathers id lists on a worker
 * thread, with a 90-second fallback, and requestCampaigns then asks the server. Parsed results are
 * saved to CampaignCache and passed to the download helpers. Their callbacks re-check isReady and
 * post message codes to a main-thread handler, which turns them into listener calls. A 60-second
 * resource timeout settles success or error if no callback reports readiness first, and show then
 * opens the player activity.
 */
package com.mintegral.msdk.interstitialvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.RequestUrls;
import com.mintegral.msdk.base.common.cache.DisplayCache;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.common.image.ImageLoaderListener;
import com.mintegral.msdk.base.common.net.CommonRequest;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.controller.SDKController;
import com.mintegral.msdk.base.db.DatabaseHelper;
import com.mintegral.msdk.base.db.ExcludeIdDao;
import com.mintegral.msdk.base.db.FrequencyDao;
import com.mintegral.msdk.base.db.ReportDao;
import com.mintegral.msdk.base.db.TtcDao;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.CampaignPackage;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.entity.FrequencyEntity;
import com.mintegral.msdk.base.entity.ReportData;
import com.mintegral.msdk.base.utils.CommonMD5;
import com.mintegral.msdk.base.utils.CommonUtil;
import com.mintegral.msdk.base.utils.DeviceUtil;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.ParamUtil;
import com.mintegral.msdk.base.utils.StringUtil;
import com.mintegral.msdk.interstitialvideo.player.MTGInterstitialVideoActivity;
import com.mintegral.msdk.interstitialvideo.report.LoadReporter;
import com.mintegral.msdk.interstitialvideo.request.InterstitialVideoRequest;
import com.mintegral.msdk.interstitialvideo.request.LoadCampaignListener;
import com.mintegral.msdk.interstitialvideo.store.RequestState;
import com.mintegral.msdk.mtgjscommon.listener.DefaultWebViewListener;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneCaller;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.setting.AppSetting;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.video.js.bridge.TemplateJsObject;
import com.mintegral.msdk.videocommon.TemplateWebViewCache;
import com.mintegral.msdk.videocommon.cache.CampaignCache;
import com.mintegral.msdk.videocommon.download.H5SourceCache;
import com.mintegral.msdk.videocommon.download.ResourceDownloader;
import com.mintegral.msdk.videocommon.download.ResourceStatusManager;
import com.mintegral.msdk.videocommon.download.VideoDownloadManager;
import com.mintegral.msdk.videocommon.download.ZipResourceCache;
import com.mintegral.msdk.videocommon.listener.VideoDownloadListener;
import com.mintegral.msdk.videocommon.setting.RewardSettingManager;
import com.mintegral.msdk.videocommon.setting.RewardUnitSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Holds the state of one unit's load cycle. The nested callbacks read and change it from download
 * threads, the main handler and a worker thread, and they lock on the adapter instance around
 * their readiness checks.
 */
public final class InterstitialMvVideoAdapter implements CacheCallback {
    /**
     * Application context taken in the constructor. Database helpers, downloads, image loading and
     * starting the player activity all use it, and load2 and requestCampaigns fail early when it
     * is null.
     */
    Context context;
    String unitId;
    private int adSourceId;
    private VideoStateListener listener;
    private AdLoadListener showListener;
    private TimeoutTask timeoutTask;
    /**
     * Written by TtcFetchTask on its worker thread and sent as the ttc_ids request parameter. It
     * keeps its previous value, null on a first load, when the timeout path starts the request
     * before the fetch finishes.
     */
    private String ttcIds;
    /**
     * Comma-joined exclusion ids from getExcludeIds, filled by TtcFetchTask and sent as
     * exclude_ids; it is an empty string when nothing is excluded.
     */
    private String excludeIds;
    /**
     * Set by TtcFetchTask once the ids are fetched in time. TimeoutTask reads it to skip its own
     * request, so exactly one of the two paths normally calls requestCampaigns.
     */
    private boolean ttcExcIdsSuccess = false;
    /**
     * Set by TimeoutTask when the 90-second wait runs out. TtcFetchTask reads it so that it does
     * not send a second request message after the timeout path has already started one.
     */
    private boolean ttcExcIdsTimeout = false;
    /**
     * Per-unit reward settings from loadRewardSetting, falling back to the default setting. They
     * supply the vcn threshold, ad and template counts and the maximum paging offset; load2 and
     * requestCampaigns refuse to run while it is null.
     */
    private RewardUnitSetting rewardUnitSetting;
    /**
     * Campaigns whose resources are being downloaded, replaced by each downloadVideos call.
     * removeCampaignByUrl shrinks it when a resource fails, and the load is reported as an error
     * once it becomes empty.
     */
    public List<CampaignEx> downloadCampaigns = new ArrayList<>();
    private int mediaType;

    /**
     * Chosen by load2's last argument; requestCampaigns sends req_type 2 when it is true and 3
     * when it is false.
     */
    private boolean requestFlag;

    /**
     * Paging offset for the next request. calculateOffset reads it from RequestState,
     * handleLoadSuccess advances it by the number of kept campaigns, and resetOffset zeroes the
     * stored copy after a failure.
     */
    private int offset;

    /**
     * Passed to each TemplateJsObject and RetryLoadTask built for a template WebView; it stays 2
     * unless setVideoMode is called.
     */
    private int videoMode = 2;

    /**
     * Chooses between the two request shapes: ad_type 287 with tnum "1" when true, ad_type 94 with
     * the unit's template count when false. It is also forwarded to the player as the isIV extra.
     */
    private boolean interstitialVideo;

    public final void setInterstitialVideo(boolean interstitiaVl) {
        interstitialVideo = interstitiaVl;
    }

    public final void setVideoMode(int vm) {
        videoMode = vm;
    }

    // 1/2: ids fetched or fetch timed out, 3/4: load result, 5: resource timeout,
    // 6/8: resources ready, 9/16: load a template from html or from url
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public final void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Codes 1 and 2 both start the server request. The only difference is whether
                    // TtcFetchTask finished in time or TimeoutTask gave up waiting, which affects
                    // only the id lists sent.
                    case 1:
                        LogUtil.debug("InterstitialMVVideoAdapter",
                                "handler id获取成功 开始load mTtcIds:" + ttcIds + "  mExcludes:" + excludeIds);
                        requestCampaigns();
                        break;
                    case 2:
                        LogUtil.debug("InterstitialMVVideoAdapter",
                                "handler id获取超时  开始load mTtcIds:" + ttcIds + "  mExcludes:" + excludeIds);
                        requestCampaigns();
                        break;
                    // Campaign data has arrived, either from the cache or from the server. The
                    // listener's onClose is called here, and resource readiness is reported
                    // separately through codes 6 and 8.
                    case 3:
                        if (listener != null) {
                            LogUtil.debug("InterstitialMVVideoAdapter", "handler 数据load成功");
                            listener.onClose();
                        }
                        // Arms the resource timeout: unless a ready callback removes code 5 within
                        // 60 seconds, case 5 decides between onStart and onError from the isReady
                        // state at that moment.
                        sendEmptyMessageDelayed(5, 60000L);
                        break;
                    case 4:
                        if (listener != null) {
                            LogUtil.debug("InterstitialMVVideoAdapter", "handler 数据load失败");

                            try {
                                // The error text travels in msg.obj. A missing, empty or
                                // non-String value falls back to the default message; a wrong type
                                // throws ClassCastException, which the inner catch handles.
                                if (msg.obj != null) {
                                    String errMsg = (String) msg.obj;
                                    if (TextUtils.isEmpty(errMsg)) {
                                        listener.onError("数据load失败");
                                    } else {
                                        listener.onError(errMsg);
                                    }
                                } else {
                                    listener.onError("数据load失败");
                                }
                            } catch (Exception e) {
                                listener.onError("数据load失败");
                            }
                        }
                        break;
                    case 5:
                        // Fires 60 seconds after a load result unless cancelled. Resources that
                        // finished without any callback reporting readiness still count as success
                        // here, because isReady is checked once more.
                        if (listener != null) {
                            LogUtil.debug("InterstitialMVVideoAdapter", "资源请求超时");
                            LogUtil.warn("InterstitialMVVideoAdapter", "adapter 177");
                            if (isReady()) {
                                listener.onStart();
                            } else {
                                listener.onError("资源请求超时");
                            }
                        }
                        break;
                    // Posted by a download or template callback that has already seen isReady
                    // return true, so onStart is called without a second check. The load-success
                    // report needs a campaign in msg.obj; RewardZipCallback sends this code
                    // without one, so no report is made for it.
                    case 6:
                        LogUtil.debug("InterstitialMVVideoAdapter", "handler res数据load成功0");
                        if (listener != null) {
                            LogUtil.debug("InterstitialMVVideoAdapter", "handler res数据load成功1");
                            listener.onStart();
                            CampaignEx campaign = (CampaignEx) msg.obj;
                            if (campaign != null && !TextUtils.isEmpty(unitId)) {
                                LoadReporter.reportLoadSuccess(InterstitialMvVideoAdapter.this.context, campaign,
                                        InterstitialMvVideoAdapter.this.unitId);
                                LogUtil.warn("InterstitialMVVideoAdapter", "2dwOnLoadSuccess");
                            }
                        }
                        break;
                    // Posted by H5SourceCallback after an end-card source download; unlike code 6,
                    // the readiness check is made here, and when it fails nothing is reported and
                    // the listener is not called.
                    case 8:
                        if (listener != null) {
                            LogUtil.warn("InterstitialMVVideoAdapter", "adapter 202");
                            if (isReady()) {
                                LogUtil.debug("InterstitialMVVideoAdapter", "handler endcard源码下载成功 isready为true");
                                listener.onStart();
                                CampaignEx campaign = (CampaignEx) msg.obj;
                                if (campaign != null && !TextUtils.isEmpty(unitId)) {
                                    LoadReporter.reportLoadSuccess(InterstitialMvVideoAdapter.this.context, campaign,
                                            InterstitialMvVideoAdapter.this.unitId);
                                    LogUtil.warn("InterstitialMVVideoAdapter", "3dwOnLoadSuccess");
                                }
                            }
                        }
                        break;
                    case 9:
                    case 16:
                        try {
                            int msgWhat = msg.what;
                            // The payload is the four-element array built by
                            // sendTemplateLoadMessage: campaign, source or URL to load, request id
                            // and unit setting. The message code itself tells loadTemplateView
                            // whether to load HTML text or a URL.
                            Object[] objs = (Object[]) msg.obj;
                            CampaignEx campaign = (CampaignEx) objs[0];
                            String url = (String) objs[1];
                            String requestId = (String) objs[2];
                            RewardUnitSetting unitSetting = (RewardUnitSetting) objs[3];
                            // A zip template whose extracted path is not yet in ZipResourceCache
                            // reaches here with an empty URL, and nothing is loaded for it.
                            if (campaign == null || TextUtils.isEmpty(url)) {
                                return;
                            }

                            InterstitialMvVideoAdapter.loadTemplateView(InterstitialMvVideoAdapter.this,
                                    campaign, url, msgWhat, requestId, unitSetting);
                            break;
                        } catch (Exception e) {
                            break;
                        }

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public final String getUnitId() {
        return unitId;
    }

    /**
     * Keeps only the application context, so the adapter does not hold on to an Activity passed
     * in. Any failure, such as a null context, is caught, which leaves context or
     * rewardUnitSetting null; load2 then reports the matching error.
     */
    public InterstitialMvVideoAdapter(Context context, String unitId) {
        try {
            this.context = context.getApplicationContext();
            this.unitId = unitId;
            this.loadRewardSetting();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the unit's settings by app id and unit id and falls back to the default unit
     * setting when none is stored. A Throwable from the setting manager is logged and leaves the
     * previous value in place.
     */
    public final void loadRewardSetting() {
        try {
            String appId = SDKController.getInstance().getAppId();
            RewardSettingManager.getInstance();
            this.rewardUnitSetting = RewardSettingManager.getUnitSetting(appId, this.unitId);
            if (null == this.rewardUnitSetting) {
                this.rewardUnitSetting = RewardSettingManager.getDefaultUnitSetting();
            }
        } catch (Throwable t) {
            LogUtil.error("InterstitialMVVideoAdapter", t.getMessage(), t);
        }

    }

    /**
     * Asks CampaignCache whether the unit has campaigns younger than the global reward cache
     * timeout. It does not check whether their videos or templates have been downloaded; isReady
     * does that.
     */
    public final boolean hasCache() {
        RewardSettingManager.getInstance();
        long expired = RewardSettingManager.getRewardSetting().getCacheTimeout();
        return CampaignCache.getInstance().hasCache(this.unitId, expired);
    }

    /**
     * Returns whether the video download manager considers the unit ready. Before asking, it drops
     * expired campaigns and re-registers the cached campaigns with createUnitCache, attaching a
     * VideoDownloadCallback for the first one. Download and template callbacks call it repeatedly,
     * and it returns false on an empty unit id, an empty cache or any exception.
     */
    public final boolean isReady() {
        boolean result = false;

        try {
            LogUtil.debug("InterstitialMVVideoAdapter", "进来 isReady");
            VideoDownloadManager downloader = VideoDownloadManager.getInstance();
            if (StringUtil.isNotEmpty(this.unitId) && downloader != null) {
                this.clearExpiredCampaigns();
                List<CampaignEx> localCampaigns = CampaignCache.getInstance().getCampaigns(this.unitId, 1);
                if (localCampaigns != null && localCampaigns.size() > 0) {
                    VideoDownloadCallback downloadListener = new VideoDownloadCallback(this, (CampaignEx) localCampaigns.get(0));
                    downloader.createUnitCache(this.context, this.unitId, localCampaigns, 3, downloadListener);
                    result = downloader.isReady(this.unitId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.warn("InterstitialMVVideoAdapter", "isReady 出错");
        }

        LogUtil.debug("InterstitialMVVideoAdapter", "结果 isReady：" + result);
        return result;
    }

    /**
     * Same readiness test as isReady, with one addition: when the unit is ready it records a
     * load-success report for the first cached campaign. handleLoadSuccess uses it right after
     * starting the downloads.
     */
    private boolean checkReady() {
        boolean result = false;

        try {
            LogUtil.debug("InterstitialMVVideoAdapter", "进来 isReady");
            VideoDownloadManager downloader = VideoDownloadManager.getInstance();
            if (StringUtil.isNotEmpty(this.unitId) && downloader != null) {
                this.clearExpiredCampaigns();
                List<CampaignEx> localCampaigns = CampaignCache.getInstance().getCampaigns(this.unitId, 1);
                if (localCampaigns != null && localCampaigns.size() > 0) {
                    VideoDownloadCallback downloadListener = new VideoDownloadCallback(this, (CampaignEx) localCampaigns.get(0));
                    downloader.createUnitCache(this.context, this.unitId, localCampaigns, 3, downloadListener);
                    if (result = downloader.isReady(this.unitId)) {
                        LoadReporter.reportLoadSuccess(this.context, (CampaignEx) localCampaigns.get(0), this.unitId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.warn("InterstitialMVVideoAdapter", "isReady 出错");
        }

        LogUtil.debug("InterstitialMVVideoAdapter", "结果 isReady：" + result);
        return result;
    }

    /**
     * Starts the player activity for this unit; the intent carries the unit id and flags, and the
     * optional second string is attached only when it is non-empty. The readiness state is not
     * consulted here. Missing context or unit id, and any exception from startActivity, go to the
     * given listener's onLoadFailed.
     */
    public final void show(AdLoadListener loadListener, String userId, String userNickname2, int orientation) {
        try {
            this.showListener = loadListener;
            LogUtil.debug("InterstitialMVVideoAdapter", "show 进来");
            if (this.context != null && !StringUtil.isEmpty(this.unitId)) {
                LogUtil.debug("InterstitialMVVideoAdapter", "show isReady true 打开播放器页面");
                Intent intent = new Intent(this.context, MTGInterstitialVideoActivity.class);
                intent.addFlags(268435456);
                intent.putExtra("unitId", this.unitId);
                intent.putExtra("reward", userId);
                intent.putExtra("mute", orientation);
                intent.putExtra("isIV", this.interstitialVideo);
                if (!TextUtils.isEmpty(userNickname2)) {
                    intent.putExtra("userId", userNickname2);
                }

                this.context.startActivity(intent);
            } else {
                if (this.showListener != null) {
                    this.showListener.onLoadFailed("context or unitid is null");
                }
                LogUtil.debug("InterstitialMVVideoAdapter", "show context munitid null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.showListener != null) {
                this.showListener.onLoadFailed("show failed");
            }
        }

    }

    /**
     * Entry point for a load cycle. Checks run in order and each failure goes through message code
     * 4: context, then unit id, then reward setting. Parameters are stored first, so
     * requestCampaigns later uses this call's ad source, media type and request flag.
     */
    public final void load2(int adssourceId, int mediatype, boolean reqTempToService) {
        this.adSourceId = adssourceId;
        this.mediaType = mediatype;
        this.requestFlag = reqTempToService;
        if (this.context == null) {
            this.notifyLoadFailed("Context is null");
        } else if (StringUtil.isEmpty(this.unitId)) {
            this.notifyLoadFailed("UnitId is null");
        } else if (this.rewardUnitSetting == null) {
            this.notifyLoadFailed("RewardUnitSetting is null");
        } else {
            try {
                // Clears the shared shown-campaign list and this unit's expired exclude ids before
                // looking at the cache, so the coming request starts from fresh exclusion data.
                if (DisplayCache.shownCampaigns != null && DisplayCache.shownCampaigns.size() > 0) {
                    DisplayCache.shownCampaigns.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ExcludeIdDao excludeIdDao = ExcludeIdDao.getInstance(DatabaseHelper.getInstance(this.context));
                excludeIdDao.deleteExpired(this.unitId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtil.debug("InterstitialMVVideoAdapter", "load 开始清除过期数据");
            this.clearExpiredCampaigns();
            List<CampaignEx> localCampaigns = this.getLocalCampaigns();
            // Cached campaigns are used first. Their videos and preview images are always
            // scheduled, and if at least vcn campaigns remain the load ends here without a server
            // request. Example: vcn 2 with 3 cached campaigns reports success at once, while 1
            // cached campaign only prepares its templates and falls through to the request below.
            if (localCampaigns != null && localCampaigns.size() > 0) {
                LogUtil.info("InterstitialMVVideoAdapter", "==本地campaign条数 大于0");
                this.downloadVideos(localCampaigns);
                this.loadPreviewImages(localCampaigns);
                if (localCampaigns.size() >= this.rewardUnitSetting.getVcn()) {
                    this.downloadTemplates(localCampaigns);
                    LogUtil.debug("InterstitialMVVideoAdapter", "load 本地已有缓存 返回load成功 vcn：" + this.rewardUnitSetting.getVcn());
                    this.notifyLoadSuccess();
                    return;
                }

                this.prepareTemplates(localCampaigns, this.unitId, this.rewardUnitSetting);
            }

            // Both flags are reset before the worker starts. TtcFetchTask and TimeoutTask race on
            // them: whichever finishes first posts code 1 or 2 and the other sees its flag and
            // stands down.
            this.ttcExcIdsSuccess = false;
            this.ttcExcIdsTimeout = false;
            TtcFetchTask getTtcRunnable = this.new TtcFetchTask();
            Thread getTtcRunnableThread = new Thread(getTtcRunnable);
            getTtcRunnableThread.start();
            if (this.handler != null) {
                this.timeoutTask = this.new TimeoutTask();
                // The request begins after the ids are fetched, or after 90 seconds if the fetch
                // has not finished. TtcFetchTask removes this task when it completes in time.
                this.handler.postDelayed(this.timeoutTask, 90000L);
            } else {
                LogUtil.debug("InterstitialMVVideoAdapter", "handler 为空 直接load");
                this.requestCampaigns();
            }

        }
    }

    /**
     * Builds the campaign request from the unit's settings and the gathered id lists and sends it.
     * The server's answer goes to handleLoadSuccess, or to notifyLoadFailed; every failure path
     * also zeroes the stored paging offset so the next request starts from the beginning.
     */
    public final void requestCampaigns() {
        try {
            if (this.context == null) {
                this.notifyLoadFailed("Context is null");
                return;
            }

            if (StringUtil.isEmpty(this.unitId)) {
                this.notifyLoadFailed("UnitId is null");
                return;
            }

            if (this.rewardUnitSetting == null) {
                this.notifyLoadFailed("RewardUnitSetting is null");
                return;
            }

            LogUtil.debug("InterstitialMVVideoAdapter", "load 开始准备请求参数");
            String appId = SDKController.getInstance().getAppId();
            // The sign parameter is the MD5 of the app id followed by the app key.
            String mickey = SDKController.getInstance().getAppId() + SDKController.getInstance().getAppKey();
            mickey = CommonMD5.getMD5(mickey);
            int requestType = this.requestFlag ? 2 : 3;
            String only_impression = "1";
            String ping_mode = "1";
            String excludesId = this.excludeIds;
            String ttcExcludesId = this.ttcIds;
            String displayCid = this.getDisplayCids();
            String tokenDeivce = getInstallIds();
            // The computed offset is also kept in the field, because handleLoadSuccess advances it
            // from this value after a successful response.
            this.offset = this.calculateOffset();
            String session_id = getSessionId();
            int adsourceId = this.adSourceId;
            int ad_type = this.interstitialVideo ? 287 : 94;
            int adNum = 0;
            int videoTemplate = 0;
            // Stays zero when no unit setting exists, but the earlier check already returns in
            // that case, so the setting's counts are always used in practice.
            if (this.rewardUnitSetting != null) {
                adNum = this.rewardUnitSetting.getAdNum();
                videoTemplate = this.rewardUnitSetting.getTemplateNum();
            }

            RequestParams params = new RequestParams();
            ParamUtil.put(params, "app_id", appId);
            ParamUtil.put(params, "unit_id", this.unitId);
            ParamUtil.put(params, "sign", mickey);
            ParamUtil.put(params, "req_type", String.valueOf(requestType));
            ParamUtil.put(params, "ad_num", String.valueOf(adNum));
            ParamUtil.put(params, "tnum", this.interstitialVideo ? "1" : videoTemplate + "");
            ParamUtil.put(params, "only_impression", only_impression);
            ParamUtil.put(params, "ping_mode", ping_mode);
            ParamUtil.put(params, "ttc_ids", ttcExcludesId);
            ParamUtil.put(params, "display_cids", displayCid);
            ParamUtil.put(params, "exclude_ids", excludesId);
            ParamUtil.put(params, "install_ids", tokenDeivce);
            ParamUtil.put(params, "ad_source_id", String.valueOf(adsourceId));
            ParamUtil.put(params, "session_id", session_id);
            ParamUtil.put(params, "ad_type", String.valueOf(ad_type));
            ParamUtil.put(params, "offset", this.offset + "");
            CommonRequest client = new InterstitialVideoRequest(this.context);
            String url = RequestUrls.loadUrl;
            // Runs on whatever thread the request client delivers on. handleLoadSuccess only posts
            // listener work to the handler, and an exception inside it is turned into a load
            // failure with the offset reset.
            LoadCampaignListener mListener = new LoadCampaignListener() {
                @Override
                public final void onLoadSuccess(CampaignUnit campaignUnit) {
                    try {
                        LogUtil.debug("InterstitialMVVideoAdapter", "onLoadCompaginSuccess 数据刚请求回来");
                        handleLoadSuccess(InterstitialMvVideoAdapter.this, campaignUnit);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.debug("InterstitialMVVideoAdapter", "onLoadCompaginSuccess 数据刚请求失败");
                        InterstitialMvVideoAdapter.this.notifyLoadFailed("Exception after load success");
                        InterstitialMvVideoAdapter.this.resetOffset();
                    }

                }

                @Override
                public final void onLoadFailed(int error, String msg) {
                    LogUtil.warn("InterstitialMVVideoAdapter", msg);
                    LogUtil.debug("InterstitialMVVideoAdapter", "onLoadCompaginFailed load失败 errorCode:" + error + " msg:" + msg);
                    InterstitialMvVideoAdapter.this.notifyLoadFailed(msg);
                    InterstitialMvVideoAdapter.this.resetOffset();
                }
            };
            client.send(url, params, mListener);
        } catch (Exception e) {
            e.printStackTrace();
            this.notifyLoadFailed("Load exception");
            this.resetOffset();
        }

    }

    /**
     * Posts code 3 so the listener is called on the main thread, and so the 60-second resource
     * timeout is armed.
     */
    private void notifyLoadSuccess() {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(3);
        }

    }

    /**
     * An empty message is sent without an object, so the handler falls back to its default error
     * text.
     */
    private void notifyLoadFailed(String errorMessage) {
        if (this.handler != null) {
            if (TextUtils.isEmpty(errorMessage)) {
                this.handler.sendEmptyMessage(4);
            } else {
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = errorMessage;
                this.handler.sendMessage(msg);
            }
        }

    }

    /**
     * Collects the ids the server should exclude: frequency-capped campaign ids when the app
     * setting's cfc is 1, plus the unit's stored ttc ids parsed as longs. Ids that are not numbers
     * are skipped one by one. The result is the joined array, or an empty string when no id was
     * collected or any step failed.
     */
    private String getExcludeIds() {
        String excludeId = "";

        try {
            SettingManager.getInstance();
            AppSetting globalConfig = SettingManager.getAppSetting(SDKController.getInstance().getAppId());

            JSONArray excludeArr = new JSONArray();
            long[] excludeDefaultArr;
            if (null != globalConfig && globalConfig.getCfc() == 1) {
                LogUtil.debug("InterstitialMVVideoAdapter", "excludes cfc:" + globalConfig.getCfc());
                FrequencyDao frequencyDao = FrequencyDao.getInstance(DatabaseHelper.getInstance(SDKController.getInstance().getContext()));
                if (null != (excludeDefaultArr = frequencyDao.getExcludedCampaignIds())) {
                    int length = excludeDefaultArr.length;

                    for (int index = 0; index < length; ++index) {
                        long id = excludeDefaultArr[index];
                        // The message prints the array reference rather than the id being added.
                        LogUtil.debug("InterstitialMVVideoAdapter", "excludes campaignIds:" + excludeDefaultArr);
                        excludeArr.put(id);
                    }
                }
            }

            List<String> tcids = this.getTtcIdList();
            if (null != tcids && tcids.size() > 0) {
                for (int i = 0; i < tcids.size(); ++i) {
                    String ttcId = (String) tcids.get(i);
                    if (StringUtil.isNotEmpty(ttcId)) {
                        try {
                            excludeArr.put(Long.parseLong(ttcId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (excludeArr.length() > 0) {
                excludeId = CommonUtil.arrayToString(excludeArr);
            }

            LogUtil.debug("InterstitialMVVideoAdapter", "get excludes:" + excludeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return excludeId;
    }

    /**
     * Drops cached campaigns older than the app's campaign expiry, converting its seconds to
     * milliseconds; 3600 seconds becomes 3,600,000 ms. Without a stored app setting the default
     * setting supplies the value.
     */
    private void clearExpiredCampaigns() {
        if (CampaignCache.getInstance() != null) {
            SettingManager.getInstance();
            AppSetting globalConfig = SettingManager.getAppSetting(SDKController.getInstance().getAppId());
            if (null == globalConfig) {
                SettingManager.getInstance();
                globalConfig = SettingManager.getDefaultAppSetting();
            }

            long expriedTime = globalConfig.getCampaignExpireSeconds();
            CampaignCache.getInstance().removeExpired(expriedTime * 1000L, this.unitId);
        }

    }

    /**
     * Returns the cached campaigns for this unit and the current ad source id; null when the cache
     * is missing or throws, which load2 treats like an empty list.
     */
    private List<CampaignEx> getLocalCampaigns() {
        List<CampaignEx> localCampaigns = null;

        try {
            if (CampaignCache.getInstance() != null) {
                localCampaigns = CampaignCache.getInstance().getCampaigns(this.unitId, this.adSourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return localCampaigns;
    }

    @Override
    public final void setVideoListener(VideoStateListener listener) {
        if (listener != null) {
            LogUtil.debug("InterstitialMVVideoAdapter", "======set listener is not null");
        } else {
            LogUtil.debug("InterstitialMVVideoAdapter", "======set listener is  null");
        }

        this.listener = listener;
    }

    /**
     * Removes one campaign from CampaignCache so isReady no longer counts it; failures are only
     * logged.
     */
    private static void deleteCampaign(CampaignEx campaign) {
        try {
            CampaignCache campaignCache = CampaignCache.getInstance();
            if (campaignCache != null) {
                campaignCache.remove(campaign);
            }
        } catch (Throwable t) {
            LogUtil.error("InterstitialMVVideoAdapter", t.getMessage(), t);
        }

    }

    /**
     * Starts template downloads for each campaign: the end-screen URL, the template resource and
     * the template page. Zip resources use a callback type whose success and failure handlers
     * return at once. A zip template page is loaded by its callback after extraction, and a plain
     * template page goes through TemplateSourceCallback, which queues it for a WebView load.
     */
    private void downloadTemplates(List<CampaignEx> resultList) {
        if (resultList != null && resultList.size() > 0) {
            Iterator<CampaignEx> iterator = resultList.iterator();

            while (iterator.hasNext()) {
                CampaignEx originalCampaign = iterator.next();
                CampaignEx campaign = originalCampaign;
                if (!TextUtils.isEmpty(originalCampaign.getEndScreenUrl())) {
                    ResourceDownloader.getInstance().download(campaign.getEndScreenUrl());
                }

                CampaignEx.RewardTemplateMode mode;
                if (campaign.getRewardTemplateMode() != null) {
                    mode = campaign.getRewardTemplateMode();
                    if (!TextUtils.isEmpty(mode.getResourceUrl())) {
                        if (mode.getResourceUrl().contains(".zip")) {
                            RewardZipCallback listener = new RewardZipCallback(campaign, this, this.unitId, 313, this.rewardUnitSetting, false);
                            ResourceDownloader.getInstance().downloadZip(mode.getResourceUrl(), listener);
                        } else {
                            ResourceDownloader.getInstance().download(mode.getResourceUrl());
                        }
                    }

                    if (!TextUtils.isEmpty(mode.getTemplateUrl())) {
                        if (mode.getTemplateUrl().contains(".zip")) {
                            RewardZipCallback listener = new RewardZipCallback(campaign, this, this.unitId, 859, this.rewardUnitSetting, false);
                            ResourceDownloader.getInstance().downloadZip(mode.getTemplateUrl(), listener);
                        } else {
                            TemplateSourceCallback h5Listener = new TemplateSourceCallback(this, campaign, this.unitId, this.rewardUnitSetting);
                            ResourceDownloader.getInstance().downloadSource(mode.getTemplateUrl(), h5Listener);
                        }
                    }
                }
            }
        }

    }

    /**
     * Downloads each campaign's end card. A URL containing both ".zip" and "md5filename" goes to
     * the zip downloader; anything else is fetched as HTML source. Timing reports are sent only
     * when the resource was not already cached, for example a second load of the same end card
     * skips its report.
     */
    private void downloadEndcards(List<CampaignEx> campaigns) {
        if (campaigns != null && campaigns.size() > 0) {
            Iterator<CampaignEx> iterator = campaigns.iterator();

            while (iterator.hasNext()) {
                CampaignEx ca = iterator.next();
                CampaignEx campaign = ca;
                String cacheUrl = ca.getendcard_url();
                if (!TextUtils.isEmpty(cacheUrl)) {
                    RewardZipCallback downloadListener;
                    boolean needReport;
                    if (cacheUrl.contains(".zip") && cacheUrl.contains("md5filename")) {
                        needReport = true;
                        if (!TextUtils.isEmpty(ZipResourceCache.getInstance().getPath(cacheUrl))) {
                            needReport = false;
                        }

                        downloadListener = new RewardZipCallback(campaign, this, this.unitId, 497, this.rewardUnitSetting, needReport);
                        ResourceDownloader.getInstance().downloadZip(cacheUrl, downloadListener);
                    } else {
                        needReport = true;
                        if (!TextUtils.isEmpty(H5SourceCache.getInstance().get(cacheUrl))) {
                            needReport = false;
                        }

                        ResourceDownloader.SourceDownloadListener h5Listener = new H5SourceCallback(this, campaign, this.unitId, needReport);
                        ResourceDownloader.getInstance().downloadSource(cacheUrl, h5Listener);
                    }
                }
            }
        }

    }

    /**
     * Queues a WebView load for each campaign that has a template URL. A campaign with no cached
     * holder gets a new load. A cached WebView that is already attached to a parent view is
     * dropped from the cache and reloaded, and a cached, unattached one is reused without a new
     * load.
     */
    private void prepareTemplates(List<CampaignEx> resultList, String requestId, RewardUnitSetting rewardUnitSetting) {
        try {
            if (resultList != null) {
                Iterator<CampaignEx> iterator = resultList.iterator();

                while (true) {
                    CampaignEx campaign;
                    while (iterator.hasNext()) {
                        CampaignEx ca = iterator.next();
                        campaign = ca;
                        if (ca.getRewardTemplateMode() != null && !TextUtils.isEmpty(campaign.getRewardTemplateMode().getTemplateUrl())) {
                            TemplateWebViewCache.WebViewHolder holder = TemplateWebViewCache.get(campaign);
                            if (null == holder) {
                                this.sendTemplateLoadMessage(campaign, campaign.getRewardTemplateMode().getTemplateUrl(), requestId, rewardUnitSetting);
                            } else if (holder.getWebView() != null && holder.getWebView().getParent() != null) {
                                TemplateWebViewCache.remove(campaign);
                                this.sendTemplateLoadMessage(campaign, campaign.getRewardTemplateMode().getTemplateUrl(), requestId, rewardUnitSetting);
                            }
                        }
                    }

                    return;
                }
            }
        } catch (Exception e) {
            if (MIntegralConstans.DEBUG) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Chooses what the handler will load. A URL containing "zip" uses the extracted path from
     * ZipResourceCache with code 16. Downloaded HTML source from H5SourceCache is loaded as text
     * with code 9. Otherwise the original URL is loaded with code 16. Nothing is sent for an empty
     * URL.
     */
    private void sendTemplateLoadMessage(CampaignEx campaign, String url, String requestId, RewardUnitSetting unitSetting) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Object[] msgobj = new Object[4];
                String loadUrl = null;
                int mesWhat = 0;
                if (url.contains("zip")) {
                    loadUrl = ZipResourceCache.getInstance().getPath(url);
                    mesWhat = 16;
                } else if (!TextUtils.isEmpty(loadUrl = H5SourceCache.getInstance().get(url))) {
                    mesWhat = 9;
                } else {
                    loadUrl = url;
                    mesWhat = 16;
                }

                Message msg = Message.obtain();
                msg.what = mesWhat;
                msgobj[0] = campaign;
                msgobj[1] = loadUrl;
                msgobj[2] = requestId;
                msgobj[3] = unitSetting;
                msg.obj = msgobj;
                this.handler.sendMessage(msg);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Preloads each campaign's icon and main image. Only failures are acted on, through a report
     * row; a successful image does not take part in the readiness checks.
     */
    private void loadImages(List<CampaignEx> resultList) {
        if (resultList != null && resultList.size() > 0) {
            Iterator<CampaignEx> iterator = resultList.iterator();

            while (iterator.hasNext()) {
                CampaignEx option = iterator.next();
                CampaignEx campaign = option;
                if (!TextUtils.isEmpty(option.getIconUrl())) {
                    ImageLoadCallback iconUrlImageListener = new ImageLoadCallback(this, campaign, this.unitId);
                    ImageLoader.getInstance(SDKController.getInstance().getContext()).load(campaign.getIconUrl(), iconUrlImageListener);
                }

                if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                    ImageLoadCallback iconUrlImageListener = new ImageLoadCallback(this, campaign, this.unitId);
                    ImageLoader.getInstance(SDKController.getInstance().getContext()).load(campaign.getImageUrl(), iconUrlImageListener);
                }
            }
        }

    }

    /**
     * Preloads every non-empty URL of every image group in each campaign's template mode. Each
     * success or failure goes through TemplateImageCallback, so a failed preview image removes its
     * campaign from the load.
     */
    private void loadPreviewImages(List<CampaignEx> resultList) {
        try {
            if (resultList == null || resultList.size() <= 0) {
                return;
            }

            Iterator<CampaignEx> campaignIterator = resultList.iterator();

            while (true) {
                CampaignEx option;
                CampaignEx campaign;
                // The nested loops skip campaigns without a template mode or image list; the loop
                // ends only through the return when the iterator is exhausted.
                do {
                    do {
                        do {
                            if (!campaignIterator.hasNext()) {
                                return;
                            }

                            option = campaignIterator.next();
                            campaign = option;
                        } while (option.getRewardTemplateMode() == null);
                    } while (option.getRewardTemplateMode().getImages() == null);
                } while (option.getRewardTemplateMode().getImages() == null);

                Iterator imageIterator = option.getRewardTemplateMode().getImages().iterator();

                while (imageIterator.hasNext()) {
                    CampaignEx.RewardTemplateMode.ImageGroup endCardPrieviewUrl = (CampaignEx.RewardTemplateMode.ImageGroup) imageIterator.next();
                    CampaignEx.RewardTemplateMode.ImageGroup mode = endCardPrieviewUrl;
                    if (endCardPrieviewUrl != null && mode.urls != null) {
                        Iterator urlIterator = mode.urls.iterator();

                        while (urlIterator.hasNext()) {
                            String url = (String) urlIterator.next();
                            String validUrl = url;
                            if (StringUtil.isNotEmpty(url)) {
                                TemplateImageCallback previewImageLoader = new TemplateImageCallback(this, campaign, this.unitId);
                                ImageLoader.getInstance(SDKController.getInstance().getContext()).load(validUrl, previewImageLoader);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            if (MIntegralConstans.DEBUG) {
                t.printStackTrace();
            }
        }

    }

    /**
     * Keeps the server's campaigns that can actually be shown. Only the first vcn ads are
     * examined, where vcn is the template count but at least 1: with 5 ads and a count of 2,
     * indexes 0 and 1 are checked. Offer type 99 is dropped. A playable ad must have an end-card
     * URL and any other ad a video URL. An ad for an installed app stays only if CommonUtil allows
     * showing or opening it.
     */
    private List<CampaignEx> parseCampaigns(CampaignUnit ad) {
        List<CampaignEx> localCampaigns = new ArrayList<>();

        try {
            CommonUtil.checkCampaigns(ad.getAds());
            int vcn = 1;
            if (this.rewardUnitSetting != null) {
                vcn = this.rewardUnitSetting.getTemplateNum();
                if (vcn <= 0) {
                    vcn = 1;
                }
            }

            if (ad == null || ad.getAds() == null || ad.getAds().size() <= 0) {
                return localCampaigns;
            }

            ArrayList campaigns = ad.getAds();
            LogUtil.debug("InterstitialMVVideoAdapter", "onload 总共返回 的compaign有：" + campaigns.size());

            for (int i = 0; i < campaigns.size() && i < vcn; ++i) {
                CampaignEx campaignEx = (CampaignEx) campaigns.get(i);
                if (campaignEx != null && campaignEx.getOfferType() != 99) {
                    boolean isHasRes = true;
                    if (!isPlayableAds(campaignEx)) {
                        if (StringUtil.isEmpty(campaignEx.getVideoUrlEncode())) {
                            isHasRes = false;
                        }
                    } else if (StringUtil.isEmpty(campaignEx.getendcard_url())) {
                        isHasRes = false;
                    }

                    if (isHasRes) {
                        if (!CommonUtil.isAppInstalled(this.context, campaignEx.getPackageName())) {
                            localCampaigns.add(campaignEx);
                        } else if (CommonUtil.canShowInstalled(campaignEx) || CommonUtil.canOpenInstalled(campaignEx)) {
                            localCampaigns.add(campaignEx);
                        }
                    }
                }
            }

            LogUtil.debug("InterstitialMVVideoAdapter", "onload 返回有以下带有视频素材的compaign：" + localCampaigns.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return localCampaigns;
    }

    /**
     * Replaces downloadCampaigns with this list, registers the campaigns with
     * ResourceStatusManager and starts the unit's video downloads. The callback is bound to the
     * first campaign, and that campaign is the one reported when the download succeeds.
     */
    private void downloadVideos(List<CampaignEx> videoCampaignList) {
        try {
            LogUtil.debug("InterstitialMVVideoAdapter", "===准备下载");
            if (videoCampaignList != null && videoCampaignList.size() > 0) {
                LogUtil.debug("InterstitialMVVideoAdapter", "onload 开始下载视频素材 size:" + videoCampaignList.size());
                this.downloadCampaigns.clear();
                this.downloadCampaigns.addAll(videoCampaignList);
                ResourceStatusManager.getInstance().addCampaigns(videoCampaignList);
                if (VideoDownloadManager.getInstance() != null) {
                    VideoDownloadCallback downloadListener = new VideoDownloadCallback(this, (CampaignEx) videoCampaignList.get(0));
                    VideoDownloadManager.getInstance().createUnitCache(this.context, this.unitId, videoCampaignList, 3, downloadListener);
                    VideoDownloadManager.getInstance().load(this.unitId);
                }
            } else {
                LogUtil.debug("InterstitialMVVideoAdapter", "onload 不用下载视频素材 size为0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the stored paging offset for the unit. A value above the setting's maximum restarts at
     * 0: with a maximum of 10, a stored 8 is sent as 8 and a stored 12 as 0.
     */
    private int calculateOffset() {
        int offset = 0;

        try {
            int saveOffset = 0;
            if (StringUtil.isNotEmpty(this.unitId)) {
                saveOffset = RequestState.getOffset(this.unitId);
            }

            if (this.rewardUnitSetting == null || saveOffset > this.rewardUnitSetting.getMaxOffset()) {
                offset = 0;
            } else {
                offset = saveOffset;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return offset;
    }

    /**
     * Called on every failed request so that the next load does not continue paging from where a
     * failed one left off.
     */
    private void resetOffset() {
        try {
            if (StringUtil.isNotEmpty(this.unitId)) {
                RequestState.setOffset(this.unitId, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the session id saved from the last successful response, or an empty string before
     * any was received.
     */
    private static String getSessionId() {
        String sessionId = "";

        try {
            if (StringUtil.isNotEmpty(RequestState.sessionId)) {
                sessionId = RequestState.sessionId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sessionId;
    }

    /**
     * Sends the campaign ids recorded as displayed for this unit, using the list's toString form.
     * It is empty when the unit has no entry or its list is empty.
     */
    private String getDisplayCids() {
        String display_cids = "";

        try {
            if (DisplayCache.displayCids != null) {
                Map endCards = DisplayCache.displayCids;
                if (StringUtil.isNotEmpty(this.unitId) && endCards.containsKey(this.unitId)) {
                    List endCardList = (List) endCards.get(this.unitId);
                    if (endCardList != null && endCardList.size() > 0) {
                        display_cids = endCardList.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return display_cids;
    }

    /**
     * Joins the ids that SDKController reports as installed into one string; empty when there are
     * none or the lookup fails.
     */
    private static String getInstallIds() {
        String installIds = "";

        try {
            JSONArray installArr = new JSONArray();
            SDKController.getInstance();
            List<Long> idList = SDKController.getInstallIds();
            if (null != idList && idList.size() > 0) {
                Iterator<Long> idIterator = idList.iterator();

                while (idIterator.hasNext()) {
                    Long id = idIterator.next();
                    installArr.put(id);
                }
            }

            if (installArr.length() > 0) {
                installIds = CommonUtil.arrayToString(installArr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installIds;
    }

    /**
     * Reads the unit's stored exclude ids, or null on any database error, which getExcludeIds
     * treats like an empty list.
     */
    private List<String> getTtcIdList() {
        try {
            ExcludeIdDao excludeIdDao = ExcludeIdDao.getInstance(DatabaseHelper.getInstance(this.context));
            return excludeIdDao.getIds(this.unitId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A playable_ads_without_video value of 2 marks the campaign as playable, so parseCampaigns
     * requires an end-card URL instead of a video URL.
     */
    private static boolean isPlayableAds(CampaignEx campaign) {
        try {
            if (null != campaign && campaign.getPlayable_ads_without_video() == 2) {
                return true;
            }
        } catch (Throwable t) {
            if (MIntegralConstans.DEBUG) {
                t.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Creates a WindVane WebView for a campaign's template, attaches a TemplateJsObject set up
     * with the video mode, the request id as unit id and the unit setting, and starts loading.
     * Code 9 loads the source text with the template URL as base, so relative links resolve; code
     * 16 loads the URL or extracted path directly. Any exception silently skips the template.
     */
    private static void loadTemplateView(InterstitialMvVideoAdapter adapter, CampaignEx campaign, String url, int loadType,
            String requestId, RewardUnitSetting unitSetting) {
        try {
            TemplateWebViewCache.WebViewHolder holder = new TemplateWebViewCache.WebViewHolder();
            WindVaneWebView webView = new WindVaneWebView(SDKController.getInstance().getContext());
            holder.setWebView(webView);
            TemplateJsObject js = new TemplateJsObject(null, campaign);
            js.setVideoMode(adapter.videoMode);
            js.setUnitId(requestId);
            js.setUnitSetting(unitSetting);
            // The same retry task is given to the WebView client so that readyState can cancel it,
            // and posted below as the fallback.
            RetryLoadTask retryTask = new RetryLoadTask(campaign, url, requestId, unitSetting, adapter.videoMode, loadType, adapter);
            webView.setWebViewListener(new TemplateWebViewClient(holder, campaign, adapter, retryTask, adapter.handler));
            webView.setObject(js);
            switch (loadType) {
                case 9:
                    webView.loadDataWithBaseURL(campaign.getRewardTemplateMode().getTemplateUrl(), url, "text/html", "utf-8", null);
                    break;
                case 16:
                    webView.loadUrl(url);
                    break;
                default:
                    break;
            }
            // loads the template again in a fresh view unless it became ready within five seconds
            adapter.handler.postDelayed(retryTask, 5000L);
        } catch (Exception e) {
        }
    }

    /**
     * Handles a failed resource. It finds the first campaign in downloadCampaigns whose video, end
     * card, preview image or template URL equals the failed URL, and removes it from that list and
     * from CampaignCache. When the list ends up empty, or the URL or list is missing, the resource
     * timeout is cancelled and the listener gets onError with the given message. Other campaigns
     * keep loading otherwise.
     */
    private static void removeCampaignByUrl(InterstitialMvVideoAdapter adapter, String message, String url) {
        try {
            LogUtil.warn("InterstitialMVVideoAdapter", "====delCampaignFromDownLoadCampaignListByUrld");
            if (adapter.downloadCampaigns != null && !TextUtils.isEmpty(url)) {
                campaignLoop:
                for (CampaignEx campaign : adapter.downloadCampaigns) {
                    if (campaign == null) {
                        continue;
                    }

                    String videoUrl = campaign.getVideoUrlEncode();
                    if (!TextUtils.isEmpty(videoUrl) && url.equals(videoUrl)) {
                        // Removing while iterating is allowed only because each removal is
                        // followed at once by leaving the loop.
                        adapter.downloadCampaigns.remove(campaign);
                        deleteCampaign(campaign);
                        break;
                    }

                    String endcardUrl = campaign.getendcard_url();
                    if (!TextUtils.isEmpty(endcardUrl) && url.equals(endcardUrl)) {
                        adapter.downloadCampaigns.remove(campaign);
                        deleteCampaign(campaign);
                        break;
                    }

                    CampaignEx.RewardTemplateMode mode = campaign.getRewardTemplateMode();
                    if (mode == null) {
                        continue;
                    }

                    List images = mode.getImages();
                    if (images != null) {
                        for (CampaignEx.RewardTemplateMode.ImageGroup image : (List<CampaignEx.RewardTemplateMode.ImageGroup>) images) {
                            if (image != null && image.urls != null && image.urls.contains(url)) {
                                adapter.downloadCampaigns.remove(campaign);
                                deleteCampaign(campaign);
                                // The labelled break leaves both loops; a plain break would only
                                // stop the image loop and continue checking this removed
                                // campaign's template URL.
                                break campaignLoop;
                            }
                        }
                    }

                    String templateUrl = mode.getTemplateUrl();
                    if (!TextUtils.isEmpty(templateUrl) && url.equals(templateUrl)) {
                        adapter.downloadCampaigns.remove(campaign);
                        deleteCampaign(campaign);
                        break;
                    }
                }

                // An error is raised only after the last downloading campaign is gone. For
                // example, with two campaigns and one failed video, the load waits on the other.
                if (adapter.listener != null && adapter.downloadCampaigns != null && adapter.downloadCampaigns.size() == 0) {
                    if (adapter.handler != null) {
                        adapter.handler.removeMessages(5);
                    }
                    LogUtil.warn("InterstitialMVVideoAdapter", "====del campaign and callback failed");
                    adapter.listener.onError(message);
                }
                return;
            }

            if (adapter.listener != null) {
                if (adapter.handler != null) {
                    adapter.handler.removeMessages(5);
                }
                LogUtil.warn("InterstitialMVVideoAdapter", "====del campaign and callback failed");
                adapter.listener.onError(message);
            }
        } catch (Throwable t) {
            LogUtil.error("InterstitialMVVideoAdapter", t.getMessage(), t);
            try {
                if (adapter.listener != null) {
                    if (adapter.handler != null) {
                        adapter.handler.removeMessages(5);
                    }
                    LogUtil.warn("InterstitialMVVideoAdapter", "====del campaign and callback failed");
                    adapter.listener.onError(message);
                }
            } catch (Throwable t2) {
                LogUtil.error("InterstitialMVVideoAdapter", t2.getMessage(), t2);
            }
        }
    }

    /**
     * Processes a successful response. It parses and caches the usable campaigns, posts load
     * success or failure, stores the session id, advances the offset, starts every download helper
     * and finally checks readiness. With 3 kept campaigns, an offset of 8 and a maximum of 10, the
     * offset becomes 11 and is reset to 0 before being saved.
     */
    private static void handleLoadSuccess(final InterstitialMvVideoAdapter adapter, CampaignUnit unit) {
        final List<CampaignEx> campaigns = adapter.parseCampaigns(unit);
        if (campaigns.size() > 0) {
            // isReady reads the unit's campaigns from the cache
            CampaignCache.getInstance().save(adapter.unitId, campaigns);
            LogUtil.debug("InterstitialMVVideoAdapter", "onload load成功 size:" + campaigns.size());
            adapter.notifyLoadSuccess();
        } else {
            LogUtil.debug("InterstitialMVVideoAdapter", "onload load失败 返回的compaign 没有带视频素材");
            adapter.notifyLoadFailed("No video campaign");
        }

        String sessionId;
        if (unit != null && StringUtil.isNotEmpty(sessionId = unit.getSessionId())) {
            LogUtil.debug("InterstitialMVVideoAdapter", "onload sessionId:" + sessionId);
            RequestState.sessionId = sessionId;
        }

        try {
            if (campaigns.size() > 0) {
                adapter.offset += campaigns.size();
            }
            if (adapter.rewardUnitSetting == null || adapter.offset > adapter.rewardUnitSetting.getMaxOffset()) {
                LogUtil.debug("InterstitialMVVideoAdapter", "onload 重置offset为0");
                adapter.offset = 0;
            }
            LogUtil.debug("InterstitialMVVideoAdapter", "onload 算出 下次的offset是:" + adapter.offset);
            if (StringUtil.isNotEmpty(adapter.unitId)) {
                RequestState.setOffset(adapter.unitId, adapter.offset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The installed-app and frequency bookkeeping touches databases, so it runs on its own
        // thread and does not delay the downloads below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateInstalledList(adapter, campaigns);
            }
        }).start();
        adapter.downloadVideos(campaigns);
        adapter.downloadEndcards(campaigns);
        adapter.loadImages(campaigns);
        adapter.downloadTemplates(campaigns);
        adapter.loadPreviewImages(campaigns);
        LogUtil.warn("InterstitialMVVideoAdapter", "adapter 905");
        // Reports ready right after the load result when the unit is already ready after the
        // downloads above were started, for example when every resource was already cached.
        if (adapter.checkReady() && adapter.handler != null) {
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.handler.removeMessages(5);
                    if (adapter.listener != null) {
                        adapter.listener.onStart();
                    }
                }
            });
        }
    }

    /**
     * Writes a failure report row for the campaign with its id, image URL, request id, unit and
     * reason. A null campaign is only logged and nothing is written.
     */
    private static void reportCampaignError(String unitId, CampaignEx campaign, String message) {
        try {
            ReportDao reportDao = ReportDao.getInstance(DatabaseHelper.getInstance(SDKController.getInstance().getContext()));
            if (campaign == null) {
                LogUtil.info("InterstitialMVVideoAdapter", "campaign is null");
                return;
            }

            ReportData report = new ReportData();
            report.setKey("2000044");
            report.setNetworkType(DeviceUtil.getNetworkType(SDKController.getInstance().getContext()));
            report.setCampaignId(campaign.getId());
            report.setImageUrl(campaign.getImageUrl());
            report.setRequestId(campaign.getRequestIdNotice());
            report.setUnitId(unitId);
            report.setReason(message);
            reportDao.insert(report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a background thread after each response. Campaigns whose app is installed are added
     * to SDKController's installed list, and the install list is refreshed once at the end if any
     * were added. Every other campaign without a frequency row gets one with its fca and fcb
     * limits, zero counts and the current time.
     */
    private static void updateInstalledList(InterstitialMvVideoAdapter adapter, List list) {
        LogUtil.debug("InterstitialMVVideoAdapter", "onload 开始 更新本机已安装广告列表");
        if (adapter.context != null && list != null && list.size() != 0) {
            boolean installedChanged = false;
            FrequencyDao frequencyDao = FrequencyDao.getInstance(DatabaseHelper.getInstance(adapter.context));
            for (int i = 0; i < list.size(); i++) {
                CampaignEx campaign = (CampaignEx) list.get(i);
                if (campaign != null) {
                    if (CommonUtil.isAppInstalled(adapter.context, campaign.getPackageName())) {
                        if (SDKController.getInstalledCampaigns() != null) {
                            CampaignPackage installed = new CampaignPackage(campaign.getId(), campaign.getPackageName());
                            SDKController.getInstalledCampaigns().add(installed);
                            installedChanged = true;
                        }
                    } else if (frequencyDao != null && !frequencyDao.exists(campaign.getId())) {
                        FrequencyEntity frequency = new FrequencyEntity();
                        frequency.setId(campaign.getId());
                        frequency.setFca(campaign.getFca());
                        frequency.setFcb(campaign.getFcb());
                        frequency.resetImpressionCount();
                        frequency.resetClickCount();
                        frequency.setTime(System.currentTimeMillis());
                        frequencyDao.insert(frequency);
                    }
                }
            }

            if (installedChanged) {
                LogUtil.debug("InterstitialMVVideoAdapter", "更新安装列表");
                SDKController.getInstance().updateInstallList();
            }
            return;
        }

        LogUtil.debug("InterstitialMVVideoAdapter", "onload 列表为空 不做更新本机已安装广告列表");
    }

    /**
     * Posted by load2 for 90 seconds. If the id fetch has not succeeded by then, it marks the
     * timeout and posts code 2 so the request goes out with whatever ids are present.
     */
    public final class TimeoutTask implements Runnable {
        @Override
        public final void run() {
            try {
                LogUtil.debug("InterstitialMVVideoAdapter", "=====超时task 开始执行 mTtcIds:" + InterstitialMvVideoAdapter.this.ttcIds
                        + "  InterstitialMVVideoAdapter.this.mExcludes:" + InterstitialMvVideoAdapter.this.excludeIds);
                if (InterstitialMvVideoAdapter.this.ttcExcIdsSuccess) {
                    LogUtil.debug("InterstitialMVVideoAdapter", "超时task 已经成功获取ttcid excludeids mIsGetTtcExcIdsTimeout:"
                            + InterstitialMvVideoAdapter.this.ttcExcIdsTimeout + " mIsGetTtcExcIdsSuccess:"
                            + InterstitialMvVideoAdapter.this.ttcExcIdsSuccess + "超时task不做处理");
                    return;
                }

                LogUtil.debug("InterstitialMVVideoAdapter", "获取ttcid excludeids超时 mIsGetTtcExcIdsTimeout:"
                        + InterstitialMvVideoAdapter.this.ttcExcIdsTimeout + " mIsGetTtcExcIdsSuccess:"
                        + InterstitialMvVideoAdapter.this.ttcExcIdsSuccess);
                InterstitialMvVideoAdapter.this.ttcExcIdsTimeout = true;
                if (InterstitialMvVideoAdapter.this.handler != null) {
                    InterstitialMvVideoAdapter.this.handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs on its own thread. It purges expired ttc rows, reads the unit's ttc ids and builds the
     * exclude ids. If the timeout has not fired, it removes TimeoutTask, marks success and posts
     * code 1; after a timeout it only logs, because the request has already started.
     */
    public final class TtcFetchTask implements Runnable {
        @Override
        public final void run() {
            try {
                LogUtil.debug("InterstitialMVVideoAdapter", "=====getTtcRunnable 开始获取 mTtcIds:" + InterstitialMvVideoAdapter.this.ttcIds + "  mExcludes:" + InterstitialMvVideoAdapter.this.excludeIds);
                DatabaseHelper helper;
                if (InterstitialMvVideoAdapter.this.context != null && null != (helper = DatabaseHelper.getInstance(InterstitialMvVideoAdapter.this.context))) {
                    TtcDao ttcDao = TtcDao.getInstance(helper);
                    ttcDao.cleanExpired();
                    InterstitialMvVideoAdapter.this.ttcIds = ttcDao.getTtcIds(InterstitialMvVideoAdapter.this.unitId);
                }

                InterstitialMvVideoAdapter.this.excludeIds = InterstitialMvVideoAdapter.this.getExcludeIds();
                LogUtil.debug("InterstitialMVVideoAdapter", "=====getTtcRunnable 获取完毕 mTtcIds:" + InterstitialMvVideoAdapter.this.ttcIds + "  mExcludes:" + InterstitialMvVideoAdapter.this.excludeIds);
                if (InterstitialMvVideoAdapter.this.ttcExcIdsTimeout) {
                    LogUtil.debug("InterstitialMVVideoAdapter", "=====getTtcRunnable 获取ttcid和excludeids超时 mIsGetTtcExcIdsTimeout：" + InterstitialMvVideoAdapter.this.ttcExcIdsTimeout + " mIsGetTtcExcIdsSuccess:" + InterstitialMvVideoAdapter.this.ttcExcIdsSuccess);
                } else {
                    LogUtil.debug("InterstitialMVVideoAdapter", "=====getTtcRunnable 获取ttcid和excludeids没有超时 mIsGetTtcExcIdsTimeout:" + InterstitialMvVideoAdapter.this.ttcExcIdsTimeout + " mIsGetTtcExcIdsSuccess:" + InterstitialMvVideoAdapter.this.ttcExcIdsSuccess);
                    if (InterstitialMvVideoAdapter.this.timeoutTask != null) {
                        LogUtil.debug("InterstitialMVVideoAdapter", "=====getTtcRunnable 删除 获取ttcid的超时任务");
                        InterstitialMvVideoAdapter.this.handler.removeCallbacks(InterstitialMvVideoAdapter.this.timeoutTask);
                    }

                    InterstitialMvVideoAdapter.this.ttcExcIdsSuccess = true;
                    LogUtil.debug("InterstitialMVVideoAdapter", "=====getTtcRunnable 给handler发送消息 mTtcIds:" + InterstitialMvVideoAdapter.this.ttcIds + "  mExcludes:" + InterstitialMvVideoAdapter.this.excludeIds);
                    if (InterstitialMvVideoAdapter.this.handler != null) {
                        InterstitialMvVideoAdapter.this.handler.sendEmptyMessage(1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Video download callback bound to one campaign. The adapter reference is cleared after the
     * first success or failure it acts on, so one instance drives the listener at most once; a
     * success seen before the unit is ready keeps the reference for a later call.
     */
    private static final class VideoDownloadCallback implements VideoDownloadListener {
        private InterstitialMvVideoAdapter adapter;
        private CampaignEx campaign;

        public VideoDownloadCallback(InterstitialMvVideoAdapter adapter, CampaignEx campaign) {
            if (adapter != null) {
                this.adapter = adapter;
            }

            this.campaign = campaign;
        }

        public final void onSuccess(String url) {
            try {
                ResourceStatusManager.getInstance().onVideoDownloaded(url);
                LogUtil.warn("InterstitialMVVideoAdapter", "CommonVideoDownloadListener VIDEO SUCCESS");
                if (this.adapter != null) {
                    // The lock serializes readiness checks with the other callbacks, so two
                    // downloads finishing together do not both send code 6 from the same state.
                    synchronized (this.adapter) {
                        LogUtil.warn("InterstitialMVVideoAdapter", "adapter 1613");
                        if (this.adapter != null && this.adapter.isReady()) {
                            LogUtil.warn("InterstitialMVVideoAdapter", "CommonVideoDownloadListener VIDEO SUCCESS callback success");
                            if (this.adapter.handler != null) {
                                Message msg = Message.obtain();
                                msg.what = 6;
                                msg.obj = this.campaign;
                                this.adapter.handler.sendMessage(msg);
                                // Cancels the 60-second resource timeout, because readiness is now
                                // reported directly.
                                this.adapter.handler.removeMessages(5);
                                this.adapter = null;
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                LogUtil.error("InterstitialMVVideoAdapter", t.getMessage(), t);
            }

        }

        public final void onFailed(String msg, String url) {
            try {
                if (this.adapter != null) {
                    synchronized (this.adapter) {
                        LogUtil.warn("InterstitialMVVideoAdapter", "CommonVideoDownloadListener VIDEO failed");
                        InterstitialMvVideoAdapter.removeCampaignByUrl(this.adapter, msg, url);
                        this.adapter = null;
                    }
                }
            } catch (Throwable t) {
                LogUtil.error("InterstitialMVVideoAdapter", t.getMessage(), t);
            }

        }
    }

    /**
     * Icon and main image callback; success is ignored and a failure only writes a report row,
     * without removing the campaign.
     */
    private static final class ImageLoadCallback implements ImageLoaderListener {
        private InterstitialMvVideoAdapter adapter;
        private String unitId;
        private CampaignEx campaign;

        public ImageLoadCallback(InterstitialMvVideoAdapter adapter, CampaignEx campaign, String unitId) {
            if (adapter != null) {
                this.adapter = adapter;
            }

            this.campaign = campaign;
            this.unitId = unitId;
        }

        public final void onSuccessLoad(Bitmap bitmap, String url) {
        }

        public final void onFailedLoad(String message, String url) {
            if (this.adapter != null) {
                InterstitialMvVideoAdapter.reportCampaignError(this.unitId, this.campaign, message);
            }

        }
    }

    /**
     * Preview image callback. A success notifies ResourceStatusManager and, once the unit is
     * ready, posts code 6 and cancels the resource timeout. A failure reports the error and
     * removes the campaign through removeCampaignByUrl.
     */
    private static final class TemplateImageCallback implements ImageLoaderListener {
        private InterstitialMvVideoAdapter adapter;
        private CampaignEx campaign;
        private String unitId;

        public TemplateImageCallback(InterstitialMvVideoAdapter adapter, CampaignEx campaign, String unitId) {
            if (adapter != null) {
                this.adapter = adapter;
            }

            this.campaign = campaign;
            this.unitId = unitId;
        }

        public final void onSuccessLoad(Bitmap bitmap, String url) {
            try {
                ResourceStatusManager.getInstance();
                ResourceStatusManager.onImageDownloaded(url);
                LogUtil.warn("InterstitialMVVideoAdapter", "DownTemplateImgCommonImageLoaderListener IMAGE SUCCESS" + url);
                if (this.adapter != null) {
                    synchronized (this.adapter) {
                        LogUtil.warn("InterstitialMVVideoAdapter", "adapter 1433");
                        if (this.adapter.isReady() && this.adapter.handler != null) {
                            Message msg = Message.obtain();
                            msg.what = 6;
                            msg.obj = this.campaign;
                            this.adapter.handler.sendMessage(msg);
                            this.adapter.handler.removeMessages(5);
                            this.adapter = null;
                        }
                    }
                }
            } catch (Throwable t) {
                LogUtil.error("InterstitialMVVideoAdapter", t.getMessage(), t);
            }

        }

        public final void onFailedLoad(String message, String url) {
            try {
                if (this.adapter != null) {
                    synchronized (this.adapter) {
                        LogUtil.warn("InterstitialMVVideoAdapter", "DownTemplateImgCommonImageLoaderListener IMAGE failed");
                        InterstitialMvVideoAdapter.reportCampaignError(this.unitId, this.campaign, message);
                        InterstitialMvVideoAdapter.removeCampaignByUrl(this.adapter, message, url);
                        this.adapter = null;
                    }
                }
            } catch (Throwable t) {
                LogUtil.error("InterstitialMVVideoAdapter", t.getMessage(), t);
            }

        }
    }

    /**
     * Zip download callback whose behaviour depends on the type code it was built with. The
     * end-card type writes a timing report when needReport is set. The template type reports the
     * result and queues the extracted template for a WebView load. The resource type returns
     * immediately on both success and failure.
     */
    private static final class RewardZipCallback implements ResourceDownloader.ZipDownloadListener {
        private InterstitialMvVideoAdapter adapter;
        private CampaignEx campaign;
        private String unitId;
        private long startTime;
        private int downloadType = 0;
        private RewardUnitSetting unitSetting;
        private boolean needReport = true;

        public RewardZipCallback(CampaignEx campaign, InterstitialMvVideoAdapter adapter, String unitId, int downloadType, RewardUnitSetting unitSetting, boolean needReport) {
            this.startTime = System.currentTimeMillis();
            this.unitId = unitId;
            this.campaign = campaign;
            this.downloadType = downloadType;
            this.unitSetting = unitSetting;
            if (adapter != null) {
                this.adapter = adapter;
            }

            this.needReport = needReport;
        }

        public final void onSuccess(String url) {
            try {
                // Milliseconds from construction to completion, reported as the download duration.
                long abnormalTime = System.currentTimeMillis() - this.startTime;
                ReportDao reportDao = ReportDao.getInstance(DatabaseHelper.getInstance(SDKController.getInstance().getContext()));
                ReportData result = null;
                if (this.downloadType == 497) {
                    if (this.needReport) {
                        result = new ReportData("2000043", 1, String.valueOf(abnormalTime), url, this.campaign.getId(), this.unitId, "", "1");
                        result.setRequestId(this.campaign.getRequestIdNotice());
                        result.setCampaignId(this.campaign.getId());
                        // The report's ad type follows the campaign's ad type: 287 is reported as
                        // "3" and 94 as "1"; any other value leaves it unset.
                        if (this.campaign.getAdType() == 287) {
                            result.setAdType("3");
                        } else if (this.campaign.getAdType() == 94) {
                            result.setAdType("1");
                        }
                    }
                } else if (this.downloadType == 859) {
                    result = new ReportData();
                    result.setKey("2000045");
                    if (this.adapter != null) {
                        this.adapter.sendTemplateLoadMessage(this.campaign, url, this.unitId, this.unitSetting);
                        if (this.adapter.context != null) {
                            result.setNetworkType(DeviceUtil.getNetworkType(this.adapter.context.getApplicationContext()));
                        }
                    }

                    result.setResult(1);
                    if (this.campaign != null) {
                        result.setCampaignId(this.campaign.getId());
                        result.setRequestId(this.campaign.getRequestIdNotice());
                    }

                    result.setUrl(url);
                    result.setReason("");
                    result.setUnitId(this.unitId);
                } else if (this.downloadType == 313) {
                    return;
                }

                reportDao.insert(result);
                ResourceStatusManager.getInstance().onZipDownloaded(url);
                LogUtil.warn("InterstitialMVVideoAdapter", "RewardZipDownloadListener ZIP SUCCESS:" + url);
                // A template zip does not signal readiness here; its WebView's readyState does
                // that once the page loads.
                if (this.adapter != null && this.downloadType != 859) {
                    synchronized (this.adapter) {
                        LogUtil.warn("InterstitialMVVideoAdapter", "adapter 1286");
                        if (this.adapter.isReady() && this.adapter.handler != null) {
                            // No campaign is attached to this message, so case 6 calls onStart
                            // without writing a load-success report.
                            this.adapter.handler.sendEmptyMessage(6);
                            this.adapter.handler.removeMessages(5);
                            this.adapter = null;
                        }
                    }
                }
            } catch (Throwable t) {
                LogUtil.error("InterstitialMVVideoAdapter", t.getMessage(), t);
            }

        }

        public final void onFailed(String msg, String url) {
            LogUtil.warn("InterstitialMVVideoAdapter", "RewardZipDownloadListener ZIP failed:" + url);

            try {
                long abnormalTime = System.currentTimeMillis() - this.startTime;
                ReportDao reportDao = ReportDao.getInstance(DatabaseHelper.getInstance(SDKController.getInstance().getContext()));
                ReportData result = null;
                if (this.downloadType == 497) {
                    if (this.needReport) {
                        result = new ReportData("2000043", 3, String.valueOf(abnormalTime), url, this.campaign.getId(), this.unitId, "zip download failed", "1");
                        result.setRequestId(this.campaign.getRequestIdNotice());
                        result.setCampaignId(this.campaign.getId());
                        if (this.campaign.getAdType() == 287) {
                            result.setAdType("3");
                        } else if (this.campaign.getAdType() == 94) {
                            result.setAdType("1");
                        }
                    }
                } else if (this.downloadType == 859) {
                    result = new ReportData();
                    result.setKey("2000045");
                    if (this.adapter != null && this.adapter.context != null) {
                        result.setNetworkType(DeviceUtil.getNetworkType(this.adapter.context.getApplicationContext()));
                    }

                    result.setResult(3);
                    if (this.campaign != null) {
                        result.setCampaignId(this.campaign.getId());
                        result.setRequestId(this.campaign.getRequestIdNotice());
                    }

                    result.setUrl(url);
                    result.setReason(msg);
                    result.setUnitId(this.unitId);
                } else if (this.downloadType == 313) {
                    return;
                }

                // After a failed zip, the campaign is removed from the cache first, then from the
                // downloading list; the listener hears onError only if no campaign is left.
                reportDao.insert(result);
                if (this.campaign != null) {
                    CampaignCache.getInstance().remove(this.campaign);
                }

                if (this.adapter != null) {
                    LogUtil.warn("InterstitialMVVideoAdapter", "RewardZipDownloadListener ZIP failed:" + url);
                    InterstitialMvVideoAdapter.removeCampaignByUrl(this.adapter, msg, url);
                }
            } catch (Exception e) {
                try {
                    if (this.adapter != null) {
                        this.adapter.listener.onError("clear error info failed");
                    }
                } catch (Throwable t) {
                    LogUtil.error("InterstitialMVVideoAdapter", t.getMessage(), t);
                }

                LogUtil.error("InterstitialMVVideoAdapter", e.getMessage(), e);
            }

            // The reference is dropped whatever happened above, so a second failure on the same
            // callback does nothing.
            if (this.adapter != null) {
                this.adapter = null;
            }

        }
    }

    /**
     * End-card source callback. Success cancels the resource timeout and posts code 8, which
     * re-checks readiness on the main thread; failure drops the campaign. Timing reports are
     * written only for downloads that were not already cached.
     */
    private static final class H5SourceCallback implements ResourceDownloader.SourceDownloadListener {
        private CampaignEx campaign;
        private String unitId;
        private InterstitialMvVideoAdapter adapter;
        private long startTime;
        private boolean needReport = true;

        public H5SourceCallback(InterstitialMvVideoAdapter adapter, CampaignEx campaign, String unitId, boolean needReport) {
            this.startTime = System.currentTimeMillis();
            this.unitId = unitId;
            this.adapter = adapter;
            this.campaign = campaign;
            this.needReport = needReport;
        }

        public final void onSuccess(String url) {
            try {
                if (this.adapter.handler != null) {
                    LogUtil.warn("InterstitialMVVideoAdapter", "H5SourceDownloadListener 源码下载成功 cid:" + this.campaign.getId() + "  url:" + url);
                    // The timeout is cancelled before readiness is known, so after an end-card
                    // download the outcome rests on later callbacks or on case 8.
                    this.adapter.handler.removeMessages(5);
                    Message msgNew = Message.obtain();
                    msgNew.what = 8;
                    msgNew.obj = this.campaign;
                    this.adapter.handler.sendMessage(msgNew);
                }

                if (this.needReport) {
                    long abnormalTime = System.currentTimeMillis() - this.startTime;
                    ReportDao reportDao = ReportDao.getInstance(DatabaseHelper.getInstance(SDKController.getInstance().getContext()));
                    ReportData result = new ReportData("2000043", 20, String.valueOf(abnormalTime), url, this.campaign.getId(), this.unitId, "", "2");
                    result.setRequestId(this.campaign.getRequestIdNotice());
                    result.setCampaignId(this.campaign.getId());
                    if (this.campaign.getAdType() == 287) {
                        result.setAdType("3");
                    } else if (this.campaign.getAdType() == 94) {
                        result.setAdType("1");
                    }

                    reportDao.insert(result);
                }
            } catch (Throwable t) {
                LogUtil.error("InterstitialMVVideoAdapter", t.getMessage(), t);
            }

        }

        public final void onFailed(String url, String message) {
            try {
                LogUtil.warn("InterstitialMVVideoAdapter", "H5SourceDownloadListener 源码下载失败 cid:" + this.campaign.getId() + "  url:" + url);
                if (this.campaign != null) {
                    CampaignCache.getInstance().remove(this.campaign);
                }

                if (this.adapter != null) {
                    InterstitialMvVideoAdapter.removeCampaignByUrl(this.adapter, "H5 源码下载失败", url);
                }

                if (this.needReport) {
                    long abnormalTime = System.currentTimeMillis() - this.startTime;
                    ReportDao reportDao = ReportDao.getInstance(DatabaseHelper.getInstance(SDKController.getInstance().getContext()));
                    ReportData result = new ReportData("2000043", 21, String.valueOf(abnormalTime), url, this.campaign.getId(), this.unitId, "url download failed", "2");
                    result.setRequestId(this.campaign.getRequestIdNotice());
                    result.setCampaignId(this.campaign.getId());
                    if (this.campaign.getAdType() == 287) {
                        result.setAdType("3");
                    } else if (this.campaign.getAdType() == 94) {
                        result.setAdType("1");
                    }

                    reportDao.insert(result);
                }
            } catch (Throwable t) {
                LogUtil.error("InterstitialMVVideoAdapter", t.getMessage(), t);
            }

        }
    }

    /**
     * Plain template page callback. Success queues the page for a WebView load through
     * sendTemplateLoadMessage, which uses the source from H5SourceCache when it is present there.
     * Failure removes the campaign through removeCampaignByUrl.
     */
    private static final class TemplateSourceCallback implements ResourceDownloader.SourceDownloadListener {
        private CampaignEx campaign;
        private String unitId;
        private RewardUnitSetting unitSetting;
        private InterstitialMvVideoAdapter adapter;

        public TemplateSourceCallback(InterstitialMvVideoAdapter adapter, CampaignEx campaign, String unitId, RewardUnitSetting unitSetting) {
            this.campaign = campaign;
            this.unitId = unitId;
            this.unitSetting = unitSetting;
            this.adapter = adapter;
        }

        public final void onSuccess(String url) {
            if (this.adapter != null) {
                this.adapter.sendTemplateLoadMessage(this.campaign, url, this.unitId, this.unitSetting);
            }

        }

        public final void onFailed(String url, String message) {
            if (this.adapter != null) {
                InterstitialMvVideoAdapter.removeCampaignByUrl(this.adapter, "TemplateUrl source download failed", url);
            }

        }
    }

    /**
     * WebView listener for one template load. It caches the loaded view, cancels the pending retry
     * and reports readiness; a load error removes the campaign. The client built by RetryLoadTask
     * has no retry task or handler, so it cancels nothing.
     */
    private static final class TemplateWebViewClient extends DefaultWebViewListener {
        private InterstitialMvVideoAdapter adapter;
        private TemplateWebViewCache.WebViewHolder viewHolder;
        private CampaignEx campaign;
        private RetryLoadTask retryTask;
        private Handler handler;
        private boolean jsBridgeConnected;
        private boolean loadDone;

        public TemplateWebViewClient(TemplateWebViewCache.WebViewHolder viewHolder, CampaignEx campaign, InterstitialMvVideoAdapter adapter, RetryLoadTask retryTask, Handler handler) {
            this.viewHolder = viewHolder;
            if (adapter != null) {
                this.adapter = adapter;
            }

            this.campaign = campaign;
            this.retryTask = retryTask;
            this.handler = handler;
        }

        /**
         * Acts only on the first call. It cancels the pending retry, marks the holder loaded and
         * caches it under the campaign's request id notice. If the unit is then ready, it posts
         * code 6 and cancels the resource timeout.
         */
        public final void readyState(int state) {
            if (!this.loadDone) {
                if (this.retryTask != null && this.handler != null) {
                    this.handler.removeCallbacks(this.retryTask);
                }

                if (this.viewHolder != null) {
                    this.viewHolder.markLoaded();
                }

                TemplateWebViewCache.put(this.campaign.getRequestIdNotice(), this.viewHolder);

                try {
                    LogUtil.warn("WindVaneWebView", "TempalteWindVaneWebviewClient tempalte load SUCCESS");
                    if (this.adapter != null) {
                        synchronized (this.adapter) {
                            LogUtil.warn("WindVaneWebView", "adapter 341");
                            if (this.adapter != null && this.adapter.isReady()) {
                                LogUtil.warn("WindVaneWebView", "TempalteWindVaneWebviewClient tempalte load  callback success");
                                if (this.adapter.handler != null) {
                                    Message msg = Message.obtain();
                                    msg.what = 6;
                                    msg.obj = this.campaign;
                                    this.adapter.handler.sendMessage(msg);
                                    this.adapter.handler.removeMessages(5);
                                    this.adapter = null;
                                }
                            }
                        }
                    } else {
                        LogUtil.warn("WindVaneWebView", "TempalteWindVaneWebviewClient tempalte load SUCCESS  mRewardMVVideoAdapter is null");
                    }
                } catch (Throwable t) {
                    LogUtil.error("WindVaneWebView", t.getMessage(), t);
                }

                this.loadDone = true;
            }

        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bridge-connected event is fired once per client, even if the page finishes
            // loading more than once.
            if (!this.jsBridgeConnected) {
                WindVaneCaller.getInstance();
                WindVaneCaller.fireEvent(view, "onJSBridgeConnected", "");
                this.jsBridgeConnected = true;
            }

        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            try {
                LogUtil.warn("WindVaneWebView", "TempalteWindVaneWebviewClient tempalte load failed");
                if (this.adapter != null) {
                    synchronized (this.adapter) {
                        LogUtil.warn("WindVaneWebView", "TempalteWindVaneWebviewClient tempalte load callback failed");
                        InterstitialMvVideoAdapter.removeCampaignByUrl(this.adapter, description, failingUrl);
                        this.adapter = null;
                    }
                }
            } catch (Throwable t) {
                LogUtil.error("WindVaneWebView", t.getMessage(), t);
            }

        }
    }

    /**
     * Fallback posted by loadTemplateView for five seconds. It repeats the load in a new WebView
     * with the same payload. Its client has no retry task, so each template gets at most one
     * retry, and a retry that never becomes ready is not retried again.
     */
    private static final class RetryLoadTask implements Runnable {
        private String url;
        private String requestId;
        private CampaignEx campaign;
        private RewardUnitSetting unitSetting;
        private int videoMode;
        private int loadType;
        private InterstitialMvVideoAdapter adapter;

        public RetryLoadTask(CampaignEx campaign, String url, String requestId, RewardUnitSetting unitSetting, int videoMode, int loadType, InterstitialMvVideoAdapter adapter) {
            this.campaign = campaign;
            this.url = url;
            this.requestId = requestId;
            this.unitSetting = unitSetting;
            this.videoMode = videoMode;
            this.loadType = loadType;
            this.adapter = adapter;
        }

        @Override
        public final void run() {
            try {
                LogUtil.debug("InterstitialMVVideoAdapter", "retry load template url = " + this.url);
                TemplateWebViewCache.WebViewHolder holder = new TemplateWebViewCache.WebViewHolder();
                WindVaneWebView webView = new WindVaneWebView(SDKController.getInstance().getContext());
                holder.setWebView(webView);
                TemplateJsObject js = new TemplateJsObject(null, this.campaign);
                js.setVideoMode(this.videoMode);
                js.setUnitId(this.requestId);
                js.setUnitSetting(this.unitSetting);
                TemplateWebViewClient webViewClient = new TemplateWebViewClient(holder, this.campaign, this.adapter, null, null);
                webView.setWebViewListener(webViewClient);
                webView.setObject(js);
                switch (this.loadType) {
                    case 9:
                        webView.loadDataWithBaseURL(this.campaign.getRewardTemplateMode().getTemplateUrl(), this.url, "text/html", "utf-8", null);
                        // The return here and the break below both end the method; the source-text
                        // case only differs in loading with the template URL as base.
                        return;
                    case 16:
                        webView.loadUrl(this.url);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }

        }
    }
}
