/*
 * Adapts the Kwai ad SDK to the IAD interface. loadAd sends full-screen video, reward video,
 * splash, feed and draw requests to their load methods, while banner and interstitial loads are
 * answered with code 103 at once. Each load resolves a numeric slot ID, reports statistics, asks
 * ADLoadStrategy whether a new request may start, calls KsLoadManager and caches the first
 * returned ad in a per-format map keyed by slot ID. The caller then gets an ADHandler whose
 * showImpl shows that cached holder. The SDK must first be set up through initParam or
 * initWithActivity, which set mAppId and mAd; unInit checks that state before loads and shows, and
 * hasCacheSuccess reads the same maps, dropping expired entries as it goes.
 */
package com.kwai.allin.ad.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.ADCode;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.OnADVideoListener;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.Position;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.activity.DrawAdDialog;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.base.ViewUtil;
import com.kwai.allin.ad.config.ADExposeLimitManager;
import com.kwai.allin.ad.impl.kwai.HolderDraw;
import com.kwai.allin.ad.impl.kwai.HolderFeed;
import com.kwai.allin.ad.impl.kwai.HolderRewardVideo;
import com.kwai.allin.ad.impl.kwai.HolderSplash;
import com.kwai.allin.ad.impl.kwai.HolderVideo;
import com.kwai.allin.ad.loadstrategy.ADLoadStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each cache map holds at most one holder per slot ID. Video and reward loads also park a null
 * value under the slot while a request is in flight. loadVideo and loadReward are synchronized on
 * this instance, but the SDK callbacks that fill and empty the maps run outside those synchronized
 * blocks, as do the show, cache-check, feed, draw and splash methods.
 */
public class KwaiAd implements IAD {

    /**
     * Channel name passed to every listener and statistics call and returned by getSDKChannel; it
     * also tags the log lines.
     */
    private static final String CHANNEL = "kwai";
    /**
     * Copied from Param in initParam and handed to SdkConfig.showNotification when initChannel
     * builds the SDK config.
     */
    private boolean mShowNotification;
    /**
     * App ID from Param. initChannel only initializes the SDK when it is non-empty, and isInit
     * requires it as well.
     */
    private String mAppId;
    private Param mParam;
    /**
     * Load manager taken from KsAdSDK after init. A non-null value is what makes initChannel
     * return early on later calls, and unInit requires it before any load or show goes ahead.
     */
    private KsLoadManager mAd;

    /**
     * Reward holders by slot ID. A null value means a load for that slot is pending.
     * showRewardVideoAd removes the entry, so each loaded reward ad can be shown at most once.
     */
    private HashMap<String, HolderRewardVideo> mRewardMap = new HashMap<>();

    /**
     * Full-screen video holders by slot ID, with the same null-while-loading and remove-on-show
     * rules as mRewardMap.
     */
    private HashMap<String, HolderVideo> mVideoMap = new HashMap<>();

    /**
     * Feed holders by slot ID. Showing does not remove an entry; only a dislike in showFeedAd or
     * expiry found by hasCacheFeedAd does.
     */
    private HashMap<String, HolderFeed> mFeedMap = new HashMap<>();

    /**
     * Draw holders by slot ID. showDrawAd removes the entry before it opens the dialog.
     */
    private HashMap<String, HolderDraw> mDrawMap = new HashMap<>();

    /**
     * Splash holders keyed by the raw cell.slotId. A holder is created before its load starts, so
     * later loadSplashAd calls and hasCacheSuccessSplash can read its loadState.
     */
    public HashMap<String, HolderSplash> mHolderSplashHashMap = new HashMap<>();

    /**
     * Stores the config and, when LifeUtil already has an application context, initializes the SDK
     * right away; otherwise initialization waits for initWithActivity. A second call refreshes
     * mAppId and mShowNotification but keeps an existing mAd, because initChannel returns early
     * once mAd is set.
     */
    @Override
    public void initParam(Param param) {
        Log.d(CHANNEL, "initParam-------" + param.toString());
        mParam = param;
        if (null != mParam) {
            mAppId = mParam.getAppId();
            mShowNotification = mParam.getShowNotification();
            if (LifeUtil.getInstance().getAppContext() != null) {
                initChannel(LifeUtil.getInstance().getAppContext());
            }
        }
    }

    /**
     * Initializes using the activity; initChannel passes its application context on to
     * KsAdSDK.init. If initParam has not run yet, mAppId is null and nothing is initialized, so a
     * later initParam or initWithActivity call can still succeed.
     */
    @Override
    public void initWithActivity(Activity activity) {
        Log.d(CHANNEL, "initWithActivity-------");
        initChannel(activity);
    }

    @Override
    public String getSDKVersion() {
        return KsAdSDK.getSDKVersion();
    }

    /**
     * True only when a Param was stored, its app ID is non-empty, and unInit finds both mAd and an
     * SDK context. A KsAdSDK.init that did not produce a context keeps this false.
     */
    @Override
    public boolean isInit() {
        return mParam != null && !TextUtils.isEmpty(mAppId) && !unInit();
    }

    @Override
    public synchronized void loadVideo(int callFrom, String slotId, Map<String, Object> params, OnADVideoListener listener) {

    }

    /**
     * 加载全屏视频
     */
    private synchronized void loadVideo(final ADCell cell) {

        // Full-screen video load, type 2, reached through loadAd. The order is: report the start,
        // resolve and parse the slot, answer from cache if a holder exists, otherwise ask
        // ADLoadStrategy, mark the slot pending, check init and call the SDK. Each early exit here
        // and each SDK result callback calls onAdDidLoad once for a non-null listener.
        final int callFrom = cell.callFrom;
        final String localSlotId = cell.slotId;
        final Map<String, Object> params = cell.params;
        final OnADVideoListener listener = (OnADVideoListener) cell.listener;

        // The start is reported with the slot ID as the caller gave it, before the default is
        // filled in, so an empty slotId is recorded as empty.
        Statistics.reportLoadStartFromGameToAllin(
                CHANNEL,
                localSlotId,
                2,
                callFrom,
                listener == null ? "" : listener.getSeq(),
                listener == null ? "" : listener.getPosition(),
                listener == null ? 0 : listener.getStartTimestamp(),
                listener == null ? "" : listener.getScene()
        );

        // An empty or null slot falls back to the default video ID configured in Param.
        String slotId = localSlotId;
        if (TextUtils.isEmpty(slotId)) {
            slotId = mParam.getVideoId();
        }

        // The value stays -1 when parsing fails. A non-numeric ID such as "abc" therefore ends
        // with code 102 below, while "12345" becomes scene 12345. The literal ID "-1" also lands
        // in the 102 branch.
        long scene = -1;
        try {
            scene = Long.parseLong(slotId);
        } catch (Exception ex) {
        }

        if (scene == -1) {
            if (listener != null) {
                listener.onAdDidLoad(2, callFrom, CHANNEL, slotId,
                        102, ADCode.code2msg(102), null);
            }
            return;
        }
        // Handler given to the caller on success. showImpl applies optional show params to the
        // cached holder, then shows it. "skip_video" goes through Boolean.valueOf, so only "true"
        // in any letter case turns it on. "scene" is passed on as the string given.
        ADHandler adHandler = new ADHandler(cell) {
            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                HolderVideo holderVideo = mVideoMap.get(mSlotId);
                if (holderVideo != null && params != null) {
                    if (params.containsKey("scene")) {
                        holderVideo.setScene(params.get("scene"));
                    }
                    if (params.containsKey("skip_video")) {
                        holderVideo.setSikpThird(Boolean.valueOf(params.get("skip_video")));
                    }
                }
                showVideoAd(mSlotId, activity);
            }
        };
        // Cache hit: a holder already loaded for this slot is returned at once, with no new
        // request. A pending slot holds null, so it falls through to the ADLoadStrategy check
        // instead.
        HolderVideo holderVideo = mVideoMap.get(slotId);
        if (holderVideo != null) {

            // When callFrom is 3 the holder keeps its current listener and callFrom. For any other
            // value, updateListener receives the new pair, and showVideoAd later reads the
            // holder's values.
            if(callFrom != 3){
                holderVideo.updateListener(callFrom, listener);
            }

            if (listener != null) {
                listener.onAdDidLoad(2, callFrom, CHANNEL, holderVideo.getSlotId(), 0, "success", adHandler);
            }

            // Passes true here, where the result came from the cache; the fresh-load callback
            // passes false for the same argument.
            Statistics.reportResultFromAllinToGame(
                    CHANNEL,
                    slotId,
                    2,
                    callFrom,
                    true,
                    listener == null ? "" : listener.getSeq(),
                    listener == null ? "" : listener.getPosition(),
                    listener == null ? 0 : listener.getStartTimestamp(),
                    listener == null ? "" : listener.getScene()
            );

            return;
        }

