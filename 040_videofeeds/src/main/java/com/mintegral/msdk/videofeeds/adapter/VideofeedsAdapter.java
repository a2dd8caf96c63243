/*
 * Loads video feed campaigns for one unit and builds a VideoFeedsAdView from a downloaded one.
 * load2 checks the instance state and clears expired cache. It answers from cached campaigns when
 * there are any; otherwise it fetches ttc and exclude ids on a worker thread that races a
 * 90-second timeout, and whichever finishes first posts a main-thread message that runs
 * loadCampaigns. loadCampaigns builds the request, filters the response, reports the result
 * through handler messages 3 and 4, advances the per-unit offset in VideoFeedsStore, saves
 * campaigns on another thread and starts downloads. isReady and show then ask
 * CampaignDownloadManager for a ready task of ad type 95, and show passes that task to the view
 * through the developer map.
 */
package com.mintegral.msdk.videofeeds.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mintegral.msdk.base.common.CommonConst;
import com.mintegral.msdk.base.common.display.DisplayInfoManager;
import com.mintegral.msdk.base.common.net.ResponseHandler;
import com.mintegral.msdk.base.common.net.request.RequestParams;
import com.mintegral.msdk.base.common.net.util.ParamsUtil;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.db.CommonDbHelper;
import com.mintegral.msdk.base.db.FrequenceDao;
import com.mintegral.msdk.base.db.TtcDao;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.CampaignUnit;
import com.mintegral.msdk.base.entity.Frequence;
import com.mintegral.msdk.base.entity.InstalledApp;
import com.mintegral.msdk.base.utils.CommonMD5;
import com.mintegral.msdk.base.utils.CommonUtil;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.StringUtil;
import com.mintegral.msdk.setting.AppSetting;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.UnitSetting;
import com.mintegral.msdk.videocommon.cache.VideoCampaignCache;
import com.mintegral.msdk.videocommon.download.CampaignDownloadManager;
import com.mintegral.msdk.videocommon.download.CampaignDownloadTask;
import com.mintegral.msdk.videofeeds.listener.LoadVideoFeedsListener;
import com.mintegral.msdk.videofeeds.listener.ShowVideoFeedsListener;
import com.mintegral.msdk.videofeeds.request.VideoFeedsRequest;
import com.mintegral.msdk.videofeeds.request.VideoFeedsResponseHandler;
import com.mintegral.msdk.videofeeds.store.VideoFeedsStore;
import com.mintegral.msdk.videofeeds.vfplayer.VideoFeedsAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Per-load state (tnum, offset, ttc and exclude ids, the race flags) lives in instance fields, so
 * calling load2 again before an earlier load finishes overwrites the values that load is still
 * using.
 */
public final class VideofeedsAdapter {
  Context context;
  
  String unitId;
  
  /**
   * The developer map given to the constructor. show puts the campaign task, show listener and
   * unit setting into this same map and hands it to the view, so an unmodifiable map makes put
   * throw, and show reports that as an unknown error.
   */
  private Map<String, Object> extraParams;
  
  /**
   * Never null once the constructor returns, because it falls back to the default setting. Its
   * getApiRepNum decides whether and how many ads are requested, and its getAcn caps how many are
   * kept.
   */
  private UnitSetting unitSetting;
  
  private int adSourceId;
  
  /**
   * Set from load2's flag; buildRequestParams sends req_type 2 when it is true and 3 when it is
   * false.
   */
  private boolean reqTypeFlag;
  
  /**
   * Count passed to load2; buildRequestParams copies it into tnum, so it has no effect until a
   * request is built.
   */
  private int requestNum;
  
  public static String KEY_CAMPAIGN_TASK = "campaignTask";
  
  public static String KEY_SHOW_VF_INNER_LISTENER = "showVfInnerListener";
  
  public static String KEY_UNIT_SETTING = "unitSetting";
  
  private LoadVideoFeedsListener loadListener;
  
  private ShowVideoFeedsListener showListener;
  
  /**
   * Count for the current request. It also limits how many response entries filterCampaigns scans,
   * and processOffset adds it to offset after a response.
   */
  private int tnum;
  
  /**
   * Written by TtcIdsTask on a worker thread and read by buildRequestParams on the main thread. It
   * is still null if the timeout fires before the first fetch has finished, and otherwise keeps
   * the previous fetch's value.
   */
  private String ttcIds;
  
  /**
   * Filled by getExcludeIds through TtcIdsTask, under the same timing rules as ttcIds.
   */
  private String excludeIds;
  
  /**
   * Kept so that TtcIdsTask can remove the pending timeout from the handler once the ids are
   * ready.
   */
  private TimeoutTask timeoutTask;
  
