/*
 * Wraps a caller's OnADSceneListener for one ad request and moves its load, show, click, reward,
 * completion and close callbacks onto the main handler before forwarding them. A failed load may
 * start one fallback, either a channel from the guaranteed config or a local ad, and that fallback
 * reports back into this same proxy. Once timeoutRun sets loadHasTimeOut, most later callbacks
 * reach the caller only when they come from the "guaranteed" channel. tryShowAD is where a load
 * ends: it reports the load duration, forwards the result, cancels the timeout and shows the ad.
 * Subclasses receive the close event and, for ad types 0 and 5, the handler before it is shown.
 */
package com.kwai.allin.ad.newapi;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADCode;
import com.kwai.allin.ad.ADControl;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.OnADSceneListener;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.ADConfigManagerV2;
import com.kwai.allin.ad.config.DefaultADConfigManager;
import com.kwai.allin.ad.config.model.ADDriftV2;
import com.kwai.allin.ad.netspeed.NetSpeedManager;
import com.kwai.allin.ad.preload.ADPreloadManager;
import com.kwai.allin.ad.view.LoadingView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ADPositionListenerProxy extends OnADSceneListener {

    private static final String TAG = "ADPositionListenerProxy";
    /**
     * Source value sent back in onAdDidShow failure reports and in the timeout statistics.
     */
    private int mCallFrom;
    private OnADSceneListener mOnADSceneListener;
    /**
     * Held weakly so the proxy does not keep the activity alive; tryShowAD uses the main activity
     * instead when this one is gone or finishing.
     */
    private WeakReference<Activity> mWeakReference;

    /**
     * Only created for ad types 2 and 3 by showLoadingView, and set back to null whenever it is
     * removed.
     */
    private LoadingView mLoadingView;
    private int mAdType ;


    public ADPositionListenerProxy(Activity activity, OnADSceneListener adSceneListener, int callFrom, boolean needSwitchRe, String seq, int adType, String position) {
        mWeakReference = new WeakReference<>(activity);
        mOnADSceneListener = adSceneListener;
        mCallFrom = callFrom;
        // While true, the first failed load may start one fallback; onAdLoad clears it, so the
        // fallback's own failure cannot start another.
        needSwitchChannelRequest = needSwitchRe;
        // Every duration reported later (load result, show, timeout) is measured from this moment.
        startTimestamp = System.currentTimeMillis();
        this.seq = seq;
        this.mAdType = adType;
        this.position = position;
    }

    @Override
    public void onAdReward(final String channel, final String slotId, final int code, final String msg) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // After the timeout has fired, only events from the "guaranteed" channel still
                // reach the caller; completion, show, click and close use the same gate.
                if (!loadHasTimeOut || "guaranteed".equals(channel)) {
                    // The reward is stored for statistics before the caller hears of it, and only
                    // when it passes the timeout gate.
                    Statistics.storeLastCacheRewardInfo(channel, mAdType, getScene(), position, slotId, seq, startTimestamp);
                    if (mOnADSceneListener != null) {
                        mOnADSceneListener.onAdReward(channel, slotId, code, msg);
                    }
                }
            }
        });
    }

    @Override
    public void onAdCompletion(final String channel, final int code, final String msg) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!loadHasTimeOut || "guaranteed".equals(channel)) {
                    if(mOnADSceneListener != null){
                        mOnADSceneListener.onAdCompletion(channel, code, msg);
                    }
                }
            }
        });
        // Runs at once on the calling thread rather than inside the posted task, so the loading
        // view is removed before the caller's callback is delivered.
        dismissLoadingView();
    }

    @Override
    public void onAdLoad(final String channel, final String slotId, final int code, final String msg, final ADHandler adHandler) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Here the view is removed inside the main-thread task, for success and failure
                // alike.
                dismissLoadingView();
                if (!loadHasTimeOut) {
                    // Codes 0 and 106 skip all fallback handling and go straight to tryShowAD
                    // below.
                    if (code != 0 && code != 106) {
                        NetSpeedManager.getInstance().tryStartNetSpeedTest();
                        if (needSwitchChannelRequest) {
                            needSwitchChannelRequest = false;
                            // A null result means the guaranteed config has no entry for this
                            // position.
                            ADDriftV2 adDrift = ADConfigManagerV2.getInstance().getADDriftV2Guaranteed(position, 0);
                            if (adDrift == null) {
                                // Local ads are used only for ad types 2 and 3, and never for code
                                // -200007; without one the failure goes up at once.
                                if(mAdType == 3 || mAdType == 2){
                                    //仅视频类广告支持本地广告
                                    if(code != -200007){
                                        Log.d(TAG,"--没有获取到保底配置，播放本地广告");
                                        playLocalAD();
                                        return;
                                    }
                                }else{
                                    Log.d(TAG, "--本地广告只能播放视频类型");
                                }
                                tryShowAD(mWeakReference.get(),channel,slotId,code,msg,adHandler);
                                return;
                            }
                            // Ad channels from the guaranteed config are tried before any local
                            // ad.
                            if (adDrift.getConfigs() != null && adDrift.getConfigs().size() > 0) {
                                ADApiV2.getInstance().getOtherIAD(mAdType, channel);
                                // Walks every registered channel and loads from the first one
                                // whose slot id from getSlotIdByAD is non-empty; if none has one,
                                // nothing is loaded and only the original failure goes up below.
                                Iterator<Map.Entry<String, IAD>> it = ADApi.getApi().getAllChannelImpl().entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry<String, IAD> entry = it.next();
                                    String slotId = ADApiV2.getInstance().getSlotIdByAD(entry.getValue(), mAdType, adDrift);
                                    if (TextUtils.isEmpty(slotId)) {
                                        continue;
                                    }
                                    Log.d(TAG, "--加载保底广告");
                                    loadADByIAD(entry.getValue(), slotId);
                                    break;
                                }
                            }else{
                               // A config with no entries follows the same local-ad rule as a
                               // missing one, but here the failure is still forwarded below
                               // instead of returning early.
                               if(mAdType == 3 || mAdType == 2){
                                   //仅视频类广告支持本地广告
                                   if(code != -200007){
                                       Log.d(TAG,"--播放本地广告");
                                       playLocalAD();
                                   }
                               }
                            }
                        } else {
                            // This branch is taken when the fallback was already used or was
                            // turned off by updateNotNeedSwitchChannel, so only the local ad
                            // remains.
                            if(mAdType == 3 || mAdType == 2){
                                // A failed local ad ("guaranteed", or "" when there is no local
                                // channel) is not replayed: the failure goes up below.
                                if(code != -200007 && !"guaranteed".equals(channel) && !TextUtils.isEmpty(channel)){
                                    Log.d(TAG,"--播放本地广告");
                                    playLocalAD();
                                }
                            }
                        }
                    }
                    // Also reached after a fallback was started, so the caller still gets this
                    // result and the timeout is cancelled. A local ad started for a missing
                    // guaranteed config returns above instead, and reports its own result.
                    tryShowAD(mWeakReference.get(),channel,slotId,code,msg,adHandler);
                } else if ("guaranteed".equals(channel) && adHandler != null) {
                    // After a timeout, a "guaranteed" result with a handler still goes through
                    // tryShowAD and is shown.
                    tryShowAD(mWeakReference.get(),channel,slotId,code,msg,adHandler);
                } else if ("guaranteed".equals(channel) && adHandler == null) {
                    //本地广告加载不成功，回调给上层加载
                    Statistics.reportRecordClickToLoadResultDuration(channel, System.currentTimeMillis() - startTimestamp, seq, getPosition());
                    // A failed "guaranteed" load after the timeout is recorded with the preload
                    // manager and passed on with no handler; the timeout needs no cancelling,
                    // since it has already run.
                    ADPreloadManager.onADLoadError(mAdType);
                    if(mOnADSceneListener != null){
                        mOnADSceneListener.onAdLoad(channel, slotId, code, msg, null);
                    }
                } else {
                    // Any other late result is passed on without its handler, so it is never shown
                    // and its duration is not recorded.
                    if(mOnADSceneListener != null){
                        mOnADSceneListener.onAdLoad(channel, slotId, code, msg, null);
                    }
                }
            }
        });
    }

     /**
      * 播放本地广告
      */
    private void playLocalAD() {
        // This proxy is passed as the listener, so the local ad's callbacks come back here with
        // this request's position, seq, start time and scene.
        ADApiV2.getInstance().playLocalAD(this, mAdType,getPosition(),getSeq(),getStartTimestamp(),getScene());
    }

     /**
      * Reports the load duration and forwards the result with its handler, then, if a handler
      * exists, shows the ad; the caller's onAdLoad always runs before show is attempted.
      */
     private void tryShowAD(Activity activity,String channel,String slotId,int code, String msg, ADHandler adHandler){
         Statistics.reportRecordClickToLoadResultDuration(channel, System.currentTimeMillis() - startTimestamp, seq, getPosition());
         if(mOnADSceneListener != null){
             mOnADSceneListener.onAdLoad(channel,slotId, code, msg, adHandler);
         }
         // This only has an effect if timeoutRun was posted to the main handler; it is removed for
         // success and failure alike.
         ADApi.getMainHandler().removeCallbacks(timeoutRun);
         if (adHandler != null) {
             try {
                 // When there is no main activity nothing is shown, and the caller gets
                 // onAdDidShow with 3.
                 if (ADApi.getApi().getMainActivity() != null) {
                     ADPreloadManager.onADShow(mAdType);
                     if ("guaranteed".equals(channel)) {
                         //只有在播放本地广告时才记录次数
                         ADConfigManagerV2.getInstance().increaseHasLoadLocalADTimes();
                     }

                     // For ad types 0 and 5 the subclass gets the handler before show is called.
                     if (this.mAdType == 0 || this.mAdType == 5) {
                         onADHandlerReceiver(adHandler);
                     }
                     boolean isShow;
                     // A finishing or collected request activity is replaced by the main activity
                     // checked above.
                     if (activity != null && !activity.isFinishing()) {
                         isShow = adHandler.show(activity);
                     } else {
                         isShow = adHandler.show(ADApi.getApi().getMainActivity());
                     }
                     // A false return from show is reported through onAdDidShow with 3, the same
                     // value used for a missing main activity.
                     if (!isShow) {
                         Log.e(TAG, "播放失败,广告位id 为:" + slotId);
                         if (mOnADSceneListener != null) {
                             mOnADSceneListener.onAdDidShow(3, mCallFrom, channel,slotId);
                         }
                     }
                 } else {
                     Log.e(TAG, " onAdLoad error mainActivity is null");
                     if (mOnADSceneListener != null) {
                         mOnADSceneListener.onAdDidShow(3, mCallFrom, channel,slotId);
                     }
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
    }

    @Override
    public void onAdShow(final String channel, final String slotId) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!loadHasTimeOut || "guaranteed".equals(channel)) {
                    if(mOnADSceneListener != null){
                        mOnADSceneListener.onAdShow(channel, slotId);
                    }
                    Statistics.reportRecordClickToShowDuration(channel, System.currentTimeMillis() - startTimestamp, seq, getPosition());
                }
            }
        });
        // As in onAdCompletion, the view is removed on the calling thread before the posted task
        // runs.
        dismissLoadingView();
    }

    @Override
    public void onAdClick(final String channel, final String slotId) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!loadHasTimeOut || "guaranteed".equals(channel)) {
                    if (mOnADSceneListener != null) {
                        mOnADSceneListener.onAdClick(channel,slotId);
                    }
                }
            }
        });
    }

    @Override
    public void onAdClose(final String channel, final String slotId) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The subclass is told of every close, even after the timeout and from any
                // channel; only the caller's callback is gated.
                onADClosed(position);
                if (!loadHasTimeOut || "guaranteed".equals(channel)) {
                    if(mOnADSceneListener != null){
                        mOnADSceneListener.onAdClose(channel,slotId);
                    }
                }
            }
        });
        dismissLoadingView();
    }

    public abstract void onADClosed(String position);

    public abstract void onADHandlerReceiver(ADHandler adHandler);

    /**
     * Sets loadHasTimeOut, starts a network speed report and records the timeout. For ad type 3
     * with a local IAD it starts a reward-video load with this proxy as listener, so that result
     * passes through the post-timeout branches of onAdLoad. Otherwise the caller gets code 109
     * with an empty channel and slot id, and the loading view is removed.
     */
    private Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            loadHasTimeOut = true;
            Log.v(TAG, "请求超时拉，回调超时处理");
            Map<String, String> params = new HashMap<>();
            params.put("error_code", "109");
            params.put("error_msg", ADCode.code2msg(109));
            params.put("ad_source", mCallFrom + "");
            params.put("ad_type", mAdType + "");
            params.put("seq", seq);
            NetSpeedManager.getInstance().tryStartNetSpeedTest();
            Statistics.reportTimeout("", "", mAdType, mCallFrom, seq,position,startTimestamp,getScene());
            if (mAdType == 3 && ADApiV2.getInstance().getLocalIAD() != null ) {
                ADApiV2.getInstance().getLocalIAD().loadRewardVideo(mCallFrom, "", null, ADPositionListenerProxy.this);
            } else {
                if (mOnADSceneListener != null) {
                    mOnADSceneListener.onAdLoad("", "", 109, ADCode.code2msg(109), null);
                }
                dismissLoadingView();
            }
        }
    };

    /**
     * The same instance is returned on every call, so whoever posts it and tryShowAD's
     * removeCallbacks refer to the same runnable.
     */
    public Runnable getTimeoutRun() {
        return timeoutRun;
    }

    /**
     * After this, a failed load gets no guaranteed-config fallback, only the local-ad rule in
     * onAdLoad.
     */
    public void updateNotNeedSwitchChannel() {
        needSwitchChannelRequest = false;
    }

    private void loadADByIAD(IAD iad, String placeId) {
        // The cell carries this proxy as its listener, so the fallback's result comes back to
        // onAdLoad with needSwitchChannelRequest already false.
        ADApiV2.loadADByIAD(iad, ADControl.createCell(placeId, mAdType, 0, iad.getSDKChannel(),this));
    }

     @Override
     public String getScene() {
         // Scene and ad group come from the wrapped listener, or "" when there is none.
         if (mOnADSceneListener != null) {
             return mOnADSceneListener.getScene();
         }
         return "";
     }

     @Override
     public String getAdGroup() {
         if (mOnADSceneListener != null) {
             return mOnADSceneListener.getAdGroup();
         }
         return "";
     }

     /**
      * Does nothing when custom UI is disabled or for ad types other than 2 and 3. Any view
      * already shown is removed first, so at most one is held, and nothing is shown when there is
      * no current activity.
      */
     public void showLoadingView() {
         if(DefaultADConfigManager.getInstance().disableCustomUI()){
             return;
         }
        if(mAdType == 3
                || mAdType == 2){
            if (mLoadingView != null) {
                mLoadingView.removeSelf();
                mLoadingView = null;
            }
            if (LifeUtil.getInstance().getCurrentActivity() == null) {
                return;
            }
            mLoadingView = LoadingView.show(LifeUtil.getInstance().getCurrentActivity(), false);
        }
    }

    /**
     * Safe to call more than once; later calls find the field null and do nothing.
     */
    public void dismissLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.removeSelf();
            mLoadingView = null;
        }
    }
}
