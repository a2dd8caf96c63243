/*
 * Runs one full-screen interstitial video ad for an ad unit. checkEnv reads the intent extras and
 * resolves the unit settings, the cached download task with its campaign, and the reward info. It
 * also wraps the listener registered for the unit, and loadModuleDatas and defaultLoad depend on
 * the fields it sets. loadVideoData attaches a ready cached template web view and drives the ad
 * through the JS bridge; otherwise defaultLoad drives the native video and container views
 * directly. The inner listeners turn video, container and bridge events into playController
 * callbacks and set rewardGranted, and releaseResources reports the outcome once, guarded by the
 * released flag.
 */
package com.mintegral.msdk.interstitialvideo.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.ReportData;
import com.mintegral.msdk.base.utils.DeviceUtil;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.ResourceUtil;
import com.mintegral.msdk.base.utils.StringUtil;
import com.mintegral.msdk.base.utils.SystemUiUtil;
import com.mintegral.msdk.interstitialvideo.adapter.AdLoadListener;
import com.mintegral.msdk.interstitialvideo.controller.InterstitialVideoController;
import com.mintegral.msdk.interstitialvideo.listener.AdLoadListenerWrapper;
import com.mintegral.msdk.interstitialvideo.listener.ErrorListenerAdapter;
import com.mintegral.msdk.interstitialvideo.report.InterstitialReporter;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.video.js.activity.VideoWebViewActivity;
import com.mintegral.msdk.video.js.bridge.DefaultJsCommon;
import com.mintegral.msdk.video.js.bridge.WebViewJsObject;
import com.mintegral.msdk.video.js.factory.DefaultJsFactory;
import com.mintegral.msdk.video.module.MintegralContainerView;
import com.mintegral.msdk.video.module.MintegralVideoView;
import com.mintegral.msdk.video.module.listener.impl.ActivityNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.ContainerDefaultNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.ContainerJsNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.DefaultNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.PlayableNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.VideoDefaultNotifyListener;
import com.mintegral.msdk.video.module.listener.impl.VideoJsNotifyListener;
import com.mintegral.msdk.video.module.report.VideoReporter;
import com.mintegral.msdk.videocommon.TemplateWebViewCache;
import com.mintegral.msdk.videocommon.download.CampaignDownloadManager;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videocommon.reward.RewardInfo;
import com.mintegral.msdk.videocommon.setting.RewardSetting;
import com.mintegral.msdk.videocommon.setting.RewardSettingManager;
import com.mintegral.msdk.videocommon.setting.RewardUnitSetting;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MTGInterstitialVideoActivity extends com.mintegral.msdk.video.js.activity.VideoWebViewActivity {
   /**
    * Intent extra keys read by checkEnv; unitId and reward are required for the ad to show, while
    * userId, mute and isIV are optional.
    */
   public static final String INTENT_UNITID = "unitId"; 
   public static final String INTENT_USERID = "userId"; 
   public static final String INTENT_REWARD = "reward"; 
   public static final String INTENT_MUTE = "mute"; 
   public static final String INTENT_ISIV = "isIV"; 
   /**
    * Progress overlay found in initViews; it is shown while a click redirection runs and hidden
    * after init success, at the end of a redirection or when one fails.
    */
   View progressView; 
   // - field --------------------------------------------------------------------------------------
   private CampaignEx campaign; 
   /**
    * Settings stored for this app id and unit, or the default unit setting when none are stored.
    */
   private RewardUnitSetting unitConfig; 
   private String userId; 
   private String unitId; 
   private CampaignDownloadTask downloadTask; 
   private RewardInfo rewardInfo; 
   /**
    * First the listener registered for the unit in InterstitialVideoController.listenerMap, then
    * replaced by an AdLoadListenerWrapper around it; it receives the success, failure and final
    * result callbacks.
    */
   private AdLoadListener playController; 
   /**
    * Set by video event 17 or module event 103; passed to onLoadResult and, for non-IV shows,
    * decides whether reward info is sent at release.
    */
   private boolean rewardGranted = false; 
   /**
    * Makes releaseResources run once even though finish and onDestroy both call it; it is saved as
    * "hasRelease" so a recreated activity does not release again.
    */
   private boolean released = false; 
   /**
    * Set in onPause; onResume resumes the video only after a pause has happened.
    */
   private boolean paused = false; 
   /**
    * Mute value from the intent, default 2; a nonzero H5 mute state replaces it in loadModuleDatas
    * before it reaches the video view.
    */
   private int muteState = 2; 
   /**
    * Set by setShowingTransparent; it selects the transparent layout, makes the cached web view
    * transparent and puts both views in transparent mode.
    */
   private boolean showingTransparent = false; 
   /**
    * Set when a redirection finishes or fails; in transparent mode the next onResume then finishes
    * the activity.
    */
   private boolean finishRequested = false; 
   // - life cycle -----------------------------------------------------------------------------------
   
   /* (non-Javadoc)
    * @see android.app.Activity#onCreate(android.os.Bundle)
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState); 
      // Restores the release flag after recreation, so the result callback and reports are not
      // sent a second time.
      if (savedInstanceState != null) {
         try {
            released = savedInstanceState.getBoolean("hasRelease"); 
         } catch (Exception e) {
            e.printStackTrace(); 
         } 
      } 
      Context ctx = this.getApplicationContext(); 
      int open = ResourceUtil.getResId(ctx, "mintegral_reward_activity_open", "anim"); 
      int stay = ResourceUtil.getResId(ctx, "mintegral_reward_activity_stay", "anim"); 
      // The custom enter animation is used only when both anim resources resolve to ids above 1.
      if (open > 1 && stay > 1) {
         this.overridePendingTransition(open, stay); 
      } 
   } 
   
   /* (non-Javadoc)
    * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
    */
   @Override
   protected void onSaveInstanceState(Bundle outState) {
      // Pairs with onCreate, which reads "hasRelease" back.
      outState.putBoolean("hasRelease", released); 
      super.onSaveInstanceState(outState); 
   } 
   
   /* (non-Javadoc)
    * @see android.app.Activity#onPause()
    */
   @Override
   public void onPause() {
      super.onPause(); 
      this.paused = true; 
      try {
         // Sends operation code 2 to the JS video module on pause; any throwable, such as a
         // missing module, is logged instead of crashing the activity.
         getJSVideoModule().videoOperate(2); 
      } catch (Throwable t) {
         LogUtil.error(
            "AbstractJSActivity",
            t.getMessage(),
            t
         ); 
      } 
   } 
   
   @Override
   public void onResume() {
      super.onResume(); 
      try {
         // Sends operation code 1 only after an earlier pause and only while no alert view is
         // showing.
         if (paused && !isShowingAlertView()) {
            getJSVideoModule().videoOperate(1); 
         } 
         SystemUiUtil.hideSystemUi(this.getWindow().getDecorView()); 
         // In transparent mode, coming back after a click redirection has ended closes the ad.
         if (showingTransparent && finishRequested) {
            this.finish(); 
         } 
      } catch (Throwable t) {
         LogUtil.error(
            "AbstractJSActivity",
            t.getMessage(),
            t
         ); 
      } 
   } 
   
   /* (non-Javadoc)
    * @see android.app.Activity#onDestroy()
    */
   @Override
   public void onDestroy() {
      super.onDestroy(); 
      // finish and onDestroy can both run for one activity; the released check lets the release
      // happen only on the first of them.
      if (!this.released) {
         this.releaseResources(); 
      } 
   } 
   
   /* (non-Javadoc)
    * @see android.app.Activity#finish()
    */
   @Override
   public void finish() {
      super.finish(); 
      if (!this.released) {
         this.releaseResources(); 
      } 
   } 
   // - state ----------------------------------------------------------------------------------------
   @Override
   public boolean checkEnv(
         Intent intent
   ) {
      // Returns false when unitId is empty, or when the download task, its campaign or the parsed
      // reward info is missing; in any of those cases the ad is not shown.
      unitId = intent.getStringExtra(INTENT_UNITID); 
      userId = intent.getStringExtra(INTENT_USERID); 
      muteState = intent.getIntExtra(
         INTENT_MUTE,
         2
      ); 
      mIsIV = intent.getBooleanExtra(
         INTENT_ISIV,
         false
      ); 
      String rewardInfoChars = intent.getStringExtra(INTENT_REWARD); 
      if (TextUtils.isEmpty(unitId)) {
         return false; 
      } 
      // Settings are looked up by the SDK app id together with the unit id.
      unitConfig = RewardSettingManager.getInstance().getUnitSetting(
         SdkController.getInstance().getAppId(),
         unitId
      ); 
      if (unitConfig == null) {
         unitConfig = RewardSettingManager.getDefaultUnitSetting(); 
      } 
      // The campaign comes only from the cached download task for this unit, which is then marked
      // as showing and not replaceable.
      downloadTask = CampaignDownloadManager.getInstance().getDownloadTask(unitId); 
      if (downloadTask != null) {
         campaign = downloadTask.getCampaign(); 
         downloadTask.setShowing(true); 
         downloadTask.setReplaceable(false); 
      } 
      rewardInfo = RewardInfo.parse(rewardInfoChars); 
      playController = InterstitialVideoController.listenerMap.get(unitId); 
      if (downloadTask == null || campaign == null || rewardInfo == null) {
         return false; 
      } 
      // The wrapper holds the unit settings with the registered listener, and the same wrapper
      // receives errors through ErrorListenerAdapter.
      playController = new AdLoadListenerWrapper(
         unitConfig,
         this.playController
      ); 
      registerErrorListener(new ErrorListenerAdapter(playController)); 
      applyOrientation(
         unitConfig,
         campaign
      ); 
      // Runs last and sets showingTransparent, which getLayoutID, findWindVaneWebView and
      // loadModuleDatas read later.
      setShowingTransparent(); 
      return true; 
   } 
   
   @Override
   protected void loadVideoData() {
      // The JS factory is built from the current web view, video view, container view and
      // campaign; the JS common object then gets the mute state, unit id, settings and a
      // JsBridgeListener.
      registerJsFactory(new DefaultJsFactory(
         this,
         this.windVaneWebView,
         mintegralVideoView,
         mintegralContainerView,
         getCampaignEx()
      )); 
      WindVaneWebView windVaneWebView = this.windVaneWebView; 
      CampaignDownloadManager.getInstance().setAdShowing(true); 
      getJSCommon().setMute(muteState); 
      getJSCommon().setUnitId(unitId); 
      getJSCommon().setUnitSetting(unitConfig); 
      getJSCommon().setListener(new JsBridgeListener()); 
      // Three outcomes follow: with no web view, or one that already has a parent, defaultLoad(0,
      // ...) takes over; otherwise the web view is added to its parent container.
      if (windVaneWebView != null) {
         ViewGroup webViewParent = (ViewGroup) findViewById(ResourceUtil.getResId(
            getApplicationContext(),
            "mintegral_video_templete_webview_parent",
            "id"
         )); 
         windVaneWebView.setApiManagerContext(this); 
         // A preloaded web view that is already attached elsewhere cannot be reused
         if (windVaneWebView.getParent() != null) {
            defaultLoad(
               0,
               "preload template webview is null or load error"
            ); 
            return; 
         } 
         // The ready status is forwarded, base loading runs and init success fires at once only
         // when the web view's JS object is a WebViewJsObject; that init success reaches
         // receiveSuccess through JsBridgeListener.
         if (windVaneWebView.getObject() instanceof WebViewJsObject) {
            int readyStatus = ((WebViewJsObject) windVaneWebView.getObject()).getReadyStatus(); 
            getJSContainerModule().readyStatus(readyStatus); 
            super.loadVideoData(); 
            ((DefaultJsCommon) getJSCommon()).eventListener.onInitSuccess(); 
         } 
         // -1 by -1 is MATCH_PARENT in both directions, so the template fills its parent.
         webViewParent.addView(
            windVaneWebView,
            new ViewGroup.LayoutParams(-1, -1)
         ); 
         return; 
      } 
      defaultLoad(
         0,
         "preload template webview is null or load error"
      ); 
   } 
   
   public void loadModuleDatas() {
      // A nonzero H5 value replaces the intent mute state and the unit close type, and zero keeps
      // them; for example, H5 close type 0 leaves unitConfig.getCloseType() in effect.
      int h5MuteState = getH5MuteState(); 
      if (h5MuteState != 0) {
         muteState = h5MuteState; 
      } 
      int closeType = unitConfig.getCloseType(); 
      int h5CloseType = getH5CloseType(); 
      if (h5CloseType != 0) {
         closeType = h5CloseType; 
      } 
      mintegralVideoView.setSoundState(muteState); 
      mintegralVideoView.setCampaign(campaign); 
      // The video plays the local file when the download is complete and the file exists, and the
      // remote URL otherwise (see getPlayUrl).
      mintegralVideoView.setPlayURL(getPlayUrl()); 
      mintegralVideoView.setVideoSkipTime(unitConfig.getVideoSkipTime()); 
      mintegralVideoView.setCloseAlert(unitConfig.getCloseAlert()); 
      mintegralVideoView.setBufferTimeout(getBufferTimeout()); 
      // The JS notify listener forwards video events through jsFactory and passes them to
      // VideoListener, which handles reward, close and the load callbacks.
      mintegralVideoView.setNotifyListener(new VideoJsNotifyListener(
         jsFactory,
         campaign,
         rewardInfo,
         downloadTask,
         unitId,
         closeType,
         unitConfig.getVideoSkipTime(),
         new VideoListener()
      )); 
      mintegralVideoView.setShowingTransparent(showingTransparent); 
      mintegralContainerView.setCampaign(campaign); 
      mintegralContainerView.setUnitID(unitId); 
      mintegralContainerView.setCloseDelayTime(unitConfig.getCloseDelayTime()); 
      mintegralContainerView.setVideoInteractiveType(unitConfig.getVideoInteractiveType()); 
      mintegralContainerView.setEndscreenType(unitConfig.getEndscreenType()); 
      mintegralContainerView.setShowingTransparent(showingTransparent); 
      // 2 marks a playable ad that is shown without a video
      if (campaign.getPlayable_ads_without_video() == 2) {
         mintegralContainerView.setNotifyListener(new PlayableNotifyListener(
            campaign,
            downloadTask,
            rewardInfo,
            unitId,
            new ModuleListener()
         )); 
         mintegralContainerView.preLoadData(); 
         mintegralContainerView.showPlayableView(); 
      } else {
         // For other campaigns both the container and the video are preloaded; the playable branch
         // preloads only the container and shows the playable view at once.
         mintegralContainerView.setNotifyListener(new ContainerJsNotifyListener(
            jsFactory,
            campaign,
            rewardInfo,
            downloadTask,
            unitId,
            new ContainerListener(this, campaign)
         )); 
         mintegralContainerView.preLoadData(); 
         mintegralVideoView.preLoadData(); 
      } 
      if (showingTransparent) {
         // Transparent mode also makes the click mini card transparent.
         mintegralContainerView.setMintegralClickMiniCardViewTransparent(); 
      } 
   } 
   
   @Override
   public void receiveSuccess() {
      super.receiveSuccess(); 
      LogUtil.debug(
         "AbstractJSActivity",
         "receiveSuccess ,start hybrid"
      ); 
      // Cancels the bridge connect timeout and hides the progress bar 250 ms later;
      // releaseResources cancels that same runnable if the activity closes first.
      mHandler.removeCallbacks(jsbridgeConnectTimeout); 
      mHandler.postDelayed(
         hideProgressRunnable,
         250
      ); 
   } 
   
   @Override
   public void defaultLoad(
         int errorCode,
         String msg
   ) {
      super.defaultLoad(
         errorCode,
         msg
      ); 
      LogUtil.debug(
         "AbstractJSActivity",
         "hybrid load error ,start defaultLoad" + ",desc:" + msg
      ); 
      // When the base load did not succeed, the error is reported and the activity closes without
      // showing anything.
      if (!isLoadSuccess()) {
         reportError(
            errorCode,
            msg
         ); 
         finish(); 
         return; 
      } 
      // Playable campaigns shown without a video go straight to the playable view, with no error
      // report.
      if (campaign.getPlayable_ads_without_video() == 2) {
         mintegralContainerView.setCampaign(campaign); 
         mintegralContainerView.setUnitID(unitId); 
         mintegralContainerView.setCloseDelayTime(unitConfig.getCloseDelayTime()); 
         mintegralContainerView.setNotifyListener(new PlayableNotifyListener(
            campaign,
            downloadTask,
            rewardInfo,
            unitId,
            new ModuleListener()
         )); 
         mintegralContainerView.preLoadData(); 
         mintegralContainerView.showPlayableView(); 
         return; 
      } 
      // For video campaigns the error is reported, the progress bar is hidden and the module data
      // is loaded; the JS notify listeners that loadModuleDatas just set are then replaced by
      // default listeners that drive the video and container natively.
      reportError(
         errorCode,
         msg
      ); 
      progressView.setVisibility(View.GONE); 
      loadModuleDatas(); 
      // The close type is worked out the same way as in loadModuleDatas: the H5 value wins when it
      // is nonzero.
      int closeType = unitConfig.getCloseType(); 
      int h5CloseType = getH5CloseType(); 
      if (h5CloseType != 0) {
         closeType = h5CloseType; 
      } 
      mintegralVideoView.setNotifyListener(new VideoDefaultNotifyListener(
         mintegralVideoView,
         mintegralContainerView,
         campaign,
         rewardInfo,
         downloadTask,
         unitId,
         closeType,
         unitConfig.getVideoSkipTime(),
         new VideoListener()
      )); 
      mintegralVideoView.defaultShow(); 
      mintegralContainerView.setNotifyListener(
         new ContainerDefaultNotifyListener(
            mintegralVideoView,
            mintegralContainerView,
            campaign,
            rewardInfo,
            downloadTask,
            unitId,
            new ContainerListener(this, campaign)
         )
      ); 
      mintegralContainerView.defaultShow(); 
   } 
   
   @Override
   public VideoWebViewActivity.H5Templete getH5Templete() {
      return null; 
   } 
   
   @Override
   public int getLayoutID() {
      // The transparent layout is chosen only when showingTransparent was set in checkEnv.
      return showingTransparent ? findLayout("mintegral_reward_activity_video_templete_transparent") : findLayout("mintegral_reward_activity_video_templete"); 
   } 
   
   @Override
   public WindVaneWebView findWindVaneWebView() {
      try {
         // Takes the cached template web view only when it exists and is ready, and removes it
         // from the cache so it is used once; any exception gives null.
         TemplateWebViewCache.CachedWebView cacheManager = TemplateWebViewCache.get(campaign); 
         if (cacheManager == null || !cacheManager.isReady()) {
            return null; 
         } 
         TemplateWebViewCache.remove(campaign); 
         WindVaneWebView webView = cacheManager.getWebView(); 
         if (showingTransparent) {
            webView.setWebViewTransparent(); 
         } 
         return webView; 
      } catch (Exception e) {
         if (MIntegralConstans.DEBUG) {
            e.printStackTrace(); 
         } 
         return null; 
      } 
   } 
   
   @Override
   public MintegralVideoView findMintegralVideoView() {
      return (MintegralVideoView)(this.findViewById(this.findID("mintegral_video_templete_videoview"))); 
   } 
   
   @Override
   public MintegralContainerView findMintegralContainerView() {
      return (MintegralContainerView)(this.findViewById(this.findID("mintegral_video_templete_container"))); 
   } 
   
   @Override
   public boolean initViews() {
      this.progressView = this.findViewById(this.findID("mintegral_video_templete_progressbar")); 
      // Returns false when the layout has no progress bar view.
      return progressView != null; 
   } 
   
   @Override
   public CampaignEx getCampaignEx() {
      return campaign; 
   } 
   
   @Override
   public boolean canBackPress() {
      // Back press is allowed unless a container view exists and refuses it.
      if (mintegralContainerView != null && !mintegralContainerView.canBackPress()) {
         return false; 
      } 
      return true; 
   } 
   
   /**
    * The empty body means the back key does nothing on this screen.
    */
   @Override
   public void onBackPressed() {
   } 
   
   // - protected & private ---------------------------------------
   private Runnable hideProgressRunnable = new Runnable() {
       // Null-checked because it runs 250 ms after being posted and may also run when initViews
       // found no progress bar.
       public final void run() {
          if (progressView != null) {
             progressView.setVisibility(View.GONE); 
          } 
       } 
    }; 
   
   public void setShowingTransparent() {
      Context ctx = getApplicationContext(); 
      // The reward theme is applied only in non-transparent mode and only when its style resolves
      // to an id above 1; transparent mode keeps the theme already set.
      showingTransparent = getIsShowingTransparent(); 
      int theme; 
      if (!showingTransparent) {
         theme = ResourceUtil.getResId(
               ctx,
               "mintegral_reward_theme",
               "style"
            ); 
         if (theme > 1) {
            setTheme(theme); 
         } 
      } 
   } 
   
   private void releaseResources() {
      try {
         // The flag is set before anything else, so a second call from finish or onDestroy is
         // skipped; it stays true even if a later step throws.
         released = true; 
         if (playController != null) {
            // Tells the listener whether the reward was granted, together with the reward info.
            playController.onLoadResult(
               rewardGranted,
               rewardInfo
            ); 
         } 
         mHandler.removeCallbacks(hideProgressRunnable); 
         InterstitialVideoController.onShowFinished(); 
         // Reward info goes to the server only for non-IV shows in which rewardGranted was set.
         if (!mIsIV && rewardGranted) {
            LogUtil.debug(
               "AbstractJSActivity",
               "sendToServerRewardInfo"
            ); 
            VideoReporter.sendRewardInfo(
               campaign,
               rewardInfo,
               unitId,
               userId
            ); 
         } 
         // Drops any cached template web view for this campaign, whether or not it was used.
         TemplateWebViewCache.remove(campaign); 
      } catch (Throwable t) {
         LogUtil.error(
            "AbstractJSActivity",
            t.getMessage(),
            t
         ); 
      } 
   } 
   
   private void reportError(
         int errorCode,
         String msg
   ) {
      try {
         ReportData evt = new ReportData(); 
         evt.setKey("2000037"); 
         // For example, code 0 with "preload template webview is null or load error" gives the
         // reason "code=0,desc=preload template webview is null or load error".
         String errorMsg = "code=" + errorCode + ",desc=" + msg; 
         evt.setReason(errorMsg); 
         String templateUrl = "";
         // With no campaign, the template URL and campaign id stay empty; the request id is set
         // only when the campaign has a non-empty one.
         if (campaign != null) {
            if (campaign.getRewardTemplateMode() != null) {
               templateUrl = campaign.getRewardTemplateMode().getUrl(); 
            } 
         } 
         evt.setTemplateUrl(templateUrl); 
         evt.setUnitId(unitId); 
         String cid = ""; 
         if (campaign != null) {
            cid = campaign.getId(); 
         } 
         evt.setCampaignId(cid); 
         if (campaign != null && !TextUtils.isEmpty(campaign.getRequestIdNotice())) {
            evt.setRequestId(campaign.getRequestIdNotice()); 
         } 
         evt.setNetworkType(
            DeviceUtil.getNetworkType(this.getApplicationContext())
         ); 
         evt.setNetworkTypeName(DeviceUtil.getNetworkTypeName(this.getApplicationContext())); 
         // The event is turned into a report string and sent for the unit; any failure is only
         // logged.
         String url = ReportData.buildReportString(evt); 
         VideoReporter.report(
            url,
            unitId
         ); 
      } catch (Throwable t) {
         LogUtil.error(
            "AbstractJSActivity",
            t.getMessage(),
            t
         ); 
      } 
   } 
   
   private String getPlayUrl() {
      // Starts from the encoded remote URL; if a step throws, for example on a null download task,
      // the error is logged and the remote URL is returned.
      String videoUrl = campaign.getVideoUrlEncode(); 
      try {
         // Play the downloaded file instead of the remote URL when it is available
         if (downloadTask.getDownloadState() == 5) {
            String localPath = downloadTask.getLocalPath(); 
            // The local path is used only when it is non-empty and the file is on disk.
            if (!StringUtil.isEmpty(localPath) && new File(localPath).exists()) {
               videoUrl = localPath; 
            } 
         } 
      } catch (Throwable t) {
         LogUtil.error(
            "AbstractJSActivity",
            t.getMessage(),
            t
         ); 
      } 
      return videoUrl; 
   } 
   
   private void applyOrientation(
         RewardUnitSetting unitConfig,
         CampaignEx campaign
   ) {
      // An H5 orientation of 1 leaves the orientation unchanged.
      if (this.getH5Orientation() == 1) {
         return; 
      } 
      boolean applyRewardTmeplateConfig = false; 
      if (campaign != null) {
         CampaignEx.RewardTemplateMode config = campaign.getRewardTemplateMode(); 
         if (config != null) {
            // The campaign's template orientation wins; the unit orientation is tried only when
            // there is no template mode or its value is neither 1 nor 2. For example, template 0
            // with unit 2 gives landscape.
            applyRewardTmeplateConfig = applyOrientation(config.getScreenOrientation()); 
         } 
      } 
      if (!applyRewardTmeplateConfig && unitConfig != null) {
         applyOrientation(unitConfig.getOrientation()); 
      } 
   } 
   
   private boolean applyOrientation(
         int orientation
   ) {
      // Setting value 1 maps to SCREEN_ORIENTATION_PORTRAIT (1) and value 2 to
      // SCREEN_ORIENTATION_LANDSCAPE (0); any other value changes nothing and returns false.
      boolean success = false; 
      try {
         switch (orientation) {
            case 1 : {
               setRequestedOrientation(1); 
               success = true; 
               break; 
            } 
            case 2 : {
               setRequestedOrientation(0); 
               success = true; 
               break; 
            } 
            default : {
               break; 
            } 
         } 
      } catch (Throwable t) {
         LogUtil.error(
            "AbstractJSActivity",
            t.getMessage(),
            t
         ); 
      } 
      return success; 
   } 
   
   private static int getBufferTimeout() {
      // Returns 5 unless a reward setting exists; when none exists, a default is created, but this
      // call still returns 5.
      int bufferTimeout = 5; 
      try {
         RewardSetting setting = RewardSettingManager.getInstance().getRewardSetting(); 
         if (setting == null) {
            RewardSettingManager.getInstance().createDefaultRewardSetting(); 
         } 
         if (setting != null) {
            bufferTimeout = (int) setting.getBufferTimeout(); 
         } 
         LogUtil.info(
            "AbstractJSActivity",
            "MintegralBaseView buffetTimeout:" + bufferTimeout
         ); 
      } catch (Throwable t) {
         t.printStackTrace(); 
      } 
      return bufferTimeout; 
   } 
   
   // - JsBridge & video & container listeners -------------------------------------------------------
   private final class JsBridgeListener extends DefaultJsCommon.JsEventListener {
       public final void onStartRedirection(
               Campaign campaign,
               String url
          ) {
          // When the load succeeded, shows the progress bar with a transparent background (color
          // 0) above all views, on the UI thread because it changes views.
          super.onStartRedirection(
             campaign,
             url
          ); 
          if (isLoadSuccess()) {
             runOnUiThread(new Runnable() {
                 public final void run() {
                    progressView.setBackgroundColor(0); 
                    progressView.setVisibility(View.VISIBLE); 
                    progressView.bringToFront(); 
                 } 
              }); 
          } 
       } 
       
       public final void onFinishRedirection(
               Campaign campaign,
               String url
          ) {
          super.onFinishRedirection(
             campaign,
             url
          ); 
          // Marks the redirection as ended so onResume can close a transparent ad.
          finishRequested = true; 
          if (isLoadSuccess()) {
             runOnUiThread(new Runnable() {
                 public final void run() {
                    progressView.setVisibility(View.GONE); 
                 } 
              }); 
          } 
          // Reads the JS video progress as JSON and finishes the activity when the link type is 3,
          // the end card click result is 2 and the progress string is exactly "1.0"; "0.98" or a
          // missing key ("") keeps it open.
          if (campaign != null && campaign instanceof CampaignEx) {
             try {
                CampaignEx cp = (CampaignEx)campaign; 
                String progress = getJSVideoModule().getCurrentProgress(); 
                JSONObject jsonObject = new JSONObject(progress); 
                String strProgress = jsonObject.optString(
                   "progress",
                   ""
                ); 
                if (cp.getLinkType() == 3 && cp.getEndcard_click_result() == 2 && strProgress.equals("1.0")) {
                   MTGInterstitialVideoActivity.this.finish(); 
                } 
                Log.i(
                   "this is jindu--->",
                   strProgress
                ); 
             } catch (JSONException e) {
                e.printStackTrace(); 
             } 
          } 
       } 
       
       public final void onRedirectionFailed(
               Campaign campaign,
               String url
          ) {
          super.onRedirectionFailed(
             campaign,
             url
          ); 
          if (isLoadSuccess()) {
             runOnUiThread(new Runnable() {
                 public final void run() {
                    progressView.setVisibility(View.GONE); 
                 } 
              }); 
          } 
          // A failed redirection also counts as ended for the finish check in onResume.
          finishRequested = true; 
       } 
       
       public final void onInitSuccess() {
          super.onInitSuccess(); 
          // Init success from the bridge starts the hybrid path through receiveSuccess.
          MTGInterstitialVideoActivity.this.receiveSuccess(); 
       } 
       
       public final void onFailed() {
          super.onFailed(); 
          // A bridge failure is reported as a show failure for this unit.
          playController.onShowFailed(unitId); 
       } 
       
       public final void onLoadError(
               int errorCode,
               String msg
          ) {
          super.onLoadError(
             errorCode,
             msg
          ); 
          // Bridge load errors go to this activity's defaultLoad, which either closes the ad or
          // falls back to the native views.
          MTGInterstitialVideoActivity.this.defaultLoad(
             errorCode,
             msg
          ); 
       } 
       
       public final void onReceived() {
          super.onReceived(); 
          if (mHandler != null) {
             // Cancels receiveRunnable once the bridge has answered.
             mHandler.removeCallbacks(receiveRunnable); 
          } 
       } 
    } 
   
   private final class VideoListener extends DefaultNotifyListener {
       // - override -------------------------------------------------------------------------------------
       public final void onEvent(
               int code,
               Object args
          ) {
          super.onEvent(
             code,
             args
          ); 
          // Event 17 grants the reward, 16 closes through the JS common object, 12 reports "play
          // error" to the listener and the play-error report, 10 reports load success, and 2 and
          // 11 do nothing beyond the base handling.
          switch (code) {
             case 17 : {
                rewardGranted = true; 
                break; 
             } 
             case 16 : {
                getJSCommon().close(); 
                break; 
             } 
             case 2 :
             case 11 :
             case 12 :
             {
                if (code == 12) {
                   playController.onLoadFailed("play error"); 
                   InterstitialReporter.reportPlayError(
                      MTGInterstitialVideoActivity.this,
                      campaign,
                      unitId,
                      "play error"
                   ); 
                } 
                break; 
             } 
             case 10 : {
                playController.onLoadSuccess(); 
                InterstitialReporter.reportPlaySuccess(
                   MTGInterstitialVideoActivity.this,
                   campaign,
                   unitId
                ); 
                break; 
             } 
             default : {
                break; 
             } 
          } 
       } 
    } 
   
   private final class ContainerListener extends ActivityNotifyListener {
       // - constructor -----------------------------------------------------------------------
       public ContainerListener(
               android.app.Activity activity,
               CampaignEx campaign
          ) {
          super(
             activity,
             campaign
          ); 
       } 
       
       public final void onEvent(
               int code,
               Object args
          ) {
          super.onEvent(
             code,
             args
          ); 
          // Events 105 and 108 send a click with the event argument as text, or "" when it is
          // null; 108 first wraps the current JS listener with a new JsBridgeListener; 106 and 113
          // report a show failure.
          switch (code) {
             case 105 : {
                getJSCommon().click(
                   1,
                   ((args != null) ? args.toString() : "")
                ); 
                break; 
             } 
             case 108 : {
                getJSCommon().setListener(new DefaultJsCommon.ListenerWrapper(
                   getJSCommon(),
                   new JsBridgeListener()
                )); 
                getJSCommon().click(
                   1,
                   ((args != null) ? args.toString() : "")
                ); 
                break; 
             } 
             case 106 : 
             case 113 : {
                playController.onShowFailed(unitId); 
                break; 
             } 
          } 
       } 
    } 
   
   private final class ModuleListener extends DefaultNotifyListener {
       public final void onEvent(
               int code,
               Object args
          ) {
          super.onEvent(
             code,
             args
          ); 
          // Event 100 hides the progress bar after 250 ms and reports load success; 101 and 102
          // close; 103 sets the reward before closing, so it is already in place for any later
          // release.
          switch (code) {
             case 100 : {
                mHandler.postDelayed(
                   hideProgressRunnable,
                   250
                ); 
                playController.onLoadSuccess(); 
                break; 
             } 
             case 101 :
             case 102 : {
                getJSCommon().close(); 
                break; 
             } 
             case 103 : {
                rewardGranted = true; 
                getJSCommon().close(); 
                break; 
             } 
          } 
       } 
    } 
}