  private boolean ttcExcIdsSuccess = false;
  
  private boolean ttcExcIdsTimeout = false;
  
  /**
   * Paging value sent as the offset parameter. It is read from VideoFeedsStore before each request
   * and written back after each response.
   */
  private int offset;
  
  /**
   * Runs on the main looper, so listener callbacks and the loadCampaigns call that follows the id
   * race all happen on the UI thread. what 1 means ids fetched, 2 means id timeout, 3 means load
   * success, and 4 means load failure with a String in obj.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public final void handleMessage(Message msg) {
        try {
          switch (msg.what) {
            case 1:
              LogUtil.debug("VideofeedsAdapter", "handler id获取成功 开始load mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:" + VideofeedsAdapter.this.excludeIds);
              VideofeedsAdapter.this.loadCampaigns();
              return;
            case 2:
              LogUtil.debug("VideofeedsAdapter", "handler id获取超时  开始load mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:" + VideofeedsAdapter.this.excludeIds);
              VideofeedsAdapter.this.loadCampaigns();
              return;
            case 3:
              if (VideofeedsAdapter.this.loadListener != null) {
                LogUtil.debug("VideofeedsAdapter", "handler 数据load成功");
                VideofeedsAdapter.this.loadListener.onLoadSuccess();
              } 
              return;
            case 4:
              if (VideofeedsAdapter.this.loadListener != null) {
                LogUtil.debug("VideofeedsAdapter", "handler 数据load失败");
                // A failure message whose obj is null, for example from sendLoadFailed with null
                // text, reaches no listener.
                if (msg.obj != null && msg.obj instanceof String) {
                  String log = (String)msg.obj;
                  VideofeedsAdapter.this.loadListener.onLoadFail(log);
                } 
              } 
              return;
          } 
          return;
        } catch (Exception e) {
          e.printStackTrace();
          return;
        } 
      }
    };
  
  /**
   * Registers the application context with SdkController only when none is set yet. It then looks
   * up the unit setting for the current app id and uses the default unit setting if none is found.
   */
  public VideofeedsAdapter(Context context, String unitId, Map<String, Object> devMap) {
    this.context = context;
    if (SdkController.getInstance().getContext() == null && this.context != null)
      SdkController.getInstance().setContext(this.context.getApplicationContext()); 
    this.unitId = unitId;
    this.extraParams = devMap;
    String appId = SdkController.getInstance().getAppId();
    this.unitSetting = SettingManager.getInstance().getUnitSetting(appId, unitId);
    if (this.unitSetting == null) {
      LogUtil.debug("VideofeedsAdapter", "获取默认的unitsetting");
      this.unitSetting = UnitSetting.getDefaultUnitSetting(this.unitId);
    } 
  }
  
  /**
   * Before asking the download manager, it registers again the campaigns cached for this unit
   * under source id 1 (a fixed value, not this.adSourceId), so campaigns saved by an earlier load
   * can be found. It returns false for an empty unitId, a missing manager or any exception.
   */
  public final boolean isReady() {
    boolean ready = false;
    try {
      LogUtil.debug("VideofeedsAdapter", "进来 isReady");
      CampaignDownloadManager downloadManager = CampaignDownloadManager.getInstance();
      if (StringUtil.isNotEmpty(this.unitId) && downloadManager != null) {
        List<CampaignEx> cached = VideoCampaignCache.getInstance().getCampaigns(this.unitId, 1);
        if (cached != null && cached.size() > 0)
          downloadManager.createUnitCache(this.context, this.unitId, cached, 95, null); 
        ready = downloadManager.isReady(95, this.unitId, false);
      } 
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.error("VideofeedsAdapter", "isReady 出错");
    } 
    LogUtil.debug("VideofeedsAdapter", "结果 isReady：" + ready);
    return ready;
  }
  
