/*
 * Shows a full-screen rewarded or interstitial video ad on top of VideoWebViewActivity. checkEnv
 * reads the unit id, user id, mute state, flags and reward JSON from the launching Intent. It then
 * looks up unit settings and the cached download task, and wraps the caller's RewardListener; it
 * returns false when anything required is absent. loadVideoData attaches a preloaded template
 * WebView and wires the JS bridge, and loadModuleDatas configures the native video and container
 * views, the video cache proxy and an OM SDK ad session. When the template path fails, defaultLoad
 * switches to native listeners. Inner listeners turn numeric notify codes into reward callbacks
 * and flags, which releaseResources and reportCampaign use from finish or onDestroy, guarded so
 * that running both does not repeat them.
 */
package com.mintegral.msdk.reward.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.iab.omid.library.mintegral.adsession.AdEvents;
import com.iab.omid.library.mintegral.adsession.AdSession;
import com.iab.omid.library.mintegral.adsession.video.Position;
import com.iab.omid.library.mintegral.adsession.video.VastProperties;
import com.iab.omid.library.mintegral.adsession.video.VideoEvents;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.report.CampaignReport;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.controller.VideoCacheController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.ReportData;
import com.mintegral.msdk.base.utils.CommonUtil;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.NetworkUtil;
import com.mintegral.msdk.base.utils.ResourceUtil;
import com.mintegral.msdk.base.utils.StringUtil;
import com.mintegral.msdk.click.ClickController;
import com.mintegral.msdk.mtgjscommon.mraid.MraidCallback;
import com.mintegral.msdk.mtgjscommon.mraid.MraidController;
import com.mintegral.msdk.mtgjscommon.mraid.MraidReportStore;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.omsdk.OmsdkHelper;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.reward.callback.RewardListener;
import com.mintegral.msdk.reward.controller.RewardVideoController;
import com.mintegral.msdk.reward.report.RewardReport;
import com.mintegral.msdk.reward.wrapper.RewardErrorListener;
import com.mintegral.msdk.reward.wrapper.RewardListenerWrapper;
import com.mintegral.msdk.video.js.activity.VideoWebViewActivity;
import com.mintegral.msdk.video.js.bridge.DefaultJSCommon;
import com.mintegral.msdk.video.js.bridge.JSTemplateBridge;
import com.mintegral.msdk.video.js.factory.RewardJSFactory;
import com.mintegral.msdk.video.module.MintegralContainerView;
import com.mintegral.msdk.video.module.MintegralVideoView;
import com.mintegral.msdk.video.module.listener.impl.ActivityNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.DefaultContainerNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.DefaultNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.DefaultVideoNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.JSContainerNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.JSVideoNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.PlayableNotifyListener;
import com.mintegral.msdk.video.module.report.VideoReporter;
import com.mintegral.msdk.videocache.VideoCacheListener;
import com.mintegral.msdk.videocache.VideoCacheProxy;
import com.mintegral.msdk.videocommon.TemplateWebViewCache;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videocommon.download.VideoDownloadManager;
import com.mintegral.msdk.videocommon.entity.RewardInfo;
import com.mintegral.msdk.videocommon.setting.AppSetting;
import com.mintegral.msdk.videocommon.setting.SettingManager;
import com.mintegral.msdk.videocommon.setting.UnitSetting;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MTGRewardVideoActivity extends VideoWebViewActivity
        implements VideoCacheListener,
        MraidCallback {
    /**
     * Intent extra keys read by checkEnv; the code that starts this activity must put its values
     * under exactly these names.
     */
    public static final String INTENT_UNITID = "unitId";
    public static final String INTENT_USERID = "userId";
    public static final String INTENT_REWARD = "reward";
    public static final String INTENT_MUTE = "mute";
    public static final String INTENT_ISIV = "isIV";
    public static final String INTENT_ISBID = "isBid";

    private String rewardUnitId; // 代码位id
    private String userId; // 用户id
    /**
     * Default 2 is kept when the Intent has no INTENT_MUTE extra; loadModuleDatas replaces it with
     * the H5 mute state whenever that is nonzero.
     */
    private int muteState = 2;//声音设置
    /**
     * Set only in checkEnv from the download task; checkEnv returns false when it is null, and the
     * loading and click methods read it after that check.
     */
    CampaignEx campaign; // 广告信息
    private UnitSetting unitSetting; // 视频广告设置
    private CampaignDownloadTask downloadTask; // 下载任务
    /**
     * Parsed from the INTENT_REWARD JSON; passed to every notify listener and to onAdClose so the
     * wrapper can report what reward applies.
     */
    private RewardInfo rewardInfo; // 是否下发奖励及奖励信息
    private RewardListener rewardHandler;
    /**
     * Becomes true on player code 17 or playable code 103; releaseResources passes it to onAdClose
     * and uses it to decide whether sendRewardInfo posts to the server.
     */
    private boolean rewardGranted = false; // true: rewardInfo有效 false：rewardInfo无效
    /**
     * Saved into the instance-state Bundle and restored in onCreate, so an activity recreated
     * after its resources were released does not release them a second time.
     */
    private boolean hasReleased = false; // 是否释放过资源
    private boolean paused = false; // 页面是否被覆盖

    /**
     * Set only by reportCampaign once a campaign exists, so finish and onDestroy send the MRAID
     * report at most once.
     */
    private boolean reported; // 是否上报过 onStop/onDestory

    /**
     * Taken from getIsShowingTransparent in checkEnv; it picks the layout and theme, makes the
     * WebView transparent, changes back handling and lets onResume finish the activity after a
     * redirect.
     */
    private boolean showingTransparent = false;

    // 重定向是否结束
    private boolean redirectionFinished = false;
    /**
     * True from player code 10 until code 2, 11, 12 or 121; onBackPressed routes back to the video
     * view only while it is true.
     */
    boolean videoPlaying = false;
    /**
     * May be null when the layout lacks the progress view, in which case initViews returns false.
     */
    View progressBar;

    /**
     * Set true on any notification from RewardEndcardListener and never reset, so back falls to
     * the end card once the other flags are false.
     */
    private boolean endcardShowing = false;//endcard正在展示
    /**
     * Set on playable code 100; back goes to the playable view while no video is playing.
     */
    private boolean playableShowing = false;

    private MraidController mraidController;
    private AdSession adSession = null;
    /**
     * Created in loadModuleDatas only when an ad session exists; RewardPlayerListener calls
     * skipped on it for code 2.
     */
    VideoEvents videoEvents = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores hasReleased so onDestroy and finish skip releaseResources if it already ran
        // before the activity was recreated.
        if (savedInstanceState != null) {
            try {
                this.hasReleased = savedInstanceState.getBoolean("hasRelease");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Animation resource ids are looked up by name at runtime; the transition is overridden
        // only when both ids are above 1, otherwise the default window animation stays.
        int enter_anim = ResourceUtil.getResourceId(this.getApplicationContext(), "mintegral_reward_activity_open", "anim");
        int exit_anim = ResourceUtil.getResourceId(this.getApplicationContext(), "mintegral_reward_activity_stay", "anim");
        if (enter_anim > 1 && exit_anim > 1) {
            overridePendingTransition(enter_anim, exit_anim);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the flag is stored together with the framework's state and can
        // be read back in onCreate.
        outState.putBoolean("hasRelease", this.hasReleased);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the page as covered so onResume knows to resume; code 2 is the operation sent to
        // the JS video module on pause, and onResume sends 1.
        paused = true;
        try {
            getJSVideoModule().videoOperate(2);
        } catch (Throwable e) {
            LogUtil.error("AbstractJSActivity", e.getMessage(), e);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        try {
            // Playback resumes only after a real pause and only when no alert dialog is on screen,
            // so the video stays stopped under an open alert.
            if (paused && !isShowingAlertView()) {
                getJSVideoModule().videoOperate(1);
            }


            // Full-screen mode is applied again on every resume, not only once at creation.
            CommonUtil.setFullScreen(this.getWindow().getDecorView());

            // In transparent mode, returning after a redirect has finished or failed closes the ad
            // rather than showing an empty transparent page.
            if (showingTransparent) {
                if (redirectionFinished) {
                    finish();
                }
            }
        } catch (Throwable e) {
            LogUtil.error("AbstractJSActivity", e.getMessage(), e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseResources sets hasReleased itself, so after finish has already run it, this check
        // skips it here.
        if (!hasReleased) {
            releaseResources();
        }

        if (!reported) {
            reportCampaign();
        }

        // Undoes the register call made in loadVideoData for MRAID or OM campaigns.
        if (mraidController != null) {
            mraidController.unregister();
        }

        if (adSession != null) {
            adSession.removeAllFriendlyObstructions();
            // The session is finished and then nulled, so a later pass through onDestroy cannot
            // finish it twice.
            adSession.finish();
            adSession = null;
        }
    }

    @Override
    public void finish() {
        // Release and reporting also run here, so the listener receives onAdClose as soon as the
        // activity finishes instead of waiting for onDestroy.
        super.finish();
        if (!hasReleased) {
            releaseResources();
        }

        if (!reported) {
            reportCampaign();
        }
    }

    private void reportCampaign() {

        // Sends the MRAID events stored for this campaign id and removes them from
        // MraidReportStore so they are not sent again; with a null campaign nothing is sent and
        // reported stays false.
        CampaignReport campaignReport = new CampaignReport(getApplicationContext());
        if (campaign != null) {
            campaignReport.reportMraid(campaign.getRequestIdNotice(),
                    campaign.getId(), unitId, MraidReportStore.get(campaign.getId()), campaign.isBidCampaign());
            MraidReportStore.remove(campaign.getId());

            reported = true;
        }
    }

    /**
     * Reads launch data and returns false when the unit id is empty or when the download task, its
     * campaign or the parsed reward info is missing. On success it wraps the listener, registers
     * the error listener, sets orientation and the transparency flag; the fields set here are what
     * the later loading methods read.
     */
    public boolean checkEnv(Intent intent) {
        //解析CampaignEx、unitId、reward数据
        this.rewardUnitId = intent.getStringExtra(INTENT_UNITID);
        // Copies the id into the inherited unitId, which reportCampaign and open use for their
        // reports.
        super.unitId = rewardUnitId;
        this.userId = intent.getStringExtra(INTENT_USERID);
        this.muteState = intent.getIntExtra(INTENT_MUTE, 2);
        this.mIsIV = intent.getBooleanExtra(INTENT_ISIV, false);
        this.isBidCampaign = intent.getBooleanExtra(INTENT_ISBID, false);
        String rewardInfoStr = intent.getStringExtra(INTENT_REWARD);

        //或者视频配置信息
        if (TextUtils.isEmpty(rewardUnitId)) {
            return false;
        }
        this.unitSetting = SettingManager.getInstance().getUnitSetting(
                SdkController.getInstance().getAppId(), rewardUnitId);

        // When no stored setting exists for this app and unit, a default unit setting built for
        // the IV or non-IV case is used instead.
        if (this.unitSetting == null) {
            this.unitSetting = SettingManager.getInstance().getDefaultUnitSetting(
                    SdkController.getInstance().getAppId(), rewardUnitId, mIsIV);
        }

        // The pair 287 or 94 selects by mIsIV; the same pair keys TemplateWebViewCache in
        // findWindVaneWebView and releaseResources.
        downloadTask = VideoDownloadManager.getInstance().getDownloadTask(
                mIsIV ? 287
                        : 94, rewardUnitId, isBidCampaign);
        if (downloadTask != null) {
            campaign = downloadTask.getCampaign();
            // Marking the task in use and not removable keeps the manager from discarding the
            // cached video while this activity plays it.
            downloadTask.setInUse(true);
            downloadTask.setRemovable(false);
        }

        rewardInfo = RewardInfo.parse(rewardInfoStr);
        // The caller's listener is looked up by unit id and may be null; it becomes the delegate
        // of the wrapper built below.
        rewardHandler = RewardVideoController.listenerMap.get(rewardUnitId);
        if (downloadTask == null || campaign == null || rewardInfo == null) {
            return false;
        }
        //监听各种陪你批的回调方法
        this.rewardHandler = new RewardListenerWrapper(
                this, mIsIV, unitSetting, campaign, rewardHandler, rewardUnitId);
        registerErrorListener(new RewardErrorListener(rewardHandler));

        //调整横竖屏
        setOrientation(unitSetting);

        // getLayoutID, findWindVaneWebView, loadModuleDatas and onBackPressed all read the flag
        // that this call sets.
        setShowingTransparent();
        return true;
    }


    private void setOrientation(
            UnitSetting unitSetting) {
        // An H5 orientation of 1 returns at once and leaves the orientation untouched. Otherwise
        // the campaign template's orientation is tried first, and the unit setting is used only
        // when the template gave neither 1 nor 2; for example, a template orientation of 0 returns
        // false and the unit setting's value is applied.
        if (getH5Orientation() == 1) {
            return;
        }
        boolean flag = false;

        if (campaign != null) {
            CampaignEx.RewardTemplateMode rvmodel = campaign.getRewardTemplateMode();
            if (rvmodel != null) {
                flag = setOrientation(rvmodel.getOrientation());
            }
        }
        if (!flag && unitSetting != null) {
            setOrientation(this.unitSetting.getOrientation());
        }

    }

    public void setShowingTransparent() {
        showingTransparent = getIsShowingTransparent();
        // The reward theme is set only for the opaque layout; transparent mode keeps the current
        // theme so the page behind stays visible.
        if (!showingTransparent) {
            int themeId = ResourceUtil
                    .getResourceId(this.getApplicationContext(), "mintegral_reward_theme", "style");
            if (themeId > 1) {
                setTheme(themeId);
            }
        }
    }

    @Override
    protected void loadVideoData() {

        // Wires the JS bridge to the WebView, video view, container view and campaign before any
        // values are passed to getJSCommon.
        registerJsFactory(
                new RewardJSFactory(this, this.windVaneWebView,
                        mintegralVideoView, mintegralContainerView, getCampaignEx()));

        WindVaneWebView webView = this.windVaneWebView;
        // Flags the download manager as showing an ad for as long as this screen is set up.
        VideoDownloadManager.getInstance().setShowing(true);
        getJSCommon().setMuteState(muteState);
        getJSCommon().setUnitId(rewardUnitId);
        getJSCommon().setUnitSetting(unitSetting);
        getJSCommon().setListener(new RewardJsListener());
        // An MRAID controller is created only for MRAID or active-OM campaigns; onDestroy
        // unregisters it.
        if (campaign != null && (campaign.isMraid() || campaign.isActiveOm())) {
            mraidController = new MraidController(this);
            mraidController.init();
            mraidController.register();
            mraidController.setListener(new MraidController.Listener() {
                @Override
                public void onStateChanged() {
                }
            });
        }
        if (webView != null) {
            ViewGroup rootView = findViewById(ResourceUtil.getResourceId(getApplicationContext(), "mintegral_video_templete_webview_parent", "id"));
            webView.setApiManagerContext(this);

            // 已经有父布局
            if (webView.getParent() != null) {
                defaultLoad(0, "preload template webview is null or load error");
                return;
            } else {
                // 优先发送readyStatus告知可以出现
                if (webView.getObject() instanceof JSTemplateBridge) {
                    int readyStatus = ((JSTemplateBridge) webView.getObject()).getReadyStatus();
                    getJSContainerModule().readyStatus(readyStatus);
                    super.loadVideoData();
                    ((DefaultJSCommon) getJSCommon()).readyNotifier.notifyReady();
                }

            }

            // Layout params of -1 by -1 are MATCH_PARENT in both directions, so the template fills
            // its parent view.
            rootView.addView(webView, new ViewGroup.LayoutParams(-1, -1));
        } else {
            defaultLoad(0, "preload template webview is null or load error");
        }
    }


    public void loadModuleDatas() {

        // A nonzero H5 value overrides the stored one; for example, a unit close type of 1 with an
        // H5 close type of 0 stays 1, and an H5 close type of 2 makes it 2.
        int h5MuteState = getH5MuteState();
        if (h5MuteState != 0) {
            this.muteState = h5MuteState;
        }

        int closeType = unitSetting.getCloseType();
        int h5CloseType = getH5CloseType();
        if (h5CloseType != 0) {
            closeType = h5CloseType;
        }
        if (campaign != null) {
            // Creates the OM SDK session from the campaign's OMID data; it stays null when the
            // helper returns none, which skips all OM steps below.
            this.adSession = OmsdkHelper.createAdSession(this, false, campaign.getOmid(),
                    campaign.getRequestIdNotice(), campaign.getId(), rewardUnitId);
        }


        mintegralVideoView.setSoundState(this.muteState);
        mintegralVideoView.setCampaign(campaign);
        String playUrl = "";
        String cachePath = getPlayUrl();
        // A path ending in .dltmp is played through VideoCacheProxy, which gives a proxy URL for
        // the encoded video URL; any other path, whether a local file or the remote URL, is played
        // directly.
        if (cachePath.endsWith(".dltmp")) {
            try {
                //读取本地缓存
                VideoCacheProxy videoProxy = VideoCacheController.getInstance().getCacheProxy(this, cachePath);
                playUrl = videoProxy.getPlayUrl(campaign.getVideoUrlEncode());
                //在缓存视频进度的监听中，如果下载完成，通知下载任务
                videoProxy.registerListener(new VideoCacheListener() {

                    @Override
                    public void onCacheAvailable(File file, String url,
                                                 int percentsAvailable) {
                        LogUtil.debug("============","reward------"+percentsAvailable);
                        // At 100 percent the task is given the cached file's MD5 and whether the
                        // campaign has no MD5 of its own to compare against.
                        if (percentsAvailable == 100) {
                            try {
                                downloadTask.onCacheComplete(CommonUtil.getFileMd5(file),TextUtils.isEmpty(MTGRewardVideoActivity.this.campaign.getVideoMD5Value()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCacheError(Throwable e) {
                        downloadTask.onCacheError(e.getMessage());
                    }

                }, campaign.getVideoUrlEncode());
                LogUtil.debug("VideoCache", "上面" + playUrl + "playUrl-->" + campaign.getVideoUrlEncode() + "title" + campaign.getAppName() + " id-->" + campaign.getId());
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.debug("VideoCache", "下面" + playUrl);
            playUrl = getPlayUrl();
            LogUtil.debug("VideoCache", "下面" + playUrl);
        }
        mintegralVideoView.setPlayURL(playUrl);
        mintegralVideoView.setVideoSkipTime(unitSetting.getSkipTime());
        mintegralVideoView.setCloseAlert(unitSetting.getCloseAlert());
        mintegralVideoView.setBufferTimeout(getBufferTimeout());
        // JSVideoNotifyListener sends player events to the JS factory and also to
        // RewardPlayerListener, which updates the reward flags.
        mintegralVideoView.setNotifyListener(
                new JSVideoNotifyListener(
                        jsFactory, campaign,
                        rewardInfo, downloadTask, rewardUnitId, closeType, unitSetting.getSkipTime(),
                        new RewardPlayerListener(),
                        unitSetting.getPlayerSetting()));

        mintegralVideoView.setShowingTransparent(showingTransparent);
        mintegralVideoView.setAdSession(adSession);

        mintegralContainerView.setCampaign(campaign);
        mintegralContainerView.setUnitID(rewardUnitId);
        mintegralContainerView.setCloseDelayTime(unitSetting.getCloseDelayTime());
        mintegralContainerView.setPlayCloseBtnTm(unitSetting.getPlayCloseButtonTime());
        mintegralContainerView.setVideoInteractiveType(unitSetting.getVideoInteractiveType());
        mintegralContainerView.setEndscreenType(unitSetting.getEndscreenType());
        mintegralContainerView.setVideoSkipTime(unitSetting.getSkipTime());
        mintegralContainerView.setShowingTransparent(showingTransparent);
        // A value of 2 shows the playable view directly with PlayableNotifyListener and does not
        // preload the video view; any other value preloads both views under JS control.
        if (campaign.getPlayable_ads_without_video() == 2) {
            mintegralContainerView.setNotifyListener(
                    new PlayableNotifyListener(
                            campaign, downloadTask,
                            rewardInfo, rewardUnitId,
                            new RewardModuleListener()));
            mintegralContainerView.preLoadData();
            mintegralContainerView.showPlayableView();
        } else {
            mintegralContainerView.setNotifyListener(
                    new JSContainerNotifyListener(
                            jsFactory, campaign,
                            rewardInfo, downloadTask, rewardUnitId,
                            new RewardEndcardListener(this, campaign)));
            mintegralContainerView.preLoadData();
            mintegralVideoView.preLoadData();
        }


        if (showingTransparent) {
            mintegralContainerView.setMintegralClickMiniCardViewTransparent();
        }
        // The container, progress bar and WebView are registered as friendly obstructions so OM
        // SDK does not count them as covering the ad. The event objects are created before start,
        // as OM SDK requires, and loaded and impressionOccurred are sent after it.
        if (adSession != null) {
            adSession.addFriendlyObstruction(mintegralContainerView);
            if (progressBar != null) {
                adSession.addFriendlyObstruction(progressBar);
            }
            if (windVaneWebView != null) {
                adSession.addFriendlyObstruction(windVaneWebView);
            }
            AdEvents adEvents = AdEvents.createAdEvents(adSession);
            videoEvents = VideoEvents.createVideoEvents(adSession);
            adSession.start();
            VastProperties vastProperties = VastProperties
                    .createVastPropertiesForNonSkippableVideo(true, Position.STANDALONE);
            videoEvents.loaded(vastProperties);
            mintegralVideoView.setVideoEvents(videoEvents);
            try {
                if (adEvents != null)
                    adEvents.impressionOccurred();
            } catch (Exception e) {
                LogUtil.info("omsdk", e.getMessage());
            }
        }
    }

    /**
     * Posted with a 250 ms delay by receiveSuccess and by playable code 100; releaseResources
     * removes it so it cannot run after the ad closes.
     */
    private Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void receiveSuccess() {
        super.receiveSuccess();
        LogUtil.info("AbstractJSActivity", "receiveSuccess ,start hybrid");
        // Cancels the bridge connection timeout once the template answers, so that timeout cannot
        // trigger the fallback afterwards.
        mHandler.removeCallbacks(jsbridgeConnectTimeout);
        mHandler.postDelayed(hideProgressRunnable, 250);
    }

    /**
     * Native fallback used when the template fails. If the base load succeeded, it either shows
     * the playable view or loads module data and swaps in Default listeners that drive the views
     * directly. If the base load failed, it reports the error and finishes.
     */
    @Override
    public void defaultLoad(int orientation, String desc) {
        super.defaultLoad(orientation, desc);
        LogUtil.info("AbstractJSActivity", "hybrid load error ,start defaultLoad,desc:" + desc);
        if (isLoadSuccess()) {
            if (campaign.getPlayable_ads_without_video() == 2) {
                mintegralContainerView.setCampaign(campaign);
                mintegralContainerView.setUnitID(rewardUnitId);
                mintegralContainerView.setCloseDelayTime(unitSetting.getCloseDelayTime());
                mintegralContainerView.setPlayCloseBtnTm(unitSetting.getPlayCloseButtonTime());
                mintegralContainerView.setNotifyListener(
                        new PlayableNotifyListener(
                                campaign, downloadTask,
                                rewardInfo, rewardUnitId,
                                new RewardModuleListener()));
                mintegralContainerView.preLoadData();
                mintegralContainerView.showPlayableView();
            } else {

                // The failure is reported before native loading starts, using the same code and
                // text that reached defaultLoad.
                reportLoadError(orientation, desc);
                progressBar.setVisibility(View.GONE);

                // loadModuleDatas installs JS-based listeners; the lines after it replace them
                // with default listeners because no template is driving the views.
                loadModuleDatas();

                int closeType = unitSetting.getCloseType();
                int h5CloseType = getH5CloseType();
                if (h5CloseType != 0) {
                    closeType = h5CloseType;
                }
                mintegralVideoView
                        .setNotifyListener(new DefaultVideoNotifyListener(
                                mintegralVideoView, mintegralContainerView, campaign, rewardInfo,
                                downloadTask, rewardUnitId, closeType, unitSetting.getSkipTime(),
                                new RewardPlayerListener(),
                                unitSetting.getPlayerSetting()));
                mintegralVideoView.defaultShow();

                mintegralContainerView
                        .setNotifyListener(new DefaultContainerNotifyListener(
                                mintegralVideoView,
                                mintegralContainerView,
                                campaign,
                                rewardInfo,
                                downloadTask,
                                rewardUnitId,
                                new RewardEndcardListener(this, campaign)));
                mintegralContainerView.defaultShow();
            }

        } else {
            reportLoadError(orientation, desc);
            finish();
        }

    }

    @Override
    public VideoWebViewActivity.H5Templete getH5Templete() {
        // No H5 template object is supplied by this activity.
        return null;
    }

    @Override
    public int getLayoutID() {
        // The transparent layout is chosen when showingTransparent was set in checkEnv.
        if (showingTransparent) {
            return findLayout("mintegral_reward_activity_video_templete_transparent");
        }
        return findLayout("mintegral_reward_activity_video_templete");
    }

    @Override
    public WindVaneWebView findWindVaneWebView() {
        // Returns a preloaded template WebView for this campaign, or null when it is missing, not
        // ready or the lookup throws; loadVideoData then takes the defaultLoad path. A WebView
        // that is found is marked used and made transparent in transparent mode.
        try {
            TemplateWebViewCache.Entry defaultTask = null;
            if (mIsIV) {
                defaultTask = TemplateWebViewCache.get(287, campaign);
            } else {
                defaultTask = TemplateWebViewCache.get(94, campaign);
            }

            if (defaultTask == null || !defaultTask.isReady()) {
                return null;
            }

            if (mIsIV) { // 置为激励视频使用状态
                TemplateWebViewCache.markUsed(287, campaign);
            } else {
                TemplateWebViewCache.markUsed(94, campaign);
            }

            WindVaneWebView windVaneWebView = defaultTask.getWebView();
            if (showingTransparent) {
                windVaneWebView.setWebViewTransparent();
            }
            return windVaneWebView;
        } catch (Exception e) {
            if (MIntegralConstans.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public MintegralVideoView findMintegralVideoView() {
        // Both views are found by resource name at runtime, so the layouts chosen in getLayoutID
        // must contain these ids.
        return findViewById(findID("mintegral_video_templete_videoview"));
    }


    @Override
    public MintegralContainerView findMintegralContainerView() {
        return findViewById(findID("mintegral_video_templete_container"));
    }

    @Override
    public boolean initViews() {

        // 视频加载中的进度提示,可能不存在
        progressBar = findViewById(findID("mintegral_video_templete_progressbar"));

        // Reports success only when the optional progress view is present in the layout.
        return progressBar != null;

    }

    /**
     * Also read by RewardJSFactory in loadVideoData.
     */
    public CampaignEx getCampaignEx() {
        return this.campaign;
    }

    private void sendRewardInfo() {
        // The reward is sent to the server only when it was granted and the wrapper has not
        // already handled it; releaseResources calls this for non-IV ads only.
        if (rewardGranted) {//发奖
            if (rewardHandler != null && rewardHandler.isRewardHandled()) {
                return;
            }
            LogUtil
                    .info(
                            "AbstractJSActivity",
                            "sendToServerRewardInfo");
            VideoReporter
                    .sendRewardToServer(
                            campaign, rewardInfo, rewardUnitId, userId);
        }
    }

    public boolean canBackPress() {
        // Allows back when there is no container view; otherwise the container decides.
        return mintegralContainerView == null || mintegralContainerView.canBackPress();
    }

    @Override
    public void onBackPressed() {
        // Back never reaches super, so it only goes to the view chosen here. Transparent mode
        // closes the video first; then the order is video (or its mini card), playable, end card.
        // When no flag matches, back does nothing.
        if (showingTransparent && mintegralVideoView != null) {
            mintegralVideoView.notifyVideoClose();
            return;
        }
        //判断当前界面
        if (videoPlaying && mintegralVideoView != null) {
            if (mintegralVideoView.isMiniCardShowing()) {
                if (mintegralContainerView != null) {
                    mintegralContainerView.onMiniEndcardBackPress();
                }
            } else {
                mintegralVideoView.onBackPress();
            }
        } else if (playableShowing && mintegralContainerView != null) {
            mintegralContainerView.onPlayableBackPress();
        } else if (endcardShowing && mintegralContainerView != null) {
            mintegralContainerView.onEndcardBackPress();
        }
    }


    private void releaseResources() {
        try {
            // The flag is set before any callback runs, so a second call from finish or onDestroy
            // finds it already true.
            this.hasReleased = true;
            if (rewardHandler != null) {
                // The listener learns whether the reward was granted when the ad closes.
                rewardHandler.onAdClose(rewardGranted, rewardInfo);
            }

            mHandler.removeCallbacks(hideProgressRunnable);

            // Resets the controller's show state for this IV or bid combination.
            RewardVideoController.resetShowState(mIsIV, isBidCampaign);

            if (!mIsIV) {
                sendRewardInfo();
            }

            // Marks the 287 or 94 template entry for this campaign as used again on close.
            if (mIsIV) {
                TemplateWebViewCache.markUsed(287, campaign);
            } else {
                TemplateWebViewCache.markUsed(94, campaign);
            }
            if (mintegralContainerView != null) {
                mintegralContainerView.release();
            }
        } catch (Throwable e) {
            LogUtil.error("AbstractJSActivity", e.getMessage(), e);
        }
    }

    private void reportLoadError(int orientation, String desc) {
        // Builds a load-error report keyed 2000037 whose description joins the code and text. For
        // example, the WebView fallback call gives "code=0,desc=preload template webview is null
        // or load error", and onError(3, "x") gives "code=3,desc=x". Template and campaign id
        // default to empty strings; the request id is set only when non-empty.
        try {
            ReportData reportData = new ReportData();
            reportData.setKey("2000037");
            reportData.setDesc("code=" + orientation + ",desc=" + desc);
            String templateStr = "";
            if (campaign != null && campaign.getRewardTemplateMode() != null) {
                templateStr = campaign.getRewardTemplateMode().getTemplate();
            }
            reportData.setTemplate(templateStr);
            reportData.setUnitId(rewardUnitId);
            String ids = "";
            if (campaign != null) {
                ids = campaign.getId();
            }
            reportData.setCampaignId(ids);
            if (campaign != null && !TextUtils.isEmpty(campaign.getRequestIdNotice())) {
                reportData.setRequestId(campaign.getRequestIdNotice());
            }
            int networkType = NetworkUtil.getNetworkType(getApplicationContext());
            reportData.setNetworkType(networkType);
            reportData
                    .setNetworkTypeName(NetworkUtil.getNetworkTypeName(getApplicationContext(), networkType));
            VideoReporter
                    .report(
                            ReportData.toReportString(reportData), rewardUnitId);
        } catch (Throwable e) {
            LogUtil.error("AbstractJSActivity", e.getMessage(), e);
        }
    }

    /**
     * 获取播放地址
     */
    private String getPlayUrl() {
        // Starts from the remote encoded URL and switches to the download task's file path only
        // when the task state is 5 or 6 and the file exists; any exception keeps the remote URL.
        String tempPlayUrl = campaign.getVideoUrlEncode();
        try {
            LogUtil.debug("VideoCache", "zhuangtai-->" + downloadTask.getState() + downloadTask.getCampaign().getId() + "name-->" + downloadTask.getCampaign().getAppName());
            if (downloadTask.getState() == 5 || downloadTask.getState() == 6) {
                String path = downloadTask.getFilePath();
                if (!StringUtil.isEmpty(path)) {
                    if (new File(path).exists()) {
                        tempPlayUrl = path;
                    }
                }
                LogUtil.debug("VideoCache", "path:" + tempPlayUrl + downloadTask.getCampaign().getId() + "name-->" + downloadTask.getCampaign().getAppName());

            }
        } catch (Throwable e) {
            LogUtil.error("AbstractJSActivity", e.getMessage(), e);
        }
        return tempPlayUrl;
    }


    private boolean setOrientation(int orientation) {

        // Returns true only when 1 or 2 was applied, so the caller falls back to the unit
        // setting's orientation for any other value.
        boolean flag = false;
        try {
            switch (orientation) {
                //横屏
                case 2:
                    setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    flag = true;
                    break;
                //竖屏
                case 1:
                    setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    flag = true;
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            LogUtil.error("AbstractJSActivity", e.getMessage(), e);
        }
        return flag;
    }

    private int getBufferTimeout() {
        // Defaults to 5 and takes the app setting's buffer timeout, cast to int. When no app
        // setting exists, defaults are loaded but this call still returns 5.
        int buffer_timeout = 5;
        try {
            AppSetting unitSetting = SettingManager.getInstance()
                    .getAppSetting();
            if (unitSetting == null) {
                SettingManager.getInstance().loadDefaultAppSetting();
            }
            if (unitSetting != null) {
                buffer_timeout = (int) unitSetting.getBufferTimeout();
            }
            LogUtil.warn("AbstractJSActivity", "MintegralBaseView buffetTimeout:" + buffer_timeout);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return buffer_timeout;
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        LogUtil.debug("VideoCache", "变下边播开始下载了" + percentsAvailable);
    }

    @Override
    public void onCacheError(Throwable e) {

    }

    @Override
    public void open(String url) {
        // MRAID open: a non-empty url temporarily replaces the campaign's click URL so
        // ClickController follows it, and the click URL is reported. The original URL is then put
        // back so later clicks use it, and onAdClick is sent with false.
        try {
            String clickUrl = campaign.getClickURL();
            if (!TextUtils.isEmpty(url)) {
                campaign.setClickURL(url);
                CampaignEx mraidCampaign = getMraidCampaign();
                if (mraidCampaign != null) {
                    new CampaignReport(getApplicationContext())
                            .reportClickUrl(mraidCampaign.getRequestIdNotice(), mraidCampaign.getId(), unitId, url,
                            campaign.isBidCampaign());
                }
            }
            new ClickController(getApplicationContext(), unitId).click(campaign);
            campaign.setClickURL(clickUrl);
            if (rewardHandler != null) {
                rewardHandler.onAdClick(false, rewardUnitId);
            }
        } catch (Exception e) {
            LogUtil.debug("AbstractJSActivity", e.getMessage());
        }
    }

    @Override
    public void close() {
        try {
            if (mintegralContainerView != null
                    && mintegralContainerView.getH5EndCardView() != null) {
                mintegralContainerView.getH5EndCardView().onCloseViewClick();
            }

        } catch (Exception e) {
            LogUtil.debug("AbstractJSActivity", e.getMessage());
        }
    }

    @Override
    public void unload() {
        close();
    }

    @Override
    public CampaignEx getMraidCampaign() {
        return campaign;
    }

    @Override
    public void useCustomClose(boolean useCustom) {
        // When the creative draws its own close control, the native close is hidden with
        // INVISIBLE, which keeps its layout space.
        try {
            if (mintegralContainerView != null
                    && mintegralContainerView.getH5EndCardView() != null) {
                mintegralContainerView
                        .getH5EndCardView()
                        .setCloseVisibleForMraid(
                                useCustom ? View.INVISIBLE : View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtil.debug("AbstractJSActivity", e.getMessage());
        }
    }

    @Override
    public void expand(String url, boolean isCustomClose) {

    }

    /**
     * Handles playable-view events. Code 100 marks the playable as shown, hides the progress view
     * after 250 ms and calls onAdShow; 101 and 102 close through the JS bridge; 103 grants the
     * reward and then closes; 120 reports that the end card is shown.
     */
    private final class RewardModuleListener extends DefaultNotifyListener {
        @Override
        public void onNotify(int type, Object arg) {
            super.onNotify(type, arg);
            switch (type) {
                case 100:
                    playableShowing = true;
                    mHandler.postDelayed(hideProgressRunnable, 250);
                    rewardHandler.onAdShow();
                    break;
                case 101:
                case 102:
                    getJSCommon().close();
                    break;
                case 103:
                    // The reward flag is set before the close request, so it is already true when
                    // releaseResources later reads it.
                    rewardGranted = true;
                    getJSCommon().close();
                    break;
                case 120:
                    rewardHandler.onEndcardShow(rewardUnitId);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Bridge listener that maps template events to activity actions: onReady triggers
     * receiveSuccess, redirects show and hide the progress view, clicks reach the reward listener,
     * and errors fall back to defaultLoad.
     */
    private final class RewardJsListener extends DefaultJSCommon.DefaultJSListener {
        @Override
        public void onReady() {
            super.onReady();
            receiveSuccess();
        }

        @Override
        public void onStartRedirection(Campaign campaign, String url) {
            super.onStartRedirection(campaign, url);
            if (isLoadSuccess()) {
                // runOnUiThread makes the progress view change run on the UI thread whichever
                // thread the callback comes from.
                MTGRewardVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        @Override
        public void onFinishRedirection(Campaign campaign, String url) {
            super.onFinishRedirection(campaign, url);
            // Set before any check, so a transparent activity still finishes on its next resume
            // even if the rest of this method throws.
            redirectionFinished = true;
            if (isLoadSuccess()) {
                MTGRewardVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }

            if (campaign != null && campaign instanceof CampaignEx) {
                try {
                    CampaignEx tempCamp = (CampaignEx) campaign;
                    String videoProgress = getJSVideoModule().getCurrentProgress();
                    JSONObject jsonObject = new JSONObject(videoProgress);
                    String progressStr = jsonObject.optString("progress", "");
                    // For link type 3 with end card click result 2, a finished redirect closes the
                    // ad once the video has reached the end; for example, progress "1.0" finishes
                    // and "0.5" does not. The comparison is on the string, so "1" would not match.
                    if (tempCamp.getLinkType() == 3 && tempCamp.getEndcard_click_result() == 2 && progressStr.equals("1.0")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        @Override
        public void onRedirectionFailed(Campaign campaign, String url) {
            super.onRedirectionFailed(campaign, url);
            if (isLoadSuccess()) {
                MTGRewardVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // A failed redirect also counts as finished, so transparent mode still closes on
            // resume.
            redirectionFinished = true;
        }

        @Override
        public void onClick(boolean isComplete) {
            super.onClick(isComplete);
            rewardHandler.onAdClick(isComplete, rewardUnitId);
        }

        @Override
        public void onError(int code, String desc) {
            super.onError(code, desc);
            // Any template error switches the page to the native fallback, with the error code
            // used in the load-error report.
            defaultLoad(code, desc);
        }

        @Override
        public void onReceived() {
            super.onReceived();
            if (MTGRewardVideoActivity.this.mHandler != null) {
                // Cancels the pending receive timeout once the template reports it received its
                // data.
                MTGRewardVideoActivity.this.mHandler.removeCallbacks(receiveRunnable);
            }
        }
    }

    /**
     * Handles end card events. Every type marks the end card as showing, and super runs after the
     * switch. Code 105 clicks through the JS bridge; 106 and 113 report a completed click; 108
     * installs a wrapped listener and then clicks; 117 reports that the end card is shown.
     */
    private final class RewardEndcardListener extends ActivityNotifyListener {
        public RewardEndcardListener(Activity activity, CampaignEx campaign) {
            super(activity, campaign);
        }

        @Override
        public void onNotify(int type, Object arg) {
            endcardShowing = true;
            switch (type) {
                case 105:
                    getJSCommon().click(1, arg != null ? arg.toString() : "");
                    break;
                case 106:
                case 113:
                    rewardHandler.onAdClick(true, rewardUnitId);
                    break;
                case 108:
                    // Installs a JSListenerWrapper built from the current JS common and a new
                    // RewardJsListener, so redirect events from this click update the progress
                    // view and redirectionFinished.
                    getJSCommon()
                            .setListener(new DefaultJSCommon.JSListenerWrapper(getJSCommon(),
                            new RewardJsListener()));
                    getJSCommon().click(1, arg != null ? arg.toString() : "");
                    break;
                case 117:
                    rewardHandler.onEndcardShow(rewardUnitId);
                    break;
                default:
                    break;
            }
            super.onNotify(type, arg);
        }
    }

    /**
     * Handles video player events. Codes 2, 11 and 12 stop playback tracking; 12 also reports a
     * show failure and a play error, and 2 also sends OM skipped. Code 10 starts tracking and
     * reports the show; 16 closes through JS; 17 grants the reward; 121 reports video completion.
     */
    private final class RewardPlayerListener extends DefaultNotifyListener {
        @Override
        public void onNotify(int type, Object arg) {
            super.onNotify(type, arg);
            switch (type) {
                case 2:
                case 11:
                case 12:
                    // Shared case: only type 12 sends onShowFail and the play-error report before
                    // the common steps below.
                    if (type == 12) {
                        rewardHandler.onShowFail("play error");
                        RewardReport.reportPlayError(MTGRewardVideoActivity.this, campaign,
                                rewardUnitId, "play error");
                    }
                    videoPlaying = false;
                    // Only type 2 is reported to OM SDK as skipped, and only when an ad session
                    // created the video events.
                    if (videoEvents != null && type == 2) {
                        videoEvents.skipped();
                    }
                    break;
                case 10:
                    videoPlaying = true;
                    rewardHandler.onAdShow();
                    RewardReport.reportShow(MTGRewardVideoActivity.this, campaign,
                            rewardUnitId);
                    break;
                case 16:
                    getJSCommon().close();
                    break;
                case 17:
                    rewardGranted = true;
                    break;
                case 121:
                    rewardHandler.onVideoComplete(rewardUnitId);
                    videoPlaying = false;
                    break;
                default:
                    break;
            }
        }
    }
}