        // ADLoadStrategy decides whether another request for this slot and type may start, and a
        // refusal answers code 106. After a successful check, every later exit (init failure, SDK
        // error or SDK result) calls removeLoadingSlotId, so the slot is released again.
        if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, slotId, 2)) {
            Log.d(CHANNEL, "reward is loading");
            if (listener != null) {
                listener.onAdDidLoad(2, callFrom, CHANNEL, slotId, 106, " please not repeat load", null);
            }
            return;
        }

        // The null placeholder marks the request as in flight. It is removed on every failure and
        // replaced by a holder on success.
        mVideoMap.put(slotId, null);

        final String finalSlotId = slotId;
        // Only one ad is requested per scene, and the success callback keeps list.get(0).
        final KsScene mScene = new KsScene.Builder(scene).adNum(1).build();
        // The cell is told the load started before the init check, so an uninitialized SDK still
        // goes through onLoadStart before the 101 "un init" answer.
        cell.onLoadStart(this);
        if (unInit()) {
            if (listener != null) {
                listener.onAdDidLoad(2, callFrom, CHANNEL, slotId, 101, "un init", null);
            }
            mVideoMap.remove(slotId);
            ADLoadStrategy.getInstance().removeLoadingSlotId(this, slotId, 2);
            return;
        }
        // The callbacks run after this method has returned, outside its lock. They use the
        // captured finalSlotId, callFrom and listener rather than re-reading the cell.
        mAd.loadFullScreenVideoAd(mScene, new KsLoadManager.FullScreenVideoAdListener() {
            // Load failure: the listener gets 101 with the SDK code and message joined by a dash,
            // for example "40001-text", which is the prefix form convertSDKErrorCode looks for.
            // The placeholder is dropped and the slot released, so a retry can start.
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onAdDidLoad(2, callFrom, CHANNEL, finalSlotId, 101, i + "-" + s, null);
                }
                mVideoMap.remove(finalSlotId);

                ADLoadStrategy.getInstance().removeLoadingSlotId(KwaiAd.this, finalSlotId, 2);

                Log.d(CHANNEL,
                        String.format("reward load error:id=%1$s,code=%2$d,msg=%3$s", finalSlotId, i, s));

                Statistics.reportFailureFromChannelToAllin(
                        getSDKChannel(), finalSlotId, 2, callFrom,
                        listener == null ? "" : listener.getSeq(),
                        listener == null ? "" : listener.getPosition(),
                        listener == null ? 0 : listener.getStartTimestamp(),
                        listener == null ? "" : listener.getScene()
                );
            }

            @Override
            public void onRequestResult(int i) {
                Log.d(CHANNEL, "全屏视频广告填充个数" + i);
            }

            @Override
            public void onFullScreenVideoAdLoad(final List<KsFullScreenVideoAd> list) {

                // The slot is released before the list is examined, so an empty result also frees
                // it for a retry.
                ADLoadStrategy.getInstance().removeLoadingSlotId(KwaiAd.this, finalSlotId, 2);

                int code;
                String msg;
                ADHandler loadHandler = null;
                if (list != null && list.size() > 0) {
                    code = 0;
                    msg = "success";

                    // The new holder replaces the null placeholder. It carries the listener and
                    // callFrom that showVideoAd will use when the ad is shown.
                    HolderVideo holderVideo = new HolderVideo(finalSlotId, list.get(0), listener);
                    holderVideo.setCallFrom(callFrom);
                    holderVideo.setLoadSuccess(true);
                    mVideoMap.put(finalSlotId, holderVideo);
                    // The handler is only passed on success; the empty-list branch sends null with
                    // code 101.
                    loadHandler = adHandler;


                    Statistics.reportResultFromChannelToAllin(
                            CHANNEL, finalSlotId, 2, callFrom,
                            listener == null ? "" : listener.getSeq(),
                            listener == null ? "" : listener.getPosition(),
                            listener == null ? 0 : listener.getStartTimestamp(),
                            listener == null ? "" : listener.getScene()
                    );

                    Statistics.reportResultFromAllinToGame(
                            CHANNEL, finalSlotId, 2, callFrom, false,
                            listener == null ? "" : listener.getSeq(),
                            listener == null ? "" : listener.getPosition(),
                            listener == null ? 0 : listener.getStartTimestamp(),
                            listener == null ? "" : listener.getScene()
                    );
                } else {
                    // A null or empty list counts as failure code 101 and drops the placeholder.
                    // No failure statistic is sent on this path.
                    code = 101;
                    msg = "size is null";
                    mVideoMap.remove(finalSlotId);
                }

                if (listener != null) {
                    listener.onAdDidLoad(2, callFrom, CHANNEL, finalSlotId, code, msg, loadHandler);
                }

                Log.d(CHANNEL,
                        String.format("reward load result:id=%1$s,code=%2$d,msg=%3$s", finalSlotId, code, msg));
            }
        });
    }

    /**
     * 全屏视频展示
     */
    @Override
    public boolean showVideoAd(String slotId, final Activity activity) {
        // The holder is taken out of the map first, so a second show for the same slot finds
        // nothing and returns false, and hasCacheSuccess reports no cache from then on. A null
        // holder returns false with no callback.
        final HolderVideo holderVideo = mVideoMap.get(slotId);
        mVideoMap.remove(slotId);
        if (holderVideo != null) {
            final KsFullScreenVideoAd temp = holderVideo.getTemp();
            final int callFrom = holderVideo.getCallFrom();
            final OnADVideoListener listener = holderVideo.getOnADListener();
            // A holder without an ad reports completion 101 and returns false; no close event is
            // sent on this path.
            if (temp == null) {
                if (listener != null) {
                    listener.onAdDidCompletion(slotId, 2, callFrom, CHANNEL, 101, "video is null");
                }
                Log.d("video", "call show: video is null");
                return false;
            }
            Log.d("video", "call show:" + temp.getECPM() + " / " + temp.isAdEnable());
            // When isAdEnable is false, the caller gets completion 101 and the show returns false
            // without calling the SDK.
            if (!temp.isAdEnable()) {
                listener.onAdDidCompletion(slotId, 2, callFrom, CHANNEL, 101, "video is invalid ");
                return false;
            }
            // A null or finishing activity cannot host the ad, so that case goes to the else
            // branch, which sends completion 101 and a close event.
            if (null != activity && !activity.isFinishing()) {
                // A show after the SDK has lost its init state reports completion 101 and a close
                // event, and returns false.
                if (unInit()) {
                    listener.onAdDidCompletion(slotId, 2, callFrom, CHANNEL, 101, "kwai sdk is not init ");
                    listener.onAdDidClose(2, callFrom, CHANNEL, slotId);
                    return false;
                }
                // The listener's two flags keep onAdDidCompletion to one call per show. isComplete
                // becomes false after an error or a skip, so a later play end reports nothing, and
                // isCallComplete blocks any second report. For example, error then end gives one
                // 101, skip then end gives one 104, and a clean end gives 0.
                temp.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    private boolean isComplete = true;
                    private boolean isCallComplete = false;

                    @Override
                    public void onAdClicked() {
                        listener.onAdDidClick(2, callFrom, CHANNEL, slotId);
                    }

                    @Override
                    public void onPageDismiss() {
                        listener.onAdDidClose(2, callFrom, CHANNEL, slotId);
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        Log.d(CHANNEL, "onVideoPlayError call error isCallComplete:" + isCallComplete + " isComplete:" + isComplete);
                        isComplete = false;
                        if (!isCallComplete) {
                            isCallComplete = true;
                            listener.onAdDidCompletion(slotId, 2, callFrom, CHANNEL, 101, "video fail " + i + "-" + i1);
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Log.d(CHANNEL, "onVideoPlayEnd call error isCallComplete:" + isCallComplete + " isComplete:" + isComplete);
                        if (isComplete && !isCallComplete) {
                            isCallComplete = true;
                            listener.onAdDidCompletion(slotId, 2, callFrom, CHANNEL, 0, "");
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        listener.onAdDidShow(2, callFrom, CHANNEL, slotId);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(CHANNEL, "onVideoPlaySkip call  isCallComplete:" + isCallComplete + " isComplete:" + isComplete);
                        if (isComplete && !isCallComplete) {
                            isCallComplete = true;
                            isComplete = false;
                            listener.onAdDidCompletion(slotId, 2, callFrom, CHANNEL, 104, "");
                        }
                    }
                });
                // A value from Param takes priority. When it is null, the activity's current
                // orientation decides. showLandscape gets the inverse, so a landscape activity
                // with no configured value shows the ad in landscape.
                Boolean isPortrait = mParam.getVideoPortrait();
                if (isPortrait == null) {
                    //设置显示的横竖屏方向，无设置的，使用上下文决定
                    isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                }

                // Scene and skip flag come from the holder, where showImpl may have just set them
                // from the show params.
                KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(!isPortrait)
                        .showScene(holderVideo.getScene())
                        .skipThirtySecond(holderVideo.getSkipThird())
                        .build();
                // True is returned once the listener and config are in place. The SDK show call
                // itself is made only while KsAdSDK has a context.
                if (KsAdSDK.getContext() != null) {
                    temp.showFullScreenVideoAd(activity, playConfig);
                }
                return true;
            } else {
                listener.onAdDidCompletion(slotId, 2, callFrom, CHANNEL, 101, "video show fail ");
                listener.onAdDidClose(2, callFrom, CHANNEL, slotId);
            }
        }
        return false;
    }

    @Override
    public void loadRewardVideo(int callFrom, String slotId, Map<String, Object> params, OnADRewardListener listener) {

    }

    /**
     * Reward video load, type 3. It follows the same steps as loadVideo but uses mRewardMap and
     * the default reward ID. SDK errors reach the listener formatted by AppUtil.getErrorMsgAsJSON
     * instead of as "code-message".
     */
    private synchronized void loadReward(final ADCell cell) {

        final int callFrom = cell.callFrom;
        final String localSlotId = cell.slotId;
        final Map<String, Object> params = cell.params;
        final OnADRewardListener listener = (OnADRewardListener) cell.listener;

        // As in the video path, the start is reported with the slot as given, before the default
        // reward ID is filled in.
        Statistics.reportLoadStartFromGameToAllin(
                CHANNEL,
                localSlotId,
                3,
                callFrom,
                listener == null ? "" : listener.getSeq(),
                listener == null ? "" : listener.getPosition(),
                listener == null ? 0 : listener.getStartTimestamp(),
                listener == null ? "" : listener.getScene()
        );

        // An empty or null slot falls back to the reward video ID from Param.
        String slotId = localSlotId;
        if (TextUtils.isEmpty(slotId)) {
            slotId = mParam.getRewardVideoId();
        }

        // Failed parsing leaves -1, which is answered with 102. For example, "98765" becomes scene
        // 98765, while "reward_a" fails.
        long scene = -1;
        try {
            scene = Long.parseLong(slotId);
        } catch (Exception ex) {

        }

        if (scene == -1) {
            if (listener != null) {
                listener.onAdDidLoad(3, callFrom, CHANNEL, slotId,
                        102, ADCode.code2msg(102), null);
            }
            return;
        }
        // On show, the "scene" and "skip_video" params are applied to the cached reward holder,
        // with the same Boolean.valueOf rule as the video handler, before showRewardVideoAd runs.
        ADHandler adHandler = new ADHandler(cell) {
            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                HolderRewardVideo holderRewardVideo = mRewardMap.get(mSlotId);
                if (holderRewardVideo != null && params != null) {
                    if (params.containsKey("scene")) {
                        holderRewardVideo.setScene(params.get("scene"));
                    }
                    if (params.containsKey("skip_video")) {
                        holderRewardVideo.setSikpThird(Boolean.valueOf(params.get("skip_video")));
                    }
                }
                showRewardVideoAd(mSlotId, activity);
            }
        };
        // A loaded holder for this slot is served at once with code 0 and the handler, and no SDK
        // request is made.
        HolderRewardVideo holderRewardVideo = mRewardMap.get(slotId);
        if (holderRewardVideo != null) {

            // callFrom 3 keeps the holder's existing listener and callFrom; other values hand the
            // new pair to updateListener.
            if (callFrom != 3) {
                holderRewardVideo.updateListener(callFrom, listener);
            }

            if (listener != null) {
                listener.onAdDidLoad(3, callFrom, CHANNEL, holderRewardVideo.getSlotId(), 0, "success", adHandler);
            }

            Statistics.reportResultFromAllinToGame(
                    CHANNEL,
                    slotId,
                    3,
                    callFrom,
                    true,
                    listener == null ? "" : listener.getSeq(),
                    listener == null ? "" : listener.getPosition(),
                    listener == null ? 0 : listener.getStartTimestamp(),
                    listener == null ? "" : listener.getScene()
            );

            return;
        }

        // A refusal from ADLoadStrategy answers 106. After this check passes, every exit path
        // releases the slot through removeLoadingSlotId.
        if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, slotId, 3)) {
            Log.d(CHANNEL, "reward is loading");
            if (listener != null) {
                listener.onAdDidLoad(3, callFrom, CHANNEL, slotId, 106, " please not repeat load", null);
            }
            return;
        }
        // The null placeholder marks the slot as loading and is replaced by the holder or removed
        // on failure.
        mRewardMap.put(slotId, null);

        final String finalSlotId = slotId;
        final KsScene mScene = new KsScene.Builder(scene).adNum(1).build();
        // onLoadStart comes before the init check, matching the video path.
        cell.onLoadStart(this);
        if (unInit()) {
            if (listener != null) {
                listener.onAdDidLoad(3, callFrom, CHANNEL, slotId, 101, "un init", null);
            }
            mRewardMap.remove(slotId);
            ADLoadStrategy.getInstance().removeLoadingSlotId(this, slotId, 3);
            return;
        }
        // One reward ad is requested; the callbacks below run later, outside this method's lock.
        mAd.loadRewardVideoAd(mScene, new KsLoadManager.RewardVideoAdListener() {

            // Failure drops the placeholder, releases the slot, and reports the SDK code and
            // message as JSON with code 101.
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onAdDidLoad(3, callFrom, CHANNEL, finalSlotId, 101, AppUtil.getErrorMsgAsJSON(i, s), null);
                }
                mRewardMap.remove(finalSlotId);

                ADLoadStrategy.getInstance().removeLoadingSlotId(KwaiAd.this, finalSlotId, 3);

                Log.d(CHANNEL,
                        String.format("reward load error:id=%1$s,code=%2$d,msg=%3$s", finalSlotId, i, s));

                Statistics.reportFailureFromChannelToAllin(
                        getSDKChannel(), finalSlotId, 3, callFrom,
                        listener == null ? "" : listener.getSeq(),
                        listener == null ? "" : listener.getPosition(),
                        listener == null ? 0 : listener.getStartTimestamp(),
                        listener == null ? "" : listener.getScene()
                );
            }

            @Override
            public void onRequestResult(int i) {
                Log.d(CHANNEL, "激励视频广告请求结果返回" + i);
            }

            @Override
            public void onRewardVideoAdLoad(final List<KsRewardVideoAd> list) {

                // Released first, so an empty list also leaves the slot free for another load.
                ADLoadStrategy.getInstance().removeLoadingSlotId(KwaiAd.this, finalSlotId, 3);

                int code;
                String msg;
                ADHandler loadHandler = null;
                if (list != null && list.size() > 0) {
                    code = 0;
                    msg = "success";
                    // Only the first ad is cached. The holder keeps the listener and callFrom that
                    // showRewardVideoAd will use.
                    HolderRewardVideo holderRewardVideo = new HolderRewardVideo(finalSlotId, list.get(0), listener);
                    holderRewardVideo.setCallFrom(callFrom);
                    holderRewardVideo.setLoadSuccess(true);
                    mRewardMap.put(finalSlotId, holderRewardVideo);
                    loadHandler = adHandler;

                    Statistics.reportResultFromChannelToAllin(
                            CHANNEL, finalSlotId, 3, callFrom,
                            listener == null ? "" : listener.getSeq(),
                            listener == null ? "" : listener.getPosition(),
                            listener == null ? 0 : listener.getStartTimestamp(),
                            listener == null ? "" : listener.getScene()
                    );

                    Statistics.reportResultFromAllinToGame(
                            CHANNEL, finalSlotId, 3, callFrom, false,
                            listener == null ? "" : listener.getSeq(),
                            listener == null ? "" : listener.getPosition(),
                            listener == null ? 0 : listener.getStartTimestamp(),
                            listener == null ? "" : listener.getScene()
                    );
                } else {
                    // A null or empty list gives 101 and removes the placeholder; the handler
                    // stays null.
                    code = 101;
                    msg = "size is null";
                    mRewardMap.remove(finalSlotId);
                }
                if (listener != null) {
                    listener.onAdDidLoad(3, callFrom, CHANNEL, finalSlotId, code, msg, loadHandler);
                }
                Log.d(CHANNEL,
                        String.format("reward load result:id=%1$s,code=%2$d,msg=%3$s", finalSlotId, code, msg));
            }
        });
    }

    @Override
    public boolean showRewardVideoAd(String slotId, final Activity activity) {
        // Removing the entry before any checks makes each loaded reward ad showable once; a repeat
        // show, or a slot that never loaded, returns false with no callback.
        final HolderRewardVideo tempRewardView = mRewardMap.get(slotId);
        mRewardMap.remove(slotId);
        if (tempRewardView != null) {
            final KsRewardVideoAd temp = tempRewardView.getTemp();
            final int callFrom = tempRewardView.getCallFrom();
            final OnADRewardListener listener = tempRewardView.getOnADListener();
            // Unlike the video path, the missing-ad, disabled-ad and not-initialized cases here
            // each send a close event after the 101 completion.
            if (temp == null) {
                listener.onAdDidCompletion(slotId, 3, callFrom, CHANNEL, 101, "video is null");
                Log.d("video", "call show: video is null");
                listener.onAdDidClose(3, callFrom, CHANNEL, slotId);
                return false;
            }

            Log.d("reward", "call show:" + temp.getECPM() + " / " + temp.isAdEnable());
            if (!temp.isAdEnable()) {
                listener.onAdDidCompletion(slotId, 3, callFrom, CHANNEL, 101, "video is invalid ");
                listener.onAdDidClose(3, callFrom, CHANNEL, slotId);
                return false;
            }
            if (null != activity && !activity.isFinishing()) {
                if (unInit()) {
                    listener.onAdDidCompletion(slotId, 3, callFrom, CHANNEL, 101, "kwai sdk is not init ");
                    listener.onAdDidClose(3, callFrom, CHANNEL, slotId);
                    return false;
                }
                // onRewardVerify always delivers onAdDidReward, then reports completion 0 if
                // nothing was reported yet. For example, verify then play end gives one reward and
                // one completion. An error before verify gives completion 101, and a later verify
                // still calls onAdDidReward but sends no second completion.
                temp.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {


                    private boolean isComplete = true;
                    private boolean isCallComplete = false;
                    // Shadows the outer callFrom with the same holder value.
                    private int callFrom = tempRewardView.getCallFrom();

                    @Override
                    public void onAdClicked() {
                        listener.onAdDidClick(3, callFrom, CHANNEL, slotId);
                    }

                    @Override
                    public void onPageDismiss() {
                        listener.onAdDidClose(3, callFrom, CHANNEL, slotId);
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        Log.d(CHANNEL, "onVideoPlayError call error isCallComplete:" + isCallComplete + " isComplete:" + isComplete);
                        isComplete = false;
                        if (!isCallComplete) {
                            isCallComplete = true;
                            listener.onAdDidCompletion(slotId, 3, callFrom, CHANNEL, 101, AppUtil.getErrorMsgAsJSON(i, i1 + ""));
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Log.d(CHANNEL, "onVideoPlayEnd call error isCallComplete:" + isCallComplete + " isComplete:" + isComplete);
                        if (isComplete && !isCallComplete) {
                            isCallComplete = true;
                            listener.onAdDidCompletion(slotId, 3, callFrom, CHANNEL, 0, "");
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        listener.onAdDidShow(3, callFrom, CHANNEL, slotId);
                    }

                    @Override
                    public void onRewardVerify() {
                        Log.d(CHANNEL, "onRewardVerify call isCallComplete:" + isCallComplete + " isComplete:" + isComplete);
                        listener.onAdDidReward(callFrom, CHANNEL, slotId, 0, "success");
                        if (!isCallComplete) {
                            isCallComplete = true;
                            listener.onAdDidCompletion(slotId, 3, callFrom, CHANNEL, 0, "success");
                        }
                    }
                });
                // Same orientation rule as the video show: a configured value wins, otherwise the
                // activity decides, and showLandscape receives the inverse.
                Boolean isPortrait = mParam.getVideoPortrait();
                if (isPortrait == null) {
                    //设置显示的横竖屏方向，无设置的，使用上下文决定
                    isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                }

                KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(!isPortrait)
                        .showScene(tempRewardView.getScene())
                        .skipThirtySecond(tempRewardView.getSkipThird())
                        .build();
                // As in showVideoAd, true is returned even when the SDK context is missing and the
                // show call is not made.
                if (KsAdSDK.getContext() != null) {
                    temp.showRewardVideoAd(activity, playConfig);
                }
                return true;
            } else {

                // A null or finishing activity ends with completion 101 and a close event, then
                // returns false.
                listener.onAdDidCompletion(slotId, 3, callFrom, CHANNEL, 101, "video show fail ");
                listener.onAdDidClose(3, callFrom, CHANNEL, slotId);
            }
        }
        return false;
    }

    /**
     * Banner ads, type 0, are not offered by this channel, so the listener gets code 103 at once.
     */
    @Override
    public void loadBanner(int callFrom, String slotId, Map<String, Object> params, OnADListener listener) {

        if (null != listener) {
            listener.onAdDidLoad(0, callFrom, CHANNEL, slotId, 103, "un support", null);
        }
    }

    /**
     * Interstitial ads, type 1, are answered with code 103 in the same way.
     */
    @Override
    public void loadInterstitial(int callFrom, String slotId, Map<String, Object> params, OnADListener listener) {

        if (null != listener) {
            listener.onAdDidLoad(1, callFrom, CHANNEL, slotId, 103, "un support", null);
        }
    }

    /**
     * No banner is ever loaded here, so showing one always returns false.
     */
    @Override
    public boolean showBannerAd(String slotId, Activity activity) {
        return false;
    }

    @Override
    public boolean showInterstitialAd(String slotId, Activity activity) {
        return false;
    }

    /**
     * Entry point for loads. Types 2 to 6 are dispatched and return true, even if the load later
     * fails. Any other type returns false, telling the caller this channel did not take it. For
     * example, adType 5 runs loadFeedAd, while adType 0 returns false without a callback.
     */
    @Override
    public boolean loadAd(String slotId, int adType, ADCell cell) {
        switch (adType) {
            case 2:
                loadVideo(cell);
                return true;
            case 3:
                loadReward(cell);
                return true;
            case 4:
                loadSplashAd(cell);
                return true;
            case 5:
                loadFeedAd(cell);
                return true;
            case 6:
                loadDrawAd(cell);
                return true;
        }
        return false;
    }

    /**
     * Splash loading acts on the holder stored for cell.slotId. With no holder, a load is started.
     * In state 1 the loaded ad is shown. In state -1 the failed holder is cleared, so the next
     * call starts over, and any other state leaves the pending load alone. Statistics here use
     * cell.seq with empty position and scene.
     */
    private void loadSplashAd(final ADCell cell) {
        HolderSplash holderSplash = mHolderSplashHashMap.get(cell.slotId);
        Statistics.reportLoadStartFromGameToAllin(
                CHANNEL,
                cell.slotId,
                cell.type,
                cell.callFrom,
                cell.seq,
                "",
                0,
                ""
        );
        // Without the stored "config_splash_orientation" value, no splash is requested and the
        // listener gets no callback.
        if (holderSplash == null) {
            String strJson = AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "config_splash_orientation");
            if (TextUtils.isEmpty(strJson)) {
                Log.d(CHANNEL, "first start");
                return;
            }
            Log.d(CHANNEL, strJson);
            Log.d(CHANNEL, "isSplashShowLogo:" + ADExposeLimitManager.getInstance().isSplashShowLogo());
            long splashScene;
            // A non-numeric slot answers 102 through the cell's listener and creates no holder, so
            // the next call tries again.
            try {
                splashScene = Long.parseLong(cell.slotId);
            } catch (Exception ex) {
                if (cell.listener != null) {
                    cell.listener.onAdDidLoad(cell.type, cell.callFrom, CHANNEL, cell.slotId, 102, ADCode.code2msg(102), null);
                }
                return;
            }
            // Stored before the request, so a repeat call sees the holder and does not start a
            // second load for the same slot.
            holderSplash = new HolderSplash(cell, this);
            mHolderSplashHashMap.put(cell.slotId, holderSplash);
            // Reported to the game as a fresh result before the SDK answers; the SDK's result goes
            // to holderSplash.listener.
            Statistics.reportResultFromAllinToGame(
                    CHANNEL,
                    cell.slotId,
                    cell.type,
                    cell.callFrom,
                    false,
                    cell.seq,
                    "",
                    0,
                    ""
            );
            cell.onLoadStart(this);
            // The splash scene uses the raw cell.slotId. There is no fallback to a default id as
            // the other formats have.
            KsScene scene = new KsScene.Builder(splashScene).build();
            // This request goes through KsAdSDK.getLoadManager() directly rather than mAd, and no
            // unInit check precedes it.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, holderSplash.listener);
        } else if (holderSplash.getLoadState() == 1) {
            //有加载好成功的资源
            if (cell.isJustLoad()) {
                // When cell.isJustLoad() is true, the loaded splash is kept in the map for a later
                // call instead of being shown.
                return;
            }
            // Showing needs LifeUtil's main activity; without one the holder stays cached in state
            // 1. After a show the entry is removed, so the next call requests a new splash.
            if (LifeUtil.getInstance().getMainActivity() != null) {
                holderSplash.updateCPListener(cell.listener);
                holderSplash.show();
                Log.d("xsplash", "show immediate");
                mHolderSplashHashMap.remove(cell.slotId);
            }
        } else if (holderSplash.getLoadState() == -1) {
            //加载失败，移除资源
            mHolderSplashHashMap.remove(cell.slotId);
        }
    }

    /**
     * Feed load using the cell's own type. It is not synchronized, and unlike video and reward it
     * puts no placeholder in mFeedMap while loading, so ADLoadStrategy alone stops a parallel
     * request for the slot.
     */
    private void loadFeedAd(final ADCell cell){
        final int type = cell.type;
        // An empty cell slot falls back to the feed ID from Param.
        String slotId = TextUtils.isEmpty(cell.slotId) ? mParam.getFeedId() : cell.slotId;
        final int callFrom = cell.callFrom;
        final OnADListener listener = cell.listener;

        Statistics.reportLoadStartFromGameToAllin(
                CHANNEL,
                slotId,
                type,
                callFrom,
                listener == null ? "" : listener.getSeq(),
                listener == null ? "" : listener.getPosition(),
                listener == null ? 0 : listener.getStartTimestamp(),
                listener == null ? "" : listener.getScene()
        );

        // An empty slot, with no configured default either, fails with 102 before parsing is
        // tried.
        if (TextUtils.isEmpty(slotId)) {
            if (null != listener) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, slotId, 102, ADCode.code2msg(102), null);
            }
            return;
        }

        // A non-numeric slot keeps -1 and is answered with 102, as in the video and reward loads.
        long scene = -1;
        try {
            scene = Long.parseLong(slotId);
        } catch (Exception ex) {

        }
        if (scene == -1) {
            if (null != listener) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, slotId, 102, ADCode.code2msg(102), null);
            }
            return;
        }

        // The handler keeps the holder it showed in its own field, so isHidden, setHidden and
        // dismiss act only on that view. Before showImpl runs, or after dismiss, the field is null
        // and isHidden reports true.
        final ADHandler handler = new ADHandler(cell) {

            HolderFeed holderFeed = null;

            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                // Reads the map with the slotId resolved above. showFeedAd attaches nothing and
                // returns false if the entry is missing or not loaded, for example after a dislike
                // removed it.
                holderFeed = mFeedMap.get(slotId);
                showFeedAd(holderFeed, mSlotId, activity);
            }

            @Override
            public boolean isHidden() {
                if(holderFeed == null || holderFeed.getAdView() == null){
                    return true;
                }
                return holderFeed.getAdView().getVisibility() == View.GONE;
            }

            @Override
            public void setHidden(boolean hidden) {
                if(holderFeed != null && holderFeed.getAdView() != null){
                    holderFeed.getAdView().setVisibility(hidden ? View.GONE : View.VISIBLE);
                }
            }

            // dismiss sends close, detaches the view and forgets the holder. The map entry stays,
            // so a later load for this slot can still be served from it.
            @Override
            public void dismiss(){
                if(holderFeed != null && holderFeed.getAdView() != null){
                    Log.d("feed", "dismiss banner ad  "+holderFeed.getSlotId());

                    if (null != listener) {
                        listener.onAdDidClose(type, callFrom, CHANNEL, holderFeed.getSlotId());
                    }

                    View view = holderFeed.getAdView();
                    if(view.getParent()!=null){
                        ((ViewGroup)view.getParent()).removeView(view);
                    }
                    holderFeed = null;
                }
            }
        };

        // A cache hit needs a holder with an ad view, which only showFeedAd sets. A holder that
        // loaded but was never shown does not count, so a new request is made.
        HolderFeed holderFeed = mFeedMap.get(slotId);
        if (holderFeed != null && holderFeed.getAdView() != null) {

            if (callFrom != 3) {
                holderFeed.updateListener(callFrom, listener);
            }

            if (null != listener) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, holderFeed.getSlotId(), 0, "has cache", handler);
            }

            Statistics.reportResultFromAllinToGame(
                    CHANNEL,
                    slotId,
                    type,
                    callFrom,
                    true,
                    listener == null ? "" : listener.getSeq(),
                    listener == null ? "" : listener.getPosition(),
                    listener == null ? 0 : listener.getStartTimestamp(),
                    listener == null ? "" : listener.getScene()
            );

            return;
        }

        // Here the init check comes before ADLoadStrategy, so an uninitialized SDK never registers
        // the slot as loading.
        if (unInit()) {
            if (null != listener) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, slotId, 101, "not init", null);
            }
            return;
        }

        // A refusal answers 106. After this point, both SDK callbacks release the slot again.
        if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, slotId, type)) {
            Log.d(CHANNEL, "feedAd is loading");
            if (null != listener) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, slotId, 106, " please not repeat load", null);
            }
            return;
        }

        cell.onLoadStart(this);

        // Placement for this ad type comes from ADApi's position map. A missing entry falls back
        // to a default Position, whose sizes are then read below.
        Position position = ADApi.getApi().getPositionMap().get(type);
        final Position finalPosition = position == null ? new Position() : position;

        Context context = LifeUtil.getInstance().getAppContext();
        // The default width is the shorter screen side, converted by px2dip. For example, a 1080 x
        // 2340 px screen uses its 1080 px side.
        int width = ViewUtil.px2dip(context, Math.min(ViewUtil.getScreenWidth(context), ViewUtil.getScreenHeight(context)));
        // A configured width or height of 0 means unset: the width falls back to the screen value
        // and the height stays 0.
        int expertFeedWidth = finalPosition.getExpertFeedWidth() == 0 ? width : finalPosition.getExpertFeedWidth();
        int expertFeedHeight = finalPosition.getExpertFeedHeight() == 0 ? 0 : finalPosition.getExpertFeedHeight();
        KsScene mScene = new KsScene.Builder(scene).build();
        mScene.setWidth(expertFeedWidth);
        mScene.setHeight(expertFeedHeight);

        final String finalSlotId = slotId;
        final int reportCallFrom = callFrom;
        final int reportFeedType = type;

        // Feed callbacks run later with the captured slot, type and callFrom.
        KsLoadManager.FeedAdListener feedAdListener = new KsLoadManager.FeedAdListener(){

            // Failure answers 101 with the SDK message alone, releases the slot and reports the
            // failure. No placeholder was stored, so the map is not touched.
            @Override
            public void onError(int i, String s) {
                Log.i(CHANNEL, "feedAd load error:" + i + "/" + s);
                if (null != listener) {
                    listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 101, s, null);
                }
                ADLoadStrategy.getInstance().removeLoadingSlotId(KwaiAd.this, finalSlotId, type);

                Statistics.reportFailureFromChannelToAllin(
                        CHANNEL, finalSlotId, reportFeedType, reportCallFrom,
                        listener == null ? "" : listener.getSeq(),
                        listener == null ? "" : listener.getPosition(),
                        listener == null ? 0 : listener.getStartTimestamp(),
                        listener == null ? "" : listener.getScene()
                );
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                Log.i(CHANNEL, "feedAd load finish:" + list);
                ADLoadStrategy.getInstance().removeLoadingSlotId(KwaiAd.this, finalSlotId, type);

                // Only the first feed ad is kept, and the new holder replaces any older one for
                // the slot. A null or empty list answers 101 "load null" with no handler and no
                // failure statistic.
                if (list != null && list.size() > 0) {
                    KsFeedAd ad = list.get(0);
                    HolderFeed holderFeed = new HolderFeed(finalSlotId, ad, finalPosition, listener);
                    holderFeed.setCallFrom(callFrom);
                    holderFeed.setLoadSuccess(true);
                    mFeedMap.put(finalSlotId, holderFeed);
                    if (null != listener) {
                        listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 0, "success", handler);
                    }

                    Statistics.reportResultFromChannelToAllin(
                            CHANNEL, finalSlotId, reportFeedType, reportCallFrom,
                            listener == null ? "" : listener.getSeq(),
                            listener == null ? "" : listener.getPosition(),
                            listener == null ? 0 : listener.getStartTimestamp(),
                            listener == null ? "" : listener.getScene()
                    );

                    Statistics.reportResultFromAllinToGame(
                            CHANNEL, finalSlotId, reportFeedType, reportCallFrom, false,
                            listener == null ? "" : listener.getSeq(),
                            listener == null ? "" : listener.getPosition(),
                            listener == null ? 0 : listener.getStartTimestamp(),
                            listener == null ? "" : listener.getScene()
                    );
                } else {
                    if (null != listener) {
                        listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 101, "load null", null);
                    }
                }
            }
        };

        mAd.loadConfigFeedAd(mScene, feedAdListener);
    }

    /**
     * 展示信息流广告
     */
    private boolean showFeedAd(HolderFeed holderFeed, final String slotId, Activity activity) {
        // Shows a loaded feed holder on the activity's decor view. It returns false only when the
        // holder, its ad or its loaded flag is missing, and it leaves the map entry in place.
        if (holderFeed != null && holderFeed.getTemp() != null && holderFeed.isLoadSuccess()) {
            final KsFeedAd temp = holderFeed.getTemp();
            final View feedView = temp.getFeedView(activity);
            final OnADListener listener = holderFeed.getOnADListener();
            final int callFrom = holderFeed.getCallFrom();
            // Layout defaults to wrap content with no gravity. isNeedFit applies the Position's
            // gravity and margins; otherwise the Position's own params are used when present.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            Position position = holderFeed.getPosition();
            if (position.isNeedFit()) {
                p.gravity = position.getGravity();
                p.setMargins(position.getMarginLeft(), position.getMarginTop(), position.getMarginRight(), position.getMarginBottom());
            } else if(holderFeed.getPosition().getParams() != null){
                p = holderFeed.getPosition().getParams();
            }
            // A view can have only one parent, and addView throws IllegalStateException when it
            // already has one. The feed view is therefore detached first, which matters when the
            // same holder is shown again.
            ViewParent viewParent = feedView.getParent();
            if (null != viewParent) {
                ((ViewGroup) viewParent).removeView(feedView);
            }
            ViewGroup group = (ViewGroup) activity.getWindow().getDecorView();
            group.addView(feedView, p);
            // Recording the view is what lets later loads treat the holder as cached, and lets the
            // handler hide or dismiss it.
            holderFeed.setAdView(feedView);
            // Click, show and close events are reported with type 5, whatever type the cell
            // carried.
            temp.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.d("feed", "ad click");
                    if (null != listener) {
                        listener.onAdDidClick(5, callFrom, CHANNEL, slotId);
                    }
                }

                @Override
                public void onAdShow() {
                    Log.d("feed", "ad show");
                    if (null != listener) {
                        listener.onAdDidShow(5, callFrom, CHANNEL, slotId);
                    }
                }

                // A dislike reports close, removes the holder from the map and takes the view off
                // the screen, so the next load for this slot makes a fresh request.
                @Override
                public void onDislikeClicked() {
                    Log.d("feed", "ad disLike ");
                    // 可根据业务逻辑选择移除view
                    if (null != listener) {
                        listener.onAdDidClose(5, callFrom, CHANNEL, slotId);
                    }

                    mFeedMap.remove(slotId);
                    ViewGroup p = (ViewGroup) feedView.getParent();
                    if (p != null) {
                        p.removeView(feedView);
                    }
                }
            });

            return true;
        } else {
            Log.i(CHANNEL, "feed show fail is null");
        }
        return false;
    }

    /**
     * Draw load, following loadFeedAd's order of checks. It uses the default draw ID and may ask
     * the SDK for several ads in one request.
     */
    private void loadDrawAd(final ADCell cell){
        final int type = cell.type;
        String slotId = TextUtils.isEmpty(cell.slotId) ? mParam.getDrawId() : cell.slotId;
        final int callFrom = cell.callFrom;
        final OnADListener listener = cell.listener;

        Statistics.reportLoadStartFromGameToAllin(
                CHANNEL,
                slotId,
                type,
                callFrom,
                listener == null ? "" : listener.getSeq(),
                listener == null ? "" : listener.getPosition(),
                listener == null ? 0 : listener.getStartTimestamp(),
                listener == null ? "" : listener.getScene()
        );

        // An empty slot with no configured draw ID answers 102; a non-numeric one fails the parse
        // below with the same code.
        if (TextUtils.isEmpty(slotId)) {
            if (null != listener) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, slotId, 102, ADCode.code2msg(102), null);
            }
            return;
        }

        long scene = -1;
        try {
            scene = Long.parseLong(slotId);
        } catch (Exception ex) {

        }
        if (scene == -1) {
            if (null != listener) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, slotId, 102, ADCode.code2msg(102), null);
            }
            return;
        }

        // The draw handler ignores show params and only forwards to showDrawAd.
        final ADHandler handler = new ADHandler(cell) {
            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                showDrawAd(mSlotId, activity);
            }
        };

        // Any draw holder for the slot counts as a cache hit; unlike feed, no ad view is required.
        HolderDraw holderDraw = mDrawMap.get(slotId);
        if (holderDraw != null) {

            // callFrom 3 keeps the cached holder's listener; other values pass the new pair to
            // updateListener.
            if (callFrom != 3) {
                holderDraw.updateListener(callFrom, listener);
            }

            if (null != listener) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, holderDraw.getSlotId(), 0, "success", handler);
            }

            Statistics.reportResultFromAllinToGame(
                    CHANNEL,
                    slotId,
                    type,
                    callFrom,
                    true,
                    listener == null ? "" : listener.getSeq(),
                    listener == null ? "" : listener.getPosition(),
                    listener == null ? 0 : listener.getStartTimestamp(),
                    listener == null ? "" : listener.getScene()
            );

            return;
        }

        // The init check comes before ADLoadStrategy, so nothing is registered as loading when the
        // SDK is not ready.
        if (unInit()) {
            if (null != listener) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, slotId, 101, "not init", null);
            }
            return;
        }

        if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, slotId, type)) {
            Log.d(CHANNEL, "feedAd is loading");
            if (null != listener) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, slotId, 106, " please not repeat load", null);
            }
            return;
        }
        cell.onLoadStart(this);

        // The count comes from Param unless the cell's params carry "request_draw_num", which must
        // then be an Integer. The cast throws for any other type, and unboxing throws for a null
        // value.
        int drawAdNum = mParam.getRequestDrawNum();
        Map<String, Object> extras = cell.getParams();
        if(extras != null && extras.containsKey("request_draw_num")){
            drawAdNum = (Integer) extras.get("request_draw_num");
        }
        Log.i(CHANNEL, "request draw num :"+drawAdNum);
        //拉取广告个数
        KsScene mScene = new KsScene.Builder(scene).adNum(drawAdNum).build();

        final String finalSlotId = slotId;
        final int reportCallFrom = callFrom;
        final int reportFeedType = type;

        KsLoadManager.DrawAdListener adListener = new KsLoadManager.DrawAdListener() {
            // Failure answers 101 with the SDK message, releases the slot and reports the failure
            // statistic.
            @Override
            public void onError(int i, String s) {
                Log.i(CHANNEL, "feedAd load error:" + i + "/" + s);
                if (null != listener) {
                    listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 101, s, null);
                }
                mFeedMap.remove(finalSlotId);
                ADLoadStrategy.getInstance().removeLoadingSlotId(KwaiAd.this, finalSlotId, type);

                Statistics.reportFailureFromChannelToAllin(
                        CHANNEL, finalSlotId, reportFeedType, reportCallFrom,
                        listener == null ? "" : listener.getSeq(),
                        listener == null ? "" : listener.getPosition(),
                        listener == null ? 0 : listener.getStartTimestamp(),
                        listener == null ? "" : listener.getScene()
                );
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                Log.i(CHANNEL, "draw load finish:" + list);
                ADLoadStrategy.getInstance().removeLoadingSlotId(KwaiAd.this, finalSlotId, type);

                // Even when drawAdNum asked for several ads, only list.get(0) is cached. A null or
                // empty list answers 101 "load null" with no handler.
                if (list != null && list.size() > 0) {
                    KsDrawAd ad = list.get(0);
                    HolderDraw holderDraw = new HolderDraw(finalSlotId, ad, listener);
                    holderDraw.setCallFrom(callFrom);
                    holderDraw.setLoadSuccess(true);
                    mDrawMap.put(finalSlotId, holderDraw);
                    if (null != listener) {
                        listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 0, "success", handler);
                    }

                    Statistics.reportResultFromChannelToAllin(
                            CHANNEL, finalSlotId, reportFeedType, reportCallFrom,
                            listener == null ? "" : listener.getSeq(),
                            listener == null ? "" : listener.getPosition(),
                            listener == null ? 0 : listener.getStartTimestamp(),
                            listener == null ? "" : listener.getScene()
                    );

                    Statistics.reportResultFromAllinToGame(
                            CHANNEL, finalSlotId, reportFeedType, reportCallFrom, false,
                            listener == null ? "" : listener.getSeq(),
                            listener == null ? "" : listener.getPosition(),
                            listener == null ? 0 : listener.getStartTimestamp(),
                            listener == null ? "" : listener.getScene()
                    );
                } else {
                    if (null != listener) {
                        listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 101, "load null", null);
                    }
                }
            }
        };

        mAd.loadDrawAd(mScene, adListener);
    }

    /**
     * Removes the holder before showing, so each loaded draw ad opens at most once. The view is
     * hosted in a DrawAdDialog, and closing the dialog reports close with type 6. It returns false
     * when the holder, its ad or its loaded flag is missing.
     */
    private boolean showDrawAd(String slotId, Activity activity){
        HolderDraw holderDraw = mDrawMap.get(slotId);
        if(holderDraw != null && holderDraw.getTemp() != null && holderDraw.isLoadSuccess()){

            mDrawMap.remove(slotId);

            final KsDrawAd temp = holderDraw.getTemp();
            final View drawView = temp.getDrawView(activity);

            final OnADListener listener = holderDraw.getOnADListener();
            final int callFrom = holderDraw.getCallFrom();

            DrawAdDialog dialog = new DrawAdDialog(activity, false);
            dialog.setAdView(drawView);
            dialog.show();

            // The dismiss listener is attached after show(); dismissing the dialog is the only
            // path that reports close for draw ads.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null != listener) {
                        listener.onAdDidClose(6, callFrom, CHANNEL, slotId);
                    }
                }
            });

            // Playback events are only logged; click and show go to the listener with type 6.
            temp.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onVideoPlayStart() {
                    Log.d("draw", "onVideoPlayStart");
                }

                @Override
                public void onVideoPlayPause() {
                    Log.d("draw", "onVideoPlayPause");
                }

                @Override
                public void onVideoPlayResume() {
                    Log.d("draw", "onVideoPlayResume");
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.d("draw", "onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayError() {
                    Log.d("draw", "onVideoPlayError");
                }

                @Override
                public void onAdClicked() {
                    Log.d("draw", "ad click");
                    if (null != listener) {
                        listener.onAdDidClick(6, callFrom, CHANNEL, slotId);
                    }
                }

                @Override
                public void onAdShow() {
                    Log.d("draw", "ad show");
                    if (null != listener) {
                        listener.onAdDidShow(6, callFrom, CHANNEL, slotId);
                    }
                }
            });

            return true;
        } else {
            Log.i(CHANNEL, "draw show fail is null");
        }
        return false;
    }

    /**
     * Only an empty or null default slot is rejected. Non-numeric IDs pass here and fail later
     * with 102 when they are parsed.
     */
    @Override
    public boolean checkSlotIdIllegal(String defaultSlotId, int adType) {

        if (TextUtils.isEmpty(defaultSlotId)) {
            return true;
        }
        return false;
    }

    /**
     * The SDK counts as initialized only when initChannel has set mAd and KsAdSDK has a context.
     * getLoadManager is called inside the try, so any exception it throws also counts as
     * uninitialized.
     */
    private boolean unInit() {
        boolean unInit = true;
        try {
            KsAdSDK.getLoadManager();
            if (mAd != null && KsAdSDK.getContext() != null) {
                unInit = false;
            }
        } catch (Exception ex) {
        }
        return unInit;
    }

    @Override
    public Pair<Integer, String> convertSDKErrorCode(int sdkErrorCode, String msg) {
        // Only code 101 with a message starting "40001" becomes 107 with ADCode's text. The video
        // load error builds "code-message", so SDK code 40001 yields that prefix. Everything else
        // passes through unchanged: (101, "40001-x") gives 107, while (101, "500-x") stays as it
        // is.
        if (sdkErrorCode == 101 && !TextUtils.isEmpty(msg)) {
            if (msg.startsWith("40001")) {
                return Pair.create(107, ADCode.code2msg(107));
            }
        }
        return Pair.create(sdkErrorCode, msg);
    }

    /**
     * 查询广告是否有缓存
     * **/
    @Override
    public boolean hasCacheSuccess(String slotId, int type) {
        // Types use the same numbers as loadAd and the load callbacks. Banner (0) and interstitial
        // (1) always report a cache, though nothing is ever loaded for them, and unknown types
        // report none.
        switch (type) {
            case 1:
                return hasCacheSuccessInteraction(slotId);
            case 3:
                return hasCacheSuccessRewardVideoAD(slotId);
            case 0:
                return hasCacheSuccessBannerAD(slotId);
            case 2:
                return hasCacheSuccessVideo(slotId);
            case 4:
                return hasCacheSuccessSplash(slotId);
            case 5:
                return hasCacheFeedAd(slotId);
            case 6:
                return hasCacheDrawAd(slotId);
        }
        return false;
    }

    /**
     * A named slot that is loaded and not expired gives true; an expired one is removed and gives
     * false. If the named slot is absent or not loaded, or no slot is named, any loaded holder in
     * the map gives true. The values are copied to a list before iterating.
     */
    private boolean hasCacheFeedAd(String slotId) {
        if (mFeedMap == null || mFeedMap.size() <= 0) {
            return false;
        }
        if (!TextUtils.isEmpty(slotId)) {
            HolderFeed feed = mFeedMap.get(slotId);
            if (feed != null && feed.isLoadSuccess()) {
                if (feed.isCacheAdExp()) {
                    mFeedMap.remove(slotId);
                    Log.d(CHANNEL, "feed ad:" + slotId + "is expired");
                    return false;
                }
                return true;
            }
        }

        List<HolderFeed> feedList = new ArrayList<>(mFeedMap.values());
        for (HolderFeed feed : feedList) {
            if (feed != null && feed.isLoadSuccess()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rules as hasCacheFeedAd, applied to mDrawMap: a named slot that is expired is removed,
     * and a miss falls back to scanning every holder.
     */
    private boolean hasCacheDrawAd(String slotId) {
        if (mDrawMap == null || mDrawMap.size() <= 0) {
            return false;
        }
        if (!TextUtils.isEmpty(slotId)) {
            HolderDraw draw = mDrawMap.get(slotId);
            if (draw != null && draw.isLoadSuccess()) {
                if (draw.isCacheAdExp()) {
                    mDrawMap.remove(slotId);
                    Log.d(CHANNEL, "draw ad:" + slotId + "is expired");
                    return false;
                }
                return true;
            }
        }

        List<HolderDraw> drawList = new ArrayList<>(mDrawMap.values());
        for (HolderDraw draw : drawList) {
            if (draw != null && draw.isLoadSuccess()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the feed check, a named slot that is missing, pending (null) or not loaded gives
     * false. Only an empty slot ID scans the whole map, where null placeholders are skipped.
     */
    private boolean hasCacheSuccessVideo(String slotId) {
        if (mVideoMap == null || mVideoMap.size() <= 0) {
            return false;
        }
        if (!TextUtils.isEmpty(slotId)) {
            HolderVideo video = mVideoMap.get(slotId);
            if (video != null && video.isLoadSuccess()) {
                if (video.isCacheAdExp()) {
                    mVideoMap.remove(slotId);
                    Log.d(CHANNEL, "video ad:" + slotId + " is expired");
                    return false;
                }
                return true;
            }
            return false;
        }
        List<HolderVideo> videos = new ArrayList<>(mVideoMap.values());
        for (HolderVideo video : videos) {
            if (video != null && video.isLoadSuccess()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasCacheSuccessBannerAD(String slotId) {
        return true;
    }

    /**
     * Same rules as hasCacheSuccessVideo, applied to mRewardMap: a named slot is checked alone and
     * removed if expired, and an empty slot ID scans all holders.
     */
    private boolean hasCacheSuccessRewardVideoAD(String slotId) {
        if (mRewardMap != null && mRewardMap.size() > 0) {
            if (!TextUtils.isEmpty(slotId)) {
                HolderRewardVideo rewardVideo = mRewardMap.get(slotId);
                if (rewardVideo != null && rewardVideo.isLoadSuccess()) {
                    if (rewardVideo.isCacheAdExp()) {
                        mRewardMap.remove(slotId);
                        Log.d(CHANNEL, "reward ad:" + slotId + " is expired");
                        return false;
                    }
                    return true;
                }
                return false;
            } else {
                List<HolderRewardVideo> rewardVideos = new ArrayList<>(mRewardMap.values());
                for (HolderRewardVideo video : rewardVideos) {
                    if (video != null && video.isLoadSuccess()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean hasCacheSuccessInteraction(String slotId) {
        return true;
    }

    /**
     * Only a named slot in loadState 1 that has not expired counts, and an empty slot ID always
     * gives false. An expired holder is removed, so the next loadSplashAd call requests a new
     * splash.
     */
    private boolean hasCacheSuccessSplash(String slotId) {
        if (mHolderSplashHashMap.isEmpty()) {
            return false;
        }
        if (!TextUtils.isEmpty(slotId)) {
            HolderSplash splash = mHolderSplashHashMap.get(slotId);
            if (splash != null && splash.getLoadState() == 1) {
                if (splash.isCacheAdExp()) {
                    mHolderSplashHashMap.remove(slotId);
                    Log.d(CHANNEL, "splash ad:" + slotId + " is expired");
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public String getSDKChannel() {
        return CHANNEL;
    }

    @Override
    public void onAppCreate(Context context) {

    }

    @Override
    public void onNetworkConnect() {

    }


    /**
     * Runs KsAdSDK.init at most once per instance, because later calls return as soon as mAd is
     * set. A null context or an empty mAppId leaves mAd null, so a later call can retry.
     */
    public void initChannel(Context context) {
        if (null != context) {
            Log.d(CHANNEL, "appid--------" + mAppId);
            if (mAd != null) {
                Log.d(CHANNEL, "kwai is init");
                return;
            }
            // The app name is the label from the package manager. When that is empty, the
            // application's class name from ApplicationInfo is used instead, and the name stays
            // empty if neither is available.
            String app_name = "";
            if (context.getApplicationInfo() != null && context.getPackageManager() != null) {
                app_name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
            if (TextUtils.isEmpty(app_name)) {
                if (context.getApplicationContext() != null && context.getApplicationContext().getApplicationInfo() != null) {
                    app_name = context.getApplicationContext().getApplicationInfo().className;
                }
            }
            if (!TextUtils.isEmpty(mAppId)) {

                SdkConfig sdkConfig = new SdkConfig.Builder()
                        .appId(mAppId)
                        .appName(app_name)
                        .showNotification(mShowNotification)
                        .debug(ADApi.getApi().getDebug())
                        .build();
                // The SDK is given the application context rather than the activity passed to
                // initWithActivity. mAd is read only after init returns, and from then on unInit
                // also needs KsAdSDK to report a context.
                KsAdSDK.init(context.getApplicationContext(), sdkConfig);
                mAd = KsAdSDK.getLoadManager();

                Log.d(CHANNEL, "init finish");
            } else {
                Log.d(CHANNEL, "APP_ID is null");
            }
        }
    }
}