  /**
   * Returns a new view only when the download manager has a ready task for ad type 95. Each
   * earlier exit reports its reason through onShowFail and returns null, and so does any
   * exception.
   */
  public final VideoFeedsAdView show(ShowVideoFeedsListener listener) {
    try {
      VideoFeedsAdView adView;
      LogUtil.debug("VideofeedsAdapter", "show 进来");
      this.showListener = listener;
      if (this.context == null) {
        if (this.showListener != null)
          this.showListener.onShowFail("context is null"); 
        LogUtil.debug("VideofeedsAdapter", "show context null");
        return null;
      } 
      if (StringUtil.isEmpty(this.unitId)) {
        if (this.showListener != null)
          this.showListener.onShowFail("unitid is null"); 
        LogUtil.debug("VideofeedsAdapter", "show unitid null");
        return null;
      } 
      if (this.extraParams == null) {
        if (this.showListener != null)
          this.showListener.onShowFail("devmap is null"); 
        return null;
      } 
      // Uses the same ad type, unit and flag as the check in isReady.
      CampaignDownloadTask campaingDownTask = CampaignDownloadManager.getInstance().getReadyTask(95, this.unitId, false);
      if (campaingDownTask != null) {
        LogUtil.debug("VideofeedsAdapter", "show isReady true 开始组装adView");
        adView = new VideoFeedsAdView(this.context);
        // The view gets everything through the map: the downloaded task, the show listener and the
        // unit setting, under the public KEY_ constants.
        this.extraParams.put(KEY_CAMPAIGN_TASK, campaingDownTask);
        this.extraParams.put(KEY_SHOW_VF_INNER_LISTENER, this.showListener);
        this.extraParams.put(KEY_UNIT_SETTING, this.unitSetting);
        adView.setDatas(this.extraParams);
        return adView;
      } 
      if (this.showListener != null)
        this.showListener.onShowFail("campaingDownTask is null"); 
      return null;
    } catch (Exception e) {
      e.printStackTrace();
      if (this.showListener != null)
        this.showListener.onShowFail("can't show because unknow error"); 
      return null;
    } 
  }
  
  /**
   * Stores the source id, flag and count for later steps, then checks context, unitId and
   * unitSetting, reporting any gap through message 4.
   */
  public final void load2(int adSourceId, int reqtype, int num, boolean flag) {
    this.adSourceId = adSourceId;
    this.reqTypeFlag = flag;
    this.requestNum = num;
    if (this.context == null) {
      sendLoadFailed("context is null");
      return;
    } 
    if (StringUtil.isEmpty(this.unitId)) {
      sendLoadFailed("unitid is null");
      return;
    } 
    if (this.unitSetting == null) {
      sendLoadFailed("unitSetting is null please call load");
      return;
    } 
    int apiRepNum = this.unitSetting.getApiRepNum();
    // An apiRepNum of -1 or 0 means no request is made and the load fails at once. Any other
    // value, for example 3, or -2 (which buildRequestParams replaces with tnum), continues.
    if (apiRepNum != -1 && apiRepNum != 0) {
      // Video data and expired campaigns are cleared before the cache is read, so a cache hit only
      // returns campaigns still within the app's cache timeout.
      clearVideoData();
      LogUtil.debug("VideofeedsAdapter", "load 开始清除过期数据");
      clearExpiredCampaigns();
      List<CampaignEx> cached = getCachedCampaigns();
      // When campaigns are cached, success is reported without a network request, and
      // startDownload hands them to the download manager again.
      if (cached != null && cached.size() > 0) {
        LogUtil.debug("VideofeedsAdapter", "load 本地已有缓存数量：" + cached.size());
        sendLoadSuccess();
        startDownload(cached);
        return;
      } 
      // The worker thread and the timeout race each other. The flags ttcExcIdsSuccess and
      // ttcExcIdsTimeout, cleared for each load, let only the first one post a load message.
      this.ttcExcIdsSuccess = false;
      this.ttcExcIdsTimeout = false;
      new Thread(new TtcIdsTask()).start();
      if (this.handler != null) {
        // load without ttc/exclude ids if fetching them takes longer than 90 seconds
        this.timeoutTask = new TimeoutTask();
        this.handler.postDelayed(this.timeoutTask, 90000L);
      } else {
        LogUtil.debug("VideofeedsAdapter", "handler 为空 直接load");
        loadCampaigns();
      } 
      return;
    } 
    LogUtil.debug("VideofeedsAdapter", "aqn为-1和0 不请求 直接返回失败 apiRepNum：" + apiRepNum);
    sendLoadFailed("controller don't request ad");
  }
  
