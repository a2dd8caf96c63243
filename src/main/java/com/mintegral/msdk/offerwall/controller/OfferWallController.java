/*
 * Runs one offer-wall placement. init reads the unit id and display options from a map; onDone
 * starts a load guarded by a 30-second timeout; show launches MTGOfferWallActivity with those
 * options; claimRewards asks reward servers about recorded clicks. Events for OfferWallListener
 * become numbered messages on a main-looper Handler, so that listener is called only on the main
 * thread. Until init succeeds, load and show only report an error and claimRewards returns at
 * once. The counters pendingRequestCount and completedRequestCount, together with rewardInfos,
 * link requestReward, RewardCallback and onRewardResponse into one batch.
 */
package com.mintegral.msdk.offerwall.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.db.CampaignClickDao;
import com.mintegral.msdk.base.entity.ClickRecord;
import com.mintegral.msdk.base.utils.DeviceUtil;
import com.mintegral.msdk.base.utils.EncodeUtil;
import com.mintegral.msdk.base.utils.SdkLogger;
import com.mintegral.msdk.base.utils.SharedPreferenceUtil;
import com.mintegral.msdk.offerwall.callback.OfferwallCallback;
import com.mintegral.msdk.offerwall.loader.OfferWallLoader;
import com.mintegral.msdk.offerwall.net.OfferWallRequest;
import com.mintegral.msdk.offerwall.view.MTGOfferWallActivity;
import com.mintegral.msdk.out.MTGOfferWallRewardListener;
import com.mintegral.msdk.out.OfferWallListener;
import com.mintegral.msdk.out.OfferWallRewardInfo;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.SettingRequester;
import com.mintegral.msdk.setting.UnitSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

 public final class OfferWallController
 {
   private String tagName = "OfferWallController";
   public static Map<String, List<String>> pendingClickIds = new HashMap();
   public static Map<String, List<String>> rewardClickIds = new HashMap();
   /**
    * Holds the rewards from every reply in the current claimRewards batch. claimRewards replaces
    * it with a new list whenever it has click groups to send, RewardCallback fills it, and
    * onRewardResponse hands it to the reward listener.
    */
   List<OfferWallRewardInfo> rewardInfos;
   private OfferWallListener listener;
   private MTGOfferWallRewardListener rewardListener;
   /**
    * Package-visible; RewardClickThread reads it directly to limit its deletion to this unit.
    */
   String unitId;
   public static String extraData;
   /**
    * Static, so it is shared by all controllers. show stores one OfferWallCallbacks per unit id
    * and never replaces an existing entry.
    */
   public static Map<String, OfferWallCallbacks> activeCallbacks = new HashMap();
   
   private String category;
   private Handler handler;
   /**
    * The number of reward requests sent in the current batch, and the number answered so far;
    * onRewardResponse compares the two.
    */
   private int pendingRequestCount;
   private int completedRequestCount;
   private Context context;
   /**
    * Reset to false at the start of every init call and set to true only at the end of a
    * successful one. A failed re-init therefore disables load, show and claimRewards.
    */
   private boolean initialized = false;
   private String userId;
   /**
    * These display options reach the activity only through show's intent extras. They keep Java
    * defaults (null, 0, false) when init's map lacks the key or holds a different type.
    */
   public String titleText;
   public int titleFontSize;
   public int titleFontTypeface;
   public int titleFontColor;
   public int titleBackgroundColor;
   public String closeText;
   public String cancelText;
   public String warnMessage;
   public boolean openDialog;
   private UnitSetting unitSetting;

   public OfferWallController()
   {
     try {
     // The handler is bound to the main looper, so handleMessage runs on the main thread even when
     // messages come from loader, network or other threads.
     this.handler = new Handler(Looper.getMainLooper())
     {
       public final void handleMessage(Message paramMessage) {
         if (paramMessage == null) {
           return;
         }
         // Message codes: 1 load success, 2 load failure (obj is the reason), 3 opened, 4 show
         // failure (obj is the reason), 5 ad click, 6 closed, 7 credits earned (arg1 is the
         // amount, obj the reward name). Every case does nothing without a listener, and unknown
         // codes are ignored.
         switch (paramMessage.what) {
         case 1:
           if (listener != null) {
             listener.onOfferWallLoadSuccess();
             SdkLogger.debug(tagName, "handler 数据load成功");
           }
           return;
         case 3:
           if (listener != null) {
             listener.onOfferWallOpen();
             SdkLogger.debug(tagName, "handler 数据show成功");
           }
           return;
         case 6:
           if (listener != null) {
             listener.onOfferWallClose();
             SdkLogger.debug(tagName, "handler offerwall close");
           }
           return;
         case 5:
           if (listener != null) {
             listener.onOfferWallAdClick();
             SdkLogger.debug(tagName, "handler offerwall click");
           }
           return;
         case 7: {
           if (listener == null) {
             return;
           }int i = paramMessage.arg1;
           String str = "";
           if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String))) {
             str = (String)paramMessage.obj;
           }
           listener.onOfferWallCreditsEarned(str, i);
           SdkLogger.debug(tagName,"handler rewardName:" + str + " rewardAmount:" + i);
           return;
         }
         case 2:
           if (listener != null) {
             String str = "";
             if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String))) {
               str = (String)paramMessage.obj;
             }
             // A missing or empty reason is replaced with a generic message, so
             // onOfferWallLoadFail never receives an empty string.
             if (TextUtils.isEmpty(str)) {
               str = "can't show because unknow error";
             }
             listener.onOfferWallLoadFail(str);
             SdkLogger.debug(tagName,"handler 数据load失败:" + str);
           }
           return;
         case 4:
           if (listener != null) {
             String str = "";
             if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String))) {
               str = (String)paramMessage.obj;
             }
             // Same fallback as the load-failure case, applied to onOfferWallShowFail.
             if (TextUtils.isEmpty(str)) {
               str = "can't show because unknow error";
             }
             listener.onOfferWallShowFail(str);
             SdkLogger.debug(tagName,"handler 数据show失败:" + str);
           }
           return;
         default:
           break;
         }
       }
     };
     } catch (Exception localException) {
       localException.printStackTrace();
     }
   }

   /**
    * Returns true only if the context, the map and a String unit_id are all present. Any exception
    * leaves the controller uninitialized.
    */
   public final boolean init(Context paramContext, Map<String, Object> paramMap) {
     try {
       // Cleared first, so any early return below leaves the controller unusable until a later
       // init succeeds.
       this.initialized = false;
       if (paramMap == null) {
         SdkLogger.error(this.tagName,"init error params==null");
         return false;
       }
       
       if (paramContext == null) {
         SdkLogger.error(this.tagName,"init context ==null");
         return false;
       }

       // unit_id is the only required key. Every other key is optional and is skipped when it is
       // absent or of another type; for example, a font size passed as a Long rather than an
       // Integer is ignored.
       if ((!paramMap.containsKey("unit_id")) || ((!(paramMap.get("unit_id") instanceof String)))) {
         SdkLogger.error(this.tagName,"init error,make sure you have unitid");
         return false;
       }

       if ((paramMap.containsKey("catetory")) && ((paramMap.get("catetory") instanceof String))) {
         this.category = ((String)paramMap.get("catetory"));
       }

       if ((paramMap.containsKey("offerwall_user_id")) && ((paramMap.get("offerwall_user_id") instanceof String))) {
         this.userId = ((String)paramMap.get("offerwall_user_id"));
       } else {
           SdkLogger.debug(this.tagName,"=====userid get gaid");
         // Without a String user id in the map, the value from DeviceUtil.getGaid() is used as the
         // user id.
         this.userId = DeviceUtil.getGaid();
       }

       this.unitId = ((String)paramMap.get("unit_id"));
       this.context = paramContext;

       if ((paramMap.containsKey("offerwall_text")) && ((paramMap.get("offerwall_text") instanceof String))) {
         this.titleText = ((String)paramMap.get("offerwall_text"));
       }
       if ((paramMap.containsKey("offerwall_title_font_color")) && ((paramMap.get("offerwall_title_font_color") instanceof Integer))) {
         this.titleFontColor = ((Integer)paramMap.get("offerwall_title_font_color"));
       }
       if ((paramMap.containsKey("offerwall_font_size")) && ((paramMap.get("offerwall_font_size") instanceof Integer))) {
         this.titleFontSize = ((Integer)paramMap.get("offerwall_font_size"));
       }
       if ((paramMap.containsKey("offerwall_foint_typeface")) && ((paramMap.get("offerwall_foint_typeface") instanceof Integer))) {
         this.titleFontTypeface = ((Integer)paramMap.get("offerwall_foint_typeface"));
       }
       if ((paramMap.containsKey("offerwall_backgroud_color")) && ((paramMap.get("offerwall_backgroud_color") instanceof Integer))) {
         this.titleBackgroundColor = ((Integer)paramMap.get("offerwall_backgroud_color"));
       }
       if ((paramMap.containsKey("offerwall_reward_video_stop_text")) && ((paramMap.get("offerwall_reward_video_stop_text") instanceof String))) {
         this.closeText = ((String)paramMap.get("offerwall_reward_video_stop_text"));
       }
       if ((paramMap.containsKey("offerwall_reward_video_resume_text")) && ((paramMap.get("offerwall_reward_video_resume_text") instanceof String))) {
         this.cancelText = ((String)paramMap.get("offerwall_reward_video_resume_text"));
       }
       if ((paramMap.containsKey("offerwall_reward_video_wanr_text")) && ((paramMap.get("offerwall_reward_video_wanr_text") instanceof String))) {
         this.warnMessage = ((String)paramMap.get("offerwall_reward_video_wanr_text"));
       }
       if ((paramMap.containsKey("open_warn")) && ((paramMap.get("open_warn") instanceof Boolean))) {
         this.openDialog = ((Boolean)paramMap.get("open_warn")).booleanValue();
       }

       this.initialized = true;
     } catch (Exception localException) {
       localException.printStackTrace();
       this.initialized = false;
     }

     return this.initialized;
   }

   /**
    * Starts a load. It first runs the same context, unit id and init checks as show, reporting any
    * failure as load-failure code 2. Then it refreshes unit settings and wraps a new
    * OfferWallLoader in a LoadCallback and a LoadTimeoutTask.
    */
   public final void onDone()
   {
     try {
       if (this.context == null) {
         onError("context is null");
         SdkLogger.debug(this.tagName,"load context is null");
         return;
       }

       if (TextUtils.isEmpty(unitId)) {
         onError("unitid is null");
         SdkLogger.debug(this.tagName,"load unitid is null");
         return;
       }

       if (!this.initialized) {
         onError("init error");
         SdkLogger.debug(this.tagName,"load init error");
         return;
       }

       initUnitSetting();

       try
       {
         SdkLogger.debug(this.tagName,"loadMtgAPI mCategory:" + this.category);
         OfferWallLoader offerWallLoader = new OfferWallLoader(this.context, unitId, this.userId, this.category, true);
         LoadTimeoutTask localLoadTimeoutTask = new LoadTimeoutTask(offerWallLoader);
         LoadCallback localLoadCallback = new LoadCallback(offerWallLoader, localLoadTimeoutTask);
         offerWallLoader.setLoadListener(localLoadCallback);

         // The timeout is posted before load() is called. If load reported back synchronously,
         // LoadCallback's removeCallbacks would run before the post, and the timeout would later
         // fire after a result.
         if (this.handler != null) {
           // 30000 ms: if neither LoadCallback path removes the task within 30 seconds,
           // LoadTimeoutTask reports "load timeout" and clears the loader's listener.
           this.handler.postDelayed(localLoadTimeoutTask, 30000L);
         }

         offerWallLoader.load(null, null);
       } catch (Exception localException2) {
         localException2.printStackTrace();
         onError("can't show because unknow error");
       } } catch (Exception localException1) {
       localException1.printStackTrace();
       onError("can't show because unknow error");
     }
   }

   /**
    * Opens the offer wall after the same context, unit id and init checks as onDone. Those
    * failures are sent as show-failure code 4, not as load failures.
    */
   public final void show()
   {
     try {
       if (this.context == null) {
         sendShowFailMessage("context is null");
         SdkLogger.debug(this.tagName,"show context is null");
         return;
       }

       if (TextUtils.isEmpty(unitId)) {
         sendShowFailMessage("unitid is null");
         SdkLogger.debug(this.tagName,"show unitid is null");
         return;
       }

       if (!this.initialized) {
         sendShowFailMessage("init error");
         SdkLogger.debug(this.tagName,"show init error");
         return;
       }

       initUnitSetting();

       try
       {
         SdkLogger.debug(this.tagName,"showOfferWall 打开offerwallActivity");
         try
         {
           OfferWallCallbacks callbacks = new OfferWallCallbacks();

           if ((activeCallbacks != null) && (!TextUtils.isEmpty(unitId)))
           {
             // Only the first OfferWallCallbacks stored for a unit id stays; the object built on
             // any later show for that id is dropped.
             if (activeCallbacks.get(unitId) == null)
               activeCallbacks.put(unitId, callbacks);
           }
           // The extras carry the unit id, user id, category and every display option init
           // collected.
           Intent localIntent = new Intent();

           localIntent.setClass(this.context, MTGOfferWallActivity.class);
           localIntent.putExtra("unitId", unitId);
           localIntent.putExtra("title_font_color", this.titleFontColor);
           localIntent.putExtra("title_font_size", this.titleFontSize);
           localIntent.putExtra("title_font_typeface", this.titleFontTypeface);
           localIntent.putExtra("title_text", this.titleText);
           localIntent.putExtra("userId", this.userId);
           localIntent.putExtra("category", this.category);
           localIntent.putExtra("title_bg_color", this.titleBackgroundColor);

           localIntent.putExtra("isOpenDialog", this.openDialog);
           localIntent.putExtra("close_text", this.closeText);
           localIntent.putExtra("cancel_text", this.cancelText);
           localIntent.putExtra("warn_msg", this.warnMessage);

           localIntent.addFlags(268435456);
           // An exception from building the intent or from startActivity is only printed in the
           // inner catch below. No show-failure message is sent for it, unlike the outer failures.
           if (this.context != null) {
             this.context.startActivity(localIntent);
           }
         }
         catch (Exception localException3)
         {
           localException3.printStackTrace();
         }
       } catch (Exception localException2) {
         localException2.printStackTrace();
         sendShowFailMessage("can't show because unknow error");
       } } catch (Exception localException1) {
       localException1.printStackTrace();
       sendShowFailMessage("can't show because unknow error");
     }
   }

   /**
    * Fires a settings request for the unit, then reads the unit's stored setting, falling back to
    * UnitSetting.getDefault when none is stored. The request has its own catch, so a failed
    * request still lets the lookup run.
    */
   private void initUnitSetting()
   {
     try {
       SdkLogger.debug(this.tagName,"initUnitSetting");
       try {
         SettingRequester settingRequester = new SettingRequester();
         settingRequester.request(this.context, null, null, unitId);
       }
       catch (Exception localException2) {
         localException2.printStackTrace();
       }

       SettingManager.getInstance();
       this.unitSetting = SettingManager.getUnitSetting(com.mintegral.msdk.base.controller.SdkController.getInstance().getAppId(), unitId);
       if (this.unitSetting == null) {
         this.unitSetting = UnitSetting.getDefault(unitId);
         SdkLogger.debug(this.tagName,"获取默认的unitsetting");
       }
     }
     catch (Exception localException1)
     {
       localException1.printStackTrace();
     }
   }

   /**
    * Sends load-failure code 2 with the reason; handleMessage turns it into onOfferWallLoadFail on
    * the main thread. This method does nothing if the handler is null.
    */
   private void onError(String paramString) {
     try {
       if (this.handler != null) {
         Message localMessage = Message.obtain();
         localMessage.obj = paramString;
         localMessage.what = 2;
         this.handler.sendMessage(localMessage);
       }
     } catch (Exception localException) {
       localException.printStackTrace();
     }
   }

   /**
    * Sends show-failure code 4; handleMessage turns it into onOfferWallShowFail.
    */
   private void sendShowFailMessage(String paramString) {
     try {
       if (this.handler != null) {
         Message localMessage = Message.obtain();
         localMessage.obj = paramString;
         localMessage.what = 4;
         this.handler.sendMessage(localMessage);
       }
     } catch (Exception localException) {
       localException.printStackTrace();
     }
   }

   public final void setOfferWallListener(OfferWallListener paramOfferWallListener)
   {
     this.listener = paramOfferWallListener;
   }

   /**
    * Reports rewards for recorded clicks to the given listener. Steps: drop expired clicks for the
    * unit, short-circuit reward mode 1, apply the query throttle, group clicks by server, then
    * send one request per group. With no clicks the listener is never called.
    */
   public final void claimRewards(MTGOfferWallRewardListener paramMTGOfferWallRewardListener)
   {
     try {
       if (!this.initialized) {
         SdkLogger.debug(this.tagName,"init error");
         return;
       }

       if (paramMTGOfferWallRewardListener == null) {
         SdkLogger.info(this.tagName,"please import  MTGOfferWallRewardListener");
         return;
       }

       this.rewardListener = paramMTGOfferWallRewardListener;

       SettingManager.getInstance();
       this.unitSetting = SettingManager.getUnitSetting(com.mintegral.msdk.base.controller.SdkController.getInstance().getAppId(), unitId);
       if (this.unitSetting == null) {
         this.unitSetting = UnitSetting.getDefault(unitId);
       }

       if ((CampaignClickDao.getInstance() != null) && (this.unitSetting != null))
       {
         // The click timeout from the setting is multiplied by 1000; for example, 3600 becomes
         // 3,600,000 before being passed to deleteExpired for this unit.
         long l = this.unitSetting.getClickTimeout() * 1000L;
         SdkLogger.debug(this.tagName,"开始删除 超时的campaign click ");
         CampaignClickDao.getInstance().deleteExpired(l, unitId);
       }

       // In reward mode 1, the listener is answered at once with null and no request is sent.
       if (this.unitSetting.getRewardMode() == 1) {
         if (this.rewardListener != null) {
           this.rewardListener.responseRewardInfo(null);
         }
         return;
       }

       // The throttle stamps the current time when it grants the query. A call that then finds no
       // user id or no clicks has still started a new interval.
       if (!canRequestReward()) {
         return;
       }
       if ((this.context == null) || (TextUtils.isEmpty(this.userId))) {
         return;
       }
       // Clicks are grouped by base URL, so each server gets one request with all its click ids.
       // For example, clicks a and b on host X and click c on host Y give two requests: X with
       // "a,b" and Y with "c".
       List localList = CampaignClickDao.getInstance().getClicks(unitId);
       Map localMap = new HashMap();

       if ((localList != null) && (localList.size() > 0)) {
         for (int i = 0; i < localList.size(); i++) {
           ClickRecord clickRecord = (ClickRecord)localList.get(i);
           String baseUrl = clickRecord.getBaseUrl();
           String clickId = clickRecord.getClickId();
           if (localMap.containsKey(baseUrl)) {
             ((List)localMap.get(baseUrl)).add(clickId);
           } else {
             ArrayList localArrayList = new ArrayList();

             localArrayList.add(clickId);

             localMap.put(baseUrl, localArrayList);
           }
         }

         if (localMap.size() > 0) {
           this.rewardInfos = new ArrayList();
           // Both counters are set before any request is sent, so a reply that arrives while the
           // loop is still running is counted against the full total.
           this.pendingRequestCount = localMap.size();
           this.completedRequestCount = 0;
           Iterator localIterator = localMap.entrySet().iterator();
           while (localIterator.hasNext()) {
             Map.Entry localEntry = (Map.Entry)localIterator.next();
             requestReward((String)localEntry.getKey(), (List)localEntry.getValue());
           }
         }
       }
     } catch (Exception localException) {
       localException.printStackTrace();
     }
   }

   /**
 * 请求click_ids对应的奖励
 *
 * @param baseUrl 请求地址前缀
 * @param client_ids 点击id列表
 */
   private void requestReward(String baseUrl, List<String> client_ids) {
     OfferWallRequest rewardRequest = new OfferWallRequest(this.context);

     RequestParams requestParams = new RequestParams();
     // The user id is sent through EncodeUtil.encode. Click ids are joined by commas with no
     // trailing comma, so [a, b, c] becomes "a,b,c".
     if (!TextUtils.isEmpty(this.userId)) {
       requestParams.add("user_id", EncodeUtil.encode(this.userId));
     }
     if ((client_ids != null) && (client_ids.size() > 0)) {
       StringBuffer localStringBuffer = new StringBuffer();
       for (int i = 0; i < client_ids.size(); i++) {
         if (i == client_ids.size() - 1)
           localStringBuffer.append((String)client_ids.get(i));
         else {
           localStringBuffer.append((String)client_ids.get(i) + ",");
         }
       }
       requestParams.add("click_ids", localStringBuffer.toString());
     }
     // "/getReward" is appended to the group's base URL. RewardCallback counts the reply through
     // onRewardResponse whether it succeeds or fails.
     rewardRequest.send(baseUrl + "/getReward", requestParams, new RewardCallback(this));
   }

   /**
    * Synchronized so concurrent responses do not lose a count. The listener fires once all
    * requests have answered, and only if at least one reward was collected. The counters are reset
    * when it fires and when the next batch of requests is sent.
    */
   public final synchronized void onRewardResponse() {
     this.completedRequestCount += 1;
     // With two requests, the first reply makes the count 1 of 2 and nothing fires. The second
     // makes it 2 of 2, and the list is delivered if it is non-empty. If the list is empty, the
     // counters stay at 2 and 2.
     if ((this.completedRequestCount == this.pendingRequestCount) && 
       (this.rewardListener != null) && 
       (this.rewardInfos != null) && 
       (this.rewardInfos.size() > 0))
     {
       this.rewardListener.responseRewardInfo(this.rewardInfos);
       this.completedRequestCount = 0;
       this.pendingRequestCount = 0;
     }
   }

       /**
        * Allows one reward query per interval. The last granted time is kept in shared preferences
        * under "clcq", and the interval from the setting is multiplied by 1000. For example, with
        * an interval of 60 and a stored time of 100000, a call at 150000 is refused (160000 >
        * 150000), while a call at 170000 passes and stores 170000. Any exception refuses the
        * query.
        */
       private boolean canRequestReward()
       {
         try
         {
           if ((TextUtils.isEmpty(unitId)) || (this.context == null)) {
             return false;
           }
           SettingManager.getInstance();
           UnitSetting setting = SettingManager.getUnitSetting(com.mintegral.msdk.base.controller.SdkController.getInstance().getAppId(), unitId);
           if (setting == null) {
             setting = UnitSetting.getDefault(unitId);
           }
           // With no stored time, the default of 0 lets the first query through.
           Long localLong = (Long)SharedPreferenceUtil.get(this.context, "clcq", Long.valueOf(0L));
           long l1 = setting.getRewardQueryInterval() * 1000L;

           long l2 = System.currentTimeMillis();

           if (localLong.longValue() + l1 > l2) {
             return false;
           }
           SharedPreferenceUtil.put(this.context, "clcq", Long.valueOf(l2));
           return true;
         }
         catch (Exception localException) {
           localException.printStackTrace();
         }
         return false; }

   /**
    * Receives the loader's outcome. Both paths remove the pending timeout before reporting, so the
    * timeout cannot also fire for a load that already finished.
    */
   public final class LoadCallback implements OfferwallCallback
   {
     private OfferWallLoader loader;
     private LoadTimeoutTask timeoutTask;

     public LoadCallback(OfferWallLoader loader, LoadTimeoutTask timeoutTask) {
   
       this.loader = loader;
      
       this.timeoutTask = timeoutTask;
     }

     @Override
     public final void onDone()
     {
       try {
         // Success is reported only while a timeout task is attached and only if a listener is set
         // at that moment; it then becomes handler code 1.
         if (this.timeoutTask != null) {
           if (handler != null) {
             handler.removeCallbacks(this.timeoutTask);
           }

           if (listener != null) {
             if (handler != null)
               handler.sendEmptyMessage(1);
           }
           SdkLogger.info(tagName,"LoadOfferWallInnerListener onOfferWallLoadSuccess remove task ");
         }
       }
       catch (Exception localException)
       {
         localException.printStackTrace();
       }
     }

     @Override
     public final void onError(String paramString) {
       try {
         // Clears the loader's listener and drops this callback's reference to the loader.
         if (this.loader != null) {
           this.loader.setLoadListener(null);
           this.loader = null;
         }
         if (this.timeoutTask != null) {
           SdkLogger.info(tagName,"LoadOfferWallInnerListener onOfferWallLoadFail remove task");
           if (handler != null) {
             handler.removeCallbacks(this.timeoutTask);
           }
           // Calls the controller's onError, not this method, so the reason goes out as
           // load-failure code 2.
           OfferWallController.this.onError(paramString);
         }
       }catch (Exception localException) {
         localException.printStackTrace();
       }
     }
   }

   /**
    * Posted to the main-thread handler when a load starts and removed by LoadCallback on either
    * result.
    */
   public final class LoadTimeoutTask
     implements Runnable
   {
     private OfferWallLoader loader;

     public LoadTimeoutTask(OfferWallLoader paramLoader)
     {
       this.loader = paramLoader;
     }

     @Override
     public final void run() {
       try {
         SdkLogger.info(tagName,"CommonCancelTimeTask");
         if (this.loader != null) {
           onError("load timeout");
           this.loader.setLoadListener(null);
           this.loader = null;
         }
       } catch (Exception localException) {
         localException.printStackTrace();
       }
     }
   }

   /**
    * show stores one of these per unit id in activeCallbacks. Each method only sends a handler
    * message (3 open, 6 close, 5 click, 7 credits, 4 show failure), so it may be called from any
    * thread while the listener still runs on the main thread.
    */
   public final class OfferWallCallbacks
   {
     public OfferWallCallbacks()
     {
     }

     public final void onOfferWallOpen()
     {
       try {
         if (handler != null)
           handler.sendEmptyMessage(3);
       }
       catch (Exception localException)
       {
         localException.printStackTrace();
       }
     }

     public final void onOfferWallClose() {
       try {
         if (handler != null)
           handler.sendEmptyMessage(6);
       }
       catch (Exception localException)
       {
         localException.printStackTrace();
       }
     }

     public final void onAdClick()
     {
       try {
         if (handler != null)
           handler.sendEmptyMessage(5);
       }
       catch (Exception localException)
       {
         localException.printStackTrace();
       }
     }

     public final void onCreditsEarned(String paramString, int paramInt)
     {
       try {
         SdkLogger.info(tagName,"rewardName:" + paramString + " rewardAmount:" + paramInt);
         Message localMessage = Message.obtain();
         localMessage.what = 7;
         // The amount goes in arg1 and the reward name in obj; case 7 of handleMessage reads them
         // back.
         localMessage.arg1 = paramInt;
         localMessage.obj = paramString;
         if (handler != null)
           handler.sendMessage(localMessage);
       }
       catch (Exception localException)
       {
         localException.printStackTrace();
       }
     }

     public final void onShowFail(String paramString) {
       try {
         sendShowFailMessage(paramString);
       }
       catch (Exception localException)
       {
         localException.printStackTrace();
       }
     }
   }
 }