  /**
   * Repeats load2's checks because it is public and is also reached later from the handler. It
   * sends request type 1 to AD_REQUEST_URL, and the result comes back through the anonymous
   * VideoFeedsResponseHandler. Any exception here reports failure and resets the stored offset to
   * 0.
   */
  public final void loadCampaigns() {
    try {
      if (this.context == null) {
        sendLoadFailed("context is null");
        return;
      } 
      if (StringUtil.isEmpty(this.unitId)) {
        sendLoadFailed("unitid is null");
        return;
      } 
      if (this.unitSetting == null) {
        sendLoadFailed("unitSetting is null please call load");
        return;
      } 
      LogUtil.debug("VideofeedsAdapter", "load 开始准备请求参数");
      RequestParams params = buildRequestParams();
      if (params == null) {
        LogUtil.debug("VideofeedsAdapter", "load 请求参数为空 load失败");
        sendLoadFailed("request parameter is null");
        return;
      } 
      VideoFeedsRequest requestTask = new VideoFeedsRequest(this.context);
      ResponseHandler loadListener2 = new VideoFeedsResponseHandler() {
          @Override
          public final void onLoadCampaignSuccess(final CampaignUnit unit) {
            try {
              LogUtil.debug("VideofeedsAdapter", "onLoadCompaginSuccess 数据刚请求回来");
              // prepareCampaigns runs on the raw ad list before filterCampaigns sees it.
              CommonUtil.prepareCampaigns(unit.getAds());
              final List<CampaignEx> campaignExList = VideofeedsAdapter.this.filterCampaigns(unit);
              // An empty filtered list counts as a failure ("no ads available") even when the
              // server returned ads, yet session and offset still advance below.
              if (campaignExList != null && campaignExList.size() > 0) {
                LogUtil.debug("VideofeedsAdapter", "onload load成功 size:" + campaignExList.size());
                VideofeedsAdapter.this.sendLoadSuccess();
              } else {
                LogUtil.debug("VideofeedsAdapter", "onload load失败 返回的compaign 没有带视频素材");
                VideofeedsAdapter.this.sendLoadFailed("no ads available");
              } 
              // Session and offset are updated whether the filter kept anything or not, so the
              // next request moves on to the next page.
              VideofeedsAdapter.this.processSession(unit);
              VideofeedsAdapter.this.processOffset();
              // Cache writes and database updates run off the main thread. Only the filtered list
              // is saved, while updateInstalledCampaigns sees every returned ad.
              new Thread(new Runnable() {
                  @Override
                  public final void run() {
                    VideofeedsAdapter.this.saveCampaigns(VideofeedsAdapter.this.unitId, campaignExList);
                    VideofeedsAdapter.this.updateInstalledCampaigns(unit.getAds());
                  }
                }).start();
              // Downloads start at once and do not wait for the save thread.
              VideofeedsAdapter.this.startDownload(campaignExList);
            } catch (Exception e) {
              e.printStackTrace();
              LogUtil.debug("VideofeedsAdapter", "onLoadCompaginSuccess 数据刚请求失败");
              VideofeedsAdapter.this.sendLoadFailed("can't show because unknow error");
              // An exception after a response resets the stored offset to 0, so the next request
              // starts from the first page.
              VideofeedsAdapter.this.resetOffset();
            } 
          }
          
          @Override
          public final void onLoadCampaignFailed(int errorCode, String message) {
            LogUtil.error("VideofeedsAdapter", message);
            LogUtil.debug("VideofeedsAdapter", "onLoadCompaginFailed load失败 errorCode:" + errorCode + " msg:" + message);
            VideofeedsAdapter.this.sendLoadFailed(message);
            VideofeedsAdapter.this.resetOffset();
          }
        };
      // Gives the response handler the unit this request belongs to.
      loadListener2.unitId = this.unitId;
      requestTask.request(1, CommonConst.AD_REQUEST_URL, params, loadListener2);
    } catch (Exception e) {
      e.printStackTrace();
      sendLoadFailed("can't show because unknow error");
      resetOffset();
    } 
  }
  
  private void sendLoadSuccess() {
    if (this.handler != null)
      this.handler.sendEmptyMessage(3); 
  }
  
  /**
   * The failure text travels in obj, which is where the handler's case 4 reads it.
   */
  private void sendLoadFailed(String errorMsg) {
    try {
      if (this.handler != null) {
        Message failMsg = Message.obtain();
        failMsg.obj = errorMsg;
        failMsg.what = 4;
        this.handler.sendMessage(failMsg);
      } 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  /**
   * Besides building the parameters, this sets tnum from requestNum and offset from the store;
   * filterCampaigns and processOffset read both later. sign is the MD5 of appId followed by
   * appKey. only_impression and ping_mode are always "1", and ad_type is always 95.
   */
  private RequestParams buildRequestParams() {
    String appId = SdkController.getInstance().getAppId();
    String sign = CommonMD5.getMD5(SdkController.getInstance().getAppId() + SdkController.getInstance().getAppKey());
    int requestType = this.reqTypeFlag ? 2 : 3;
    this.tnum = this.requestNum;
    int adNum = this.unitSetting.getApiRepNum();
    // -2 means ask for as many ads as tnum; for example, apiRepNum -2 with requestNum 5 sends both
    // ad_num and tnum as 5.
    if (adNum == -2)
      adNum = this.tnum; 
    String openFormat = "1";
    String pingMode = "1";
    String excludeIds = this.excludeIds;
    String ttc_ids = this.ttcIds;
    // Display info is looked up for this unit under the "videofeeds" key.
    String displayIds = DisplayInfoManager.getDisplayInfo(this.unitId, "videofeeds");
    String installedIds = getInstallIds();
    // Reads the stored offset, or 0 if it is above the limit, so processOffset later adds to the
    // value actually sent.
    this.offset = getCurrentOffset();
    String sessionId = getSessionId();
    int adSourceId = this.adSourceId;
    int adtype = 95;
    RequestParams rp = new RequestParams();
    ParamsUtil.add(rp, "app_id", appId);
    ParamsUtil.add(rp, "unit_id", this.unitId);
    ParamsUtil.add(rp, "sign", sign);
    ParamsUtil.add(rp, "req_type", requestType + "");
    ParamsUtil.add(rp, "ad_num", adNum + "");
    ParamsUtil.add(rp, "tnum", this.tnum + "");
    ParamsUtil.add(rp, "only_impression", openFormat + "");
    ParamsUtil.add(rp, "ping_mode", pingMode);
    ParamsUtil.add(rp, "ttc_ids", ttc_ids);
    ParamsUtil.add(rp, "display_info", displayIds);
    ParamsUtil.add(rp, "exclude_ids", excludeIds);
    ParamsUtil.add(rp, "install_ids", installedIds);
    ParamsUtil.add(rp, "ad_source_id", adSourceId + "");
    ParamsUtil.add(rp, "session_id", sessionId);
    ParamsUtil.add(rp, "ad_type", adtype + "");
    ParamsUtil.add(rp, "offset", this.offset + "");
    return rp;
  }
  
  /**
   * Only when the app setting's cfc is 1 does it collect every campaign id in FrequenceDao into a
   * JSON array and turn it into a string with jsonArrayToString. Otherwise, with no ids, or on an
   * exception it returns "".
   */
  private String getExcludeIds() {
    String result = "";
    try {
      AppSetting appSetting = SettingManager.getInstance().getAppSetting(SdkController.getInstance().getAppId());
      if (appSetting == null)
        appSetting = SettingManager.getInstance().getDefaultAppSetting(); 
      JSONArray ids = new JSONArray();
      if (appSetting != null && appSetting.getCfc() == 1) {
        LogUtil.debug("VideofeedsAdapter", "excludes cfc:" + appSetting.getCfc());
        long[] campaignIds = FrequenceDao.getInstance(CommonDbHelper.getInstance(SdkController.getInstance().getContext())).getCampaignIds();
        if (campaignIds != null)
          for (long id : campaignIds) {
            LogUtil.debug("VideofeedsAdapter", "excludes campaignIds:" + campaignIds);
            ids.put(id);
          }  
      } 
      if (ids.length() > 0)
        result = CommonUtil.jsonArrayToString(ids); 
      LogUtil.debug("VideofeedsAdapter", "get excludes:" + result);
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return result;
  }
  
  /**
   * Turns SdkController's installed id list into a string through a JSON array; it returns "" when
   * the list is null or empty, or on an exception.
   */
  private String getInstallIds() {
    String idString = "";
    try {
      JSONArray ids = new JSONArray();
      List<Long> idList = SdkController.getInstance().getInstalledIds();
      if (idList != null && idList.size() > 0)
        for (Long id : idList)
          ids.put(id);  
      if (ids.length() > 0)
        idString = CommonUtil.jsonArrayToString(ids); 
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return idString;
  }
  
  /**
   * Returns the session id that processSession stored from an earlier response, or "" before any
   * response has given one.
   */
  private String getSessionId() {
    String sessionId = "";
    try {
      if (StringUtil.isNotEmpty(VideoFeedsStore.sessionId))
        sessionId = VideoFeedsStore.sessionId; 
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return sessionId;
  }
  
  /**
   * Reads the cache for this unit under this.adSourceId, which load2 sets before calling this.
   */
  private List<CampaignEx> getCachedCampaigns() {
    try {
      if (VideoCampaignCache.getInstance() != null)
        return VideoCampaignCache.getInstance().getCampaigns(this.unitId, this.adSourceId); 
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return null;
  }
  
  public final void setListener(LoadVideoFeedsListener listener2) {
    this.loadListener = listener2;
  }
  
  /**
   * Runs on a worker thread started by load2. It removes expired ttc entries, reads this unit's
   * ttc ids and then the exclude ids, and only afterwards checks whether the timeout has already
   * won.
   */
  public final class TtcIdsTask implements Runnable {
    @Override
    public final void run() {
      try {
        CommonDbHelper db;
        LogUtil.debug("VideofeedsAdapter", "=====getTtcRunnable 开始获取 mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:" + VideofeedsAdapter.this.excludeIds);
        if (VideofeedsAdapter.this.context != null && (
          db = CommonDbHelper.getInstance(VideofeedsAdapter.this.context)) != null) {
          TtcDao ttcDao = TtcDao.getInstance(db);
          ttcDao.clearExpired();
          VideofeedsAdapter.this.ttcIds = ttcDao.getTtcIds(VideofeedsAdapter.this.unitId);
        } 
        VideofeedsAdapter.this.excludeIds = VideofeedsAdapter.this.getExcludeIds();
        LogUtil.debug("VideofeedsAdapter", "=====getTtcRunnable 获取完毕 mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:" + VideofeedsAdapter.this.excludeIds);
        // When the timeout has won, loadCampaigns has already run without these ids, so nothing is
        // posted; the values stay in the fields for the next load.
        if (VideofeedsAdapter.this.ttcExcIdsTimeout) {
          LogUtil.debug("VideofeedsAdapter", "=====getTtcRunnable 获取ttcid和excludeids超时 mIsGetTtcExcIdsTimeout：" + VideofeedsAdapter.this.ttcExcIdsTimeout + " mIsGetTtcExcIdsSuccess:" + VideofeedsAdapter.this.ttcExcIdsSuccess);
        } else {
          LogUtil.debug("VideofeedsAdapter", "=====getTtcRunnable 获取ttcid和excludeids没有超时 mIsGetTtcExcIdsTimeout:" + VideofeedsAdapter.this.ttcExcIdsTimeout + " mIsGetTtcExcIdsSuccess:" + VideofeedsAdapter.this.ttcExcIdsSuccess);
          // Cancels the pending timeout before setting the success flag, so TimeoutTask does not
          // post a second load.
          if (VideofeedsAdapter.this.timeoutTask != null) {
            LogUtil.debug("VideofeedsAdapter", "=====getTtcRunnable 删除 获取ttcid的超时任务");
            VideofeedsAdapter.this.handler.removeCallbacks(VideofeedsAdapter.this.timeoutTask);
          } 
          VideofeedsAdapter.this.ttcExcIdsSuccess = true;
          LogUtil.debug("VideofeedsAdapter", "=====getTtcRunnable 给handler发送消息 mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:" + VideofeedsAdapter.this.excludeIds);
          if (VideofeedsAdapter.this.handler != null)
            VideofeedsAdapter.this.handler.sendEmptyMessage(1); 
        } 
      } catch (Exception e) {
        e.printStackTrace();
      } 
    }
  }
  
  /**
   * Cap from getAcn: 0 or -1 keeps nothing, -2 uses tnum, -3 uses the number of returned ads, and
   * any other value is used as it stands. The loop stops at the end of the list, after tnum
   * entries, or when the cap is reached, whichever comes first. For example, tnum 3, acn 2 and
   * five ads whose first has no video: it scans indexes 0 to 2 and keeps the 2nd and 3rd.
   */
  private List<CampaignEx> filterCampaigns(CampaignUnit campaignUnit) {
    ArrayList<CampaignEx> campaigns = new ArrayList<CampaignEx>();
    try {
      if (campaignUnit != null && campaignUnit.getAds() != null && campaignUnit.getAds().size() > 0) {
        List<CampaignEx> allCampaigns = campaignUnit.getAds();
        LogUtil.debug("VideofeedsAdapter", "onload 总共返回 的compaign有：" + allCampaigns.size());
        int adloadThreshHold = this.unitSetting.getAcn();
        if (adloadThreshHold == 0 || adloadThreshHold == -1) {
          LogUtil.debug("VideofeedsAdapter", "acn为-1或者0 直接返回 acn:" + adloadThreshHold);
          return campaigns;
        } 
        if (adloadThreshHold == -2) {
          LogUtil.debug("VideofeedsAdapter", "acn为tnum：" + this.tnum);
          adloadThreshHold = this.tnum;
        } else if (adloadThreshHold == -3) {
          LogUtil.debug("VideofeedsAdapter", "acn为-3 直接返回 allCampaignExList.size():" + allCampaigns.size());
          adloadThreshHold = allCampaigns.size();
        } 
        for (int i = 0; i < allCampaigns.size() && 
          i < this.tnum && campaigns.size() < adloadThreshHold; i++) {
          CampaignEx c = allCampaigns.get(i);
          // Keeps non-null entries that have an encoded video URL and an offer type other than 99.
          // An installed package is kept only if re-engage or retarget is allowed, unless wtick is
          // 1, in which case it is kept anyway.
          if (c != null && StringUtil.isNotEmpty(c.getVideoUrlEncode()) && c.getOfferType() != 99)
            if (c.getWtick() != 1 && CommonUtil.isInstalled(this.context, c.getPackageName())) {
              if (CommonUtil.isReengageAllowed(c) || CommonUtil.isRetargetAllowed(c))
                campaigns.add(c); 
            } else {
              campaigns.add(c);
            }  
        } 
        LogUtil.debug("VideofeedsAdapter", "onload 返回有以下带有视频素材的compaign：" + campaigns.size());
      } 
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return campaigns;
  }
  
  /**
   * Registers the list with the download manager under ad type 95 before calling load for the
   * unit, so load finds the campaigns. An empty or null list does nothing.
   */
  private void startDownload(List<CampaignEx> campaignExList) {
    try {
      LogUtil.debug("VideofeedsAdapter", "===准备下载");
      if (campaignExList != null && campaignExList.size() > 0) {
        LogUtil.debug("VideofeedsAdapter", "onload 开始下载视频素材 size:" + campaignExList.size());
        if (CampaignDownloadManager.getInstance() != null) {
          CampaignDownloadManager.getInstance().createUnitCache(this.context, this.unitId, campaignExList, 95, null);
          CampaignDownloadManager.getInstance().load(this.unitId);
        } 
      } else {
        LogUtil.debug("VideofeedsAdapter", "onload 不用下载视频素材 size为0");
      } 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  /**
   * Does nothing when the cache singleton is unavailable.
   */
  private void saveCampaigns(String unitId, List<CampaignEx> campaignExList) {
    if (VideoCampaignCache.getInstance() != null)
      VideoCampaignCache.getInstance().saveCampaigns(unitId, campaignExList); 
  }
  
  // Records installed campaigns in the installed list and adds frequency entries for the others
  private void updateInstalledCampaigns(List<CampaignEx> campaignExList) {
    LogUtil.debug("VideofeedsAdapter", "onload 开始 更新本机已安装广告列表");
    if (this.context != null && campaignExList != null && campaignExList.size() != 0) {
      boolean installedChanged = false;
      FrequenceDao frequenceDao = FrequenceDao.getInstance(CommonDbHelper.getInstance(this.context));
      for (int i = 0; i < campaignExList.size(); i++) {
        CampaignEx campaign = campaignExList.get(i);
        if (campaign != null) {
          // Installed packages are added to SdkController's installed apps, and the list is
          // updated once after the loop. Packages that are not installed get a frequency row with
          // zero counts and the current time, but only if no row exists for that id yet.
          if (CommonUtil.isInstalled(this.context, campaign.getPackageName())) {
            if (SdkController.getInstalledApps() != null) {
              InstalledApp installedApp = new InstalledApp(campaign.getId(), campaign.getPackageName());
              SdkController.getInstalledApps().add(installedApp);
              installedChanged = true;
            } 
          } else if (frequenceDao != null && !frequenceDao.exists(campaign.getId())) {
            Frequence frequence = new Frequence();
            frequence.setId(campaign.getId());
            frequence.setFca(campaign.getFca());
            frequence.setFcb(campaign.getFcb());
            frequence.setImpressionCount(0);
            frequence.setClickCount(0);
            frequence.setTimestamp(System.currentTimeMillis());
            frequenceDao.insert(frequence);
          } 
        } 
      } 
      if (installedChanged) {
        LogUtil.debug("VideofeedsAdapter", "更新安装列表");
        SdkController.getInstance().updateInstalledList();
      } 
    } else {
      LogUtil.debug("VideofeedsAdapter", "onload 列表为空 不做更新本机已安装广告列表");
    } 
  }
  
  /**
   * Only a non-empty session id replaces the stored one, so a response without one keeps the
   * earlier session.
   */
  private void processSession(CampaignUnit campaignUnit) {
    if (campaignUnit != null) {
      String sessionId = campaignUnit.getSessionId();
      if (StringUtil.isNotEmpty(sessionId)) {
        LogUtil.debug("VideofeedsAdapter", "onload sessionId:" + sessionId);
        VideoFeedsStore.sessionId = sessionId;
      } 
    } 
  }
  
  /**
   * Adds tnum to the offset and wraps it to 0 when the sum is above the limit. For example, offset
   * 4, tnum 5 and limit 8 give 9, which becomes 0, while offset 2 gives 7, which is stored. With
   * the default limit of 1 and tnum 1, the offset goes 0, 1, 0.
   */
  private void processOffset() {
    try {
      LogUtil.debug("VideofeedsAdapter", "onload offset相加前 " + this.offset + " mTnum:" + this.tnum);
      this.offset += this.tnum;
      int offsetLimit = getOffsetLimit();
      if (this.offset > offsetLimit) {
        LogUtil.debug("VideofeedsAdapter", "onload 重置offset为0 :" + offsetLimit);
        this.offset = 0;
      } 
      LogUtil.debug("VideofeedsAdapter", "onload 算出 下次的offset是:" + this.offset);
      if (StringUtil.isNotEmpty(this.unitId))
        VideoFeedsStore.setOffset(this.unitId, this.offset); 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  /**
   * Empties the shared VideoFeedsStore.videoDataMap for every unit, not just this one.
   */
  private void clearVideoData() {
    try {
      if (VideoFeedsStore.videoDataMap != null) {
        Map<?, ?> map = VideoFeedsStore.videoDataMap;
        if (map != null && map.size() > 0)
          map.clear(); 
      } 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  /**
   * The app's getCacheTimeout is multiplied by 1000 before being passed as the expiry, so 3600
   * becomes 3600000.
   */
  private void clearExpiredCampaigns() {
    if (VideoCampaignCache.getInstance() != null) {
      AppSetting appSetting = SettingManager.getInstance().getAppSetting(SdkController.getInstance().getAppId());
      if (appSetting == null)
        appSetting = SettingManager.getInstance().getDefaultAppSetting(); 
      long expireTime = appSetting.getCacheTimeout() * 1000L;
      VideoCampaignCache.getInstance().clearExpired(expireTime, this.unitId);
    } 
  }
  
  /**
   * Posted on the main handler 90 seconds after load2 starts it. If the worker has already
   * succeeded it does nothing. Otherwise it sets the timeout flag so a late worker result posts
   * nothing, and it posts message 2, which loads with whatever ids are in the fields at that
   * moment.
   */
  public final class TimeoutTask implements Runnable {
    @Override
    public final void run() {
      try {
        LogUtil.debug("VideofeedsAdapter", "=====超时task 开始执行 mTtcIds:" + VideofeedsAdapter.this.ttcIds + "  mExcludes:" + VideofeedsAdapter.this.excludeIds);
        if (VideofeedsAdapter.this.ttcExcIdsSuccess) {
          LogUtil.debug("VideofeedsAdapter", "超时task 已经成功获取ttcid excludeids mIsGetTtcExcIdsTimeout:" + VideofeedsAdapter.this.ttcExcIdsTimeout + " mIsGetTtcExcIdsSuccess:" + VideofeedsAdapter.this.ttcExcIdsSuccess + "超时task不做处理");
          return;
        } 
        LogUtil.debug("VideofeedsAdapter", "获取ttcid excludeids超时 mIsGetTtcExcIdsTimeout:" + VideofeedsAdapter.this.ttcExcIdsTimeout + " mIsGetTtcExcIdsSuccess:" + VideofeedsAdapter.this.ttcExcIdsSuccess);
        VideofeedsAdapter.this.ttcExcIdsTimeout = true;
        if (VideofeedsAdapter.this.handler != null)
          VideofeedsAdapter.this.handler.sendEmptyMessage(2); 
      } catch (Exception e) {
        e.printStackTrace();
      } 
    }
  }
  
  /**
   * Sets the stored offset for this unit to 0 so the next request starts from the beginning.
   */
  private void resetOffset() {
    try {
      if (StringUtil.isNotEmpty(this.unitId))
        VideoFeedsStore.setOffset(this.unitId, 0); 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  /**
   * Per-unit limit from VideoFeedsStore.offsetLimits, defaulting to 1; values of 0 or below become
   * 1. A null entry throws when unboxed, which is caught and leaves the limit at 1.
   */
  private int getOffsetLimit() {
    int limit = 1;
    try {
      Map<String, Integer> limitmap = VideoFeedsStore.offsetLimits;
      if (StringUtil.isNotEmpty(this.unitId) && limitmap != null && limitmap.containsKey(this.unitId))
        limit = ((Integer)limitmap.get(this.unitId)).intValue(); 
      if (limit <= 0)
        limit = 1; 
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return limit;
  }
  
  /**
   * A stored offset above the limit is sent as 0: stored 10 with limit 8 gives 0, while stored 8
   * with limit 8 gives 8.
   */
  private int getCurrentOffset() {
    int offsetx = 0;
    try {
      int storedOffset = 0;
      if (StringUtil.isNotEmpty(this.unitId))
        storedOffset = VideoFeedsStore.getOffset(this.unitId); 
      if (storedOffset > getOffsetLimit()) {
        offsetx = 0;
      } else {
        offsetx = storedOffset;
      } 
      LogUtil.debug("VideofeedsAdapter", "getCurrentOffset:" + offsetx);
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return offsetx;
  }
}
