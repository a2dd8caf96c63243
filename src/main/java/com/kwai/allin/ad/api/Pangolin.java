/*
 * Connects the TTAdSdk ad library to the IAD interface, covering banner (type 0), interstitial
 * (1), full-screen video (2), reward video (3), splash (4), feed (5) and draw (6) ads. The app id
 * comes from Param, and mTTAdNative is created only when the asynchronous SDK init succeeds; load
 * paths check it and stop or answer "not init" while it is null. A load resolves the slot id
 * (falling back to a Param default), answers at once from a per-type holder map on a cache hit,
 * otherwise asks ADLoadStrategy for permission, requests the ad and stores a holder keyed by slot
 * id. Show methods read the holder back, attach listeners that forward show, click, close and
 * completion events, and for interstitial, video, reward and draw they remove the holder first.
 * Statistics calls mark load start, channel result or failure, and the result handed to the game.
 */
package com.kwai.allin.ad.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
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
import com.kwai.allin.ad.impl.pangolin.HolderBanner;
import com.kwai.allin.ad.impl.pangolin.HolderDraw;
import com.kwai.allin.ad.impl.pangolin.HolderFeed;
import com.kwai.allin.ad.impl.pangolin.HolderRewardVideo;
import com.kwai.allin.ad.impl.pangolin.HolderSplash;
import com.kwai.allin.ad.impl.pangolin.HolderVideo;
import com.kwai.allin.ad.loadstrategy.ADLoadStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pangolin implements IAD {
    /**
     * Channel tag passed to every listener callback, Statistics report and most log lines;
     * getSDKChannel returns it as well.
     */
    private static final String CHANNEL = "bytedance";
    /**
     * Set from Param in initParam; initChannel returns at once while it is empty, so initParam has
     * to run before any init attempt can reach the SDK.
     */
    private String mAppId;
    private Param mParam;
    /**
     * Loaded banner holders keyed by resolved slot id. An entry makes loadBanner answer from cache
     * and is what showBannerAd renders; it is dropped on load error, on dislike, or when
     * hasCacheSuccessBanner finds it expired.
     */
    private HashMap<String, HolderBanner> mBannerMap = new HashMap<>();
    /**
     * Interstitial holders keyed by slot id; the ads are full-screen video ads, and
     * showInterstitialAd removes the entry before showing, so each loaded ad is shown at most
     * once.
     */
    private HashMap<String, HolderVideo> mInteractionMap = new HashMap<>();
    /**
     * Reward video holders keyed by slot id; showRewardVideoAd removes the entry before showing
     * it.
     */
    private HashMap<String, HolderRewardVideo> mRewardMap = new HashMap<>();
    /**
     * Full-screen video holders keyed by slot id; showVideoAd removes the entry before showing it.
     */
    private HashMap<String, HolderVideo> mVideoMap = new HashMap<>();

    /**
     * Splash holders keyed by the cell's slot id. loadSplash stores the holder before the SDK
     * request returns, so a later call for the same slot finds this holder and checks its load
     * state instead of starting a second request.
     */
    public HashMap<String, HolderSplash> mHolderSplashHashMap = new HashMap<>();
    /**
     * Feed holders keyed by slot id. Showing does not remove the entry; it goes away on dislike or
     * when hasCacheSuccessFeed finds it expired.
     */
    public HashMap<String, HolderFeed> mFeedMap = new HashMap<>();
    /**
     * Draw holders keyed by slot id; showDrawAd removes the entry before rendering.
     */
    public HashMap<String, HolderDraw> mDrawMap = new HashMap<>();

    /**
     * Null until the SDK init callback reports success. unInit() tests it, and initChannel treats
     * a non-null value as "already initialized" and returns.
     */
    private TTAdNative mTTAdNative;

    /**
     * Tries to initialize with the application context; while mAppId is still empty, initChannel
     * returns without doing anything, so the real init then happens from initParam or
     * initWithActivity.
     */
    @Override
    public void onAppCreate(Context application) {
        this.initChannel(application, "");
    }

    @Override
    public String getSDKChannel() {
        return CHANNEL;
    }

    /**
     * A null Param is logged and makes isInit false, and mAppId keeps its old value. Otherwise the
     * app id is stored and, if LifeUtil already holds an app context, init starts right away; if
     * not, it waits for onAppCreate or initWithActivity.
     */
    @Override
    public void initParam(Param param) {
        this.mParam = param;
        if (mParam == null) {
            Log.i(CHANNEL, "params is null");
            return;
        }
        this.mAppId = mParam.getAppId();
        if (LifeUtil.getInstance().getAppContext() != null) {
            initChannel(LifeUtil.getInstance().getAppContext(), "");
        }
    }

    /**
     * Same as onAppCreate but with the activity as context; that context is also the one the
     * success callback passes to createAdNative.
     */
    @Override
    public void initWithActivity(Activity activity) {
        this.initChannel(activity, "");
    }

    /**
     * The guard order matters: a non-null mTTAdNative means an earlier init already succeeded, so
     * the call only logs; an empty app id means initParam has not supplied one yet.
     */
    private void initChannel(Context context, String appName) {
        if (mTTAdNative != null) {
            Log.e(CHANNEL, "init repeat");
            return;
        }
        if (TextUtils.isEmpty(mAppId)) {
            return;
        }

        // Every caller here passes an empty name, so the name comes from the application label, or
        // from the application class name when the label is empty.
        if (TextUtils.isEmpty(appName)) {
            appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();

            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationContext().getApplicationInfo().className;
            }
        }
        // asyncInit(true) makes the SDK initialize in the background, which is why mTTAdNative is
        // set only in the callback below rather than after init returns. The texture view and
        // debug settings are read from ADApi.
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        TTAdConfig config = builder.appId(mAppId).appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .useTextureView(ADApi.getApi().isUseTextureView())
                .allowShowPageWhenScreenLock(false)
                .debug(ADApi.getApi().getDebug())
                .directDownloadNetworkType(4, 1, 5, 3, 2)
                .supportMultiProcess(false)
                .asyncInit(true).build();


        // On success the TTAdNative used by every request is created; on failure the code and
        // message are only logged, mTTAdNative stays null, later ad loads report 101 "not init",
        // and loadSplash returns early.
        TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                final TTAdManager manager = TTAdSdk.getAdManager();
                mTTAdNative = manager.createAdNative(context);
                Log.d(CHANNEL, "init finish");
            }

            @Override
            public void fail(int code, String msg) {
                Log.d(CHANNEL, "init fail: code:" + code + " error msg:" + msg);
            }
        });
    }

    /**
     * Time in milliseconds of the last requestPermissions call, used to keep write-permission
     * requests at least 1000 ms apart.
     */
    private long requestPermissionTimeTemp;

    /**
     * Returns true below API 23 (M), since runtime permissions do not apply there. Otherwise it
     * needs a live main activity and returns false without one. The result is the current grant
     * state, not the outcome of a request, because requestPermissions answers asynchronously to
     * the activity.
     */
    private boolean requestWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Activity activity = ADApi.getApi().getMainActivity();
            if (activity == null || activity.isFinishing()) {
                Log.d(CHANNEL, "requestWritePermission: " + activity);
                return false;
            }
            boolean hasPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean shouldRequest = activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.d(CHANNEL, "requestWritePermission: hasPermission: " + hasPermission + " shouldRequest: " + shouldRequest);
            // 请求之间至少间隔一秒
            if (!hasPermission && shouldRequest) {
                // Example: last request at 5000 ms, call at 5800 gives 800, not above 1000, so no
                // request; a call at 6100 gives 1100 and a new request is sent and the time is
                // stamped again.
                boolean reRequest = System.currentTimeMillis() - requestPermissionTimeTemp > 1000;
                if (reRequest) {
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    requestPermissionTimeTemp = System.currentTimeMillis();
                    Log.d(CHANNEL, "requestWritePermission: request permission......");
                }
            }
            return hasPermission;
        }
        return true;
    }

    /**
     * Asks the SDK ad manager directly, so it does not depend on mTTAdNative or on this adapter's
     * init state.
     */
    @Override
    public String getSDKVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    /**
     * Only reports that a Param with a non-empty app id is set; it does not say whether the
     * asynchronous SDK init has finished, which unInit() checks instead.
     */
    @Override
    public boolean isInit() {
        return mParam != null && !TextUtils.isEmpty(mAppId);
    }

    /**
     * No-op overload; banners are loaded through loadBanner(ADCell), which loadAd reaches with
     * type 0.
     */
    @Override
    public void loadBanner(int callFrom, String slotId, Map<String, Object> params, final OnADListener listener) {
        //不使用该方法。
    }

    /**
     * Synchronized on this adapter, so two banner loads cannot interleave their checks of
     * mBannerMap. Resolves slot and Position, then takes one of four paths: missing slot (102),
     * cache hit, SDK not ready (101), or a fresh request gated by ADLoadStrategy (106 when
     * refused).
     */
    public synchronized void loadBanner(final ADCell cell) {
        int callFrom = cell.callFrom;
        String slotId = cell.slotId;
        Map<String, Object> params = cell.params;
        final OnADListener listener = cell.listener;
        // Reported before the slot id is resolved, so an empty slotId is reported as given rather
        // than the Param default.
        Statistics.reportLoadStartFromGameToAllin(CHANNEL, slotId, 0
                , callFrom
                , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        //拉取可以指定位置
        Position p = null;
        // A caller may pass a Position under key "position"; the cast assumes the value really is
        // a Position.
        if (params != null && params.containsKey("position")) {
            p = (Position) params.get("position");
        }
        Position position = p;
        // An empty slotId falls back to the Param banner id; if both are empty the listener gets
        // 102 with no handler and nothing is requested.
        final String finalSlotId = TextUtils.isEmpty(slotId) ? mParam.getBannerId() : slotId;
        if (TextUtils.isEmpty(finalSlotId)) {
            if (listener != null) {
                listener.onAdDidLoad(0, callFrom, CHANNEL, finalSlotId, 102,
                        ADCode.code2msg(102), null);
            }
            return;
        }
        // Without a caller Position, the shared position map entry for type 0 is used, or a new
        // default Position when that is missing too.
        if (position == null) {
            position = (Position) ADApi.getApi().getPositionMap().get(0);
            position = position == null ? new Position() : position;
        }
        // If either expected dimension is 0, both are taken from Param; for example 320 by 0
        // becomes the Param banner width and height, not 320 by the Param height.
        if (position.getExpertWidth() == 0 || position.getExpertHeight() == 0) {
            position.setExpertWidth(mParam.getBannerWidth());
            position.setExpertHeight(mParam.getBannerHeight());
        }
        final Position finalPosition = position;
        // Handler returned to the caller with a load result. showImpl copies the current
        // mBannerMap holder into the field, so isHidden, setHidden and dismiss act on the banner
        // shown through this handler; before showImpl runs, isHidden returns true and setHidden
        // and dismiss do nothing.
        ADHandler handler = new ADHandler(cell) {
            HolderBanner holderBanner;

            @Override
            public void showImpl(Activity topActivity, Map<String, String> params) {
                holderBanner = mBannerMap.get(mSlotId);
                showBannerAd(mSlotId, topActivity);
            }

            // Counts as hidden when nothing has been shown through this handler, the holder has no
            // ad, or the ad view is GONE.
            @Override
            public boolean isHidden() {
                return holderBanner == null || holderBanner.getTempBanner() == null || holderBanner.getTempBanner().getExpressAdView().getVisibility() == View.GONE;
            }

            @Override
            public void setHidden(boolean hidden) {
                if (holderBanner != null) {
                    holderBanner.getTempBanner().getExpressAdView().setVisibility(hidden ? View.GONE : View.VISIBLE);
                }
            }

            // Reports close, destroys the ad and detaches its view, then clears the field so a
            // second dismiss does nothing; the mBannerMap entry is not touched here.
            @Override
            public void dismiss() {
                if (holderBanner != null) {
                    Log.d("Banner", "dismiss banner ad  " + holderBanner.getSlotId());
                    if (listener != null)
                        listener.onAdDidClose(0, callFrom, CHANNEL, holderBanner.getSlotId());
                    holderBanner.getTempBanner().destroy();
                    View view = holderBanner.getTempBanner().getExpressAdView();
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    holderBanner = null;
                }
            }
        };
        // Cache hit: the existing holder is reused and success code 0 "has cache" is sent with the
        // handler, then the result to the game is reported with the cached flag true.
        HolderBanner holderBanner = mBannerMap.get(finalSlotId);
        if (holderBanner != null) {
            // For callFrom 3 the listener already stored in the holder is kept; any other callFrom
            // swaps in the new listener, so later show events go to the newest caller.
            if (callFrom != 3) {
                holderBanner.updateListener(callFrom, listener);
            }
            if (listener != null) {
                listener.onAdDidLoad(0, callFrom, CHANNEL, holderBanner.getSlotId()//获取广告源返回的其实是实际拉去到的广告的ID
                        , 0, "has cache", handler);
            }
            Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, 0
                    , callFrom
                    , true, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                    , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        } else if (unInit()) {
            // Unlike the other failure answers in this method, this one hands over the handler
            // even though nothing was loaded.
            if (listener != null)
                listener.onAdDidLoad(0, callFrom, CHANNEL, finalSlotId, 101, "not init", handler);
        } else {
            // When ADLoadStrategy refuses this slot for type 0, the listener gets 106 with the
            // repeat-load message and no request is sent.
            if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, 0)) {
                Log.d(CHANNEL, "reward is loading");
                if (listener != null) {
                    listener.onAdDidLoad(0, callFrom, CHANNEL, finalSlotId, 106,
                            " please not repeat load", null);
                }
                return;
            }
            // Marks the cell as loading; both SDK callbacks below call removeLoadingSlotId for
            // type 0, so the strategy's loading state for this slot is released whichever way the
            // request ends.
            cell.onLoadStart(this);
            // Both the express view size and the image size use the Param banner dimensions, not
            // the Position size adjusted above.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(finalSlotId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(mParam.bannerWidth, mParam.bannerHeight)
                    .setImageAcceptedSize(mParam.bannerWidth, mParam.bannerHeight)
                    .build();
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                // Reports 101 with the SDK message, drops any stored holder for the slot, releases
                // the loading state and sends the channel failure statistic.
                @Override
                public void onError(int code, final String message) {
                    Log.i(CHANNEL, "banner load error:" + code + "/" + message);
                    if (listener != null)
                        listener.onAdDidLoad(0, callFrom, CHANNEL, finalSlotId, 101, message, null);
                    mBannerMap.remove(finalSlotId);
                    ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, 0);
                    Statistics.reportFailureFromChannelToAllin(CHANNEL, finalSlotId, 0
                            , callFrom
                            , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                }

                // Per-request flag: if the SDK delivers this callback more than once, the holder
                // is replaced each time but the success callback and the two result reports go out
                // only once.
                private boolean isCallLoadSuccess = false;

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    Log.i(CHANNEL, "banner load finish:" + ads);
                    ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, 0);
                    // An empty or null list still answers the listener with 101 "load null", but
                    // no failure statistic is sent in this case.
                    if (ads == null || ads.size() <= 0) {
                        //广告拉取结果返回，即使是返回一个null也应该有结果返回，
                        if (listener != null)
                            listener.onAdDidLoad(0, callFrom, CHANNEL, finalSlotId, 101
                                    , "load null" ,null);
                    } else {
                        // Only the first ad is kept; the holder stores the final Position and
                        // listener that showBannerAd and addBannerView read later.
                        TTNativeExpressAd nativeExpressAd = ads.get(0);
                        HolderBanner holderBanner = new HolderBanner(finalSlotId, nativeExpressAd, finalPosition, listener);
                        holderBanner.setCallFrom(callFrom);
                        holderBanner.setLoadSuccess(true);
                        //加载成功
                        mBannerMap.put(finalSlotId, holderBanner);
                        if (!isCallLoadSuccess) {
                            isCallLoadSuccess = true;
                            if (listener != null) {
                                listener.onAdDidLoad(0, callFrom, CHANNEL, finalSlotId, 0, "success", handler);
                            }
                            Statistics.reportResultFromChannelToAllin(CHANNEL, finalSlotId, 0
                                    , callFrom
                                    , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                                    , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                            Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, 0
                                    , callFrom
                                    , false, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                                    , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                        }
                    }
                }
            });
        }
    }

    /**
     * True until the SDK init callback has created mTTAdNative; this is the readiness check the
     * load paths use, as opposed to isInit.
     */
    private boolean unInit() {
        return this.mTTAdNative == null;
    }

    /**
     * Needs a stored holder with an ad that is flagged as loaded. Returning true means rendering
     * was started, not that the banner is on screen; the view is attached only in onRenderSuccess.
     * The holder stays in mBannerMap, so a later call re-renders the same ad.
     */
    @Override
    public boolean showBannerAd(String slotId, Activity activity) {
        final HolderBanner holderBanner = mBannerMap.get(slotId);
        if (holderBanner == null || holderBanner.getTempBanner() == null || !holderBanner.isLoadSuccess()) {
            Log.i(CHANNEL, "banner show fail is null");
            return false;
        }
        final TTNativeExpressAd bannerAd = holderBanner.getTempBanner();
        final int callFrom = holderBanner.getCallFrom();
        //设置广告互动监听回调
        final View view = bannerAd.getExpressAdView();
        final OnADListener listener = holderBanner.getOnADListener();
        // Events are forwarded with type 0 and the callFrom and listener stored in the holder at
        // load time.
        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("Banner", "ad click");
                if (listener != null)
                    listener.onAdDidClick(0, callFrom, CHANNEL, slotId);
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("Banner", "ad show");
                if (listener != null)
                    listener.onAdDidShow(0, callFrom, CHANNEL, slotId);
            }

            // A render failure is reported as a close, and the view is never attached.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("Banner", "onRenderFail:" + msg + "/" + code);
                if (listener != null)
                    listener.onAdDidClose(0, callFrom, CHANNEL, slotId);
            }

            // The view is attached only after the SDK has rendered it, using the holder's Position
            // for layout.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("Banner", "onRenderSuccess:" + width + "/" + height);
                addBannerView(activity, holderBanner, view);
            }
        });
        // 30 * 1000 = 30000 ms, that is 30 seconds, passed as the banner slide interval.
        bannerAd.setSlideIntervalTime(30 * 1000);
        // onShow and onCancel change nothing; only a selected dislike reason takes the banner
        // down.
        bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            // Reports close, destroys the ad, detaches the view and removes the map entry, so
            // neither loadBanner nor hasCacheSuccessBanner reuses this ad afterwards.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.d("Banner", "ad disLike " + value);
                if (listener != null)
                    listener.onAdDidClose(0, callFrom, CHANNEL, slotId);
                //用户选择不喜欢原因后，移除广告展示
                HolderBanner holderBanner = mBannerMap.get(slotId);
                if (holderBanner != null) {
                    if (holderBanner.getTempBanner() != null) {
                        holderBanner.getTempBanner().destroy();
                    }
                }
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mBannerMap.remove(slotId);
            }

            @Override
            public void onCancel() {
                Log.d("Banner", "ad disLike cancel");
            }
        });
        // render starts the SDK rendering that leads to onRenderSuccess or onRenderFail above.
        bannerAd.render();
        return true;
    }

    /**
     * Puts the rendered banner into the activity's decor view. With a fitting Position the size
     * follows the screen's shorter side and the ad's aspect ratio; otherwise the Position's own
     * LayoutParams are used when present; otherwise WRAP_CONTENT is kept. Margins from the
     * Position are applied in all three cases.
     */
    private void addBannerView(Activity activity, HolderBanner holderBanner, View bannerView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Log.d("banner", bannerView.equals(holderBanner.getTempBanner().getExpressAdView()) + "");
        // The fresh params replace the default ones, and gravity comes from the Position;
        // measure(0, 0) measures the view without size limits so its natural size can be read.
        if (holderBanner.getPosition().isNeedFit()) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = holderBanner.getPosition().gravity;
            bannerView.measure(0, 0);
            int width = activity.getWindow().getDecorView().getWidth();
            int height = activity.getWindow().getDecorView().getHeight();
            // Keeps the shorter side of the decor view, so a landscape 2340 by 1080 window gives
            // 1080, the same as portrait.
            if (width > height) {
                width = height;
            }
            // Nonzero side margins are subtracted from the width and LEFT is added to the gravity;
            // for example 1080 minus margins 20 and 20 leaves 1040.
            if (holderBanner.getPosition().getMarginLeft() != 0 || holderBanner.getPosition().getMarginRight() != 0) {
                width = width
                        - holderBanner.getPosition().getMarginRight()
                        - holderBanner.getPosition().getMarginLeft();
                params.gravity = params.gravity | Gravity.LEFT;
            }
            // If the measured width fits, the height keeps the ad's ratio: 1040 wide with a
            // measured 600 by 90 gives 1040 * 90 / 600 = 156. A view wider than the space keeps
            // WRAP_CONTENT.
            if (bannerView.getMeasuredWidth() > 0 && bannerView.getMeasuredHeight() > 0) {
                if (bannerView.getMeasuredWidth() <= width) {
                    params.width = width;
                    params.height = width * bannerView.getMeasuredHeight() / bannerView.getMeasuredWidth();
                }
            } else {
                // With no usable measurement a 600:90 ratio is assumed, so 1040 wide gives 156
                // high, using integer division.
                params.width = width;
                params.height = width * 90 / 600;
            }
        } else if (holderBanner.getPosition().getParams() != null) {
            // The Position's own LayoutParams object is used as it is, so the setMargins call
            // below writes onto that same object.
            params = holderBanner.getPosition().getParams();
        }
        // Margins are applied on every path, including after the fitted width has already had the
        // side margins subtracted.
        params.setMargins(
                holderBanner.getPosition().getMarginLeft(),
                holderBanner.getPosition().getMarginTop(),
                holderBanner.getPosition().getMarginRight(),
                holderBanner.getPosition().getMarginBottom());
        // The decor view is used as the container; the view is first removed from any old parent,
        // because addView throws when the child already has a parent.
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        ViewParent parent = bannerView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(bannerView);
        }
        viewGroup.addView(bannerView, params);
    }

    /**
     * No-op overload; interstitials load through loadInterstitial(ADCell), reached from loadAd
     * with type 1.
     */
    @Override
    public synchronized void loadInterstitial(int callFrom, String slotId, Map<String, Object> params, final
    OnADListener listener) {
        //不使用该方法。
    }

    /**
     * Same four-path flow as loadBanner for type 1, but the ad is a full-screen video and success
     * is reported only after the video is cached. The cell's listener must be an
     * OnADVideoListener, or the cast throws ClassCastException.
     */
    public synchronized void loadInterstitial(final ADCell cell) {
        int callFrom = cell.callFrom;
        String slotId = cell.slotId;
        Map<String, Object> params = cell.params;
        final OnADVideoListener listener = (OnADVideoListener) cell.listener;

        Statistics.reportLoadStartFromGameToAllin(CHANNEL, slotId, 1
                , callFrom
                , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        final int expectWidth;
        final int expectHeight;
        // Optional Integer entries "expectWidth" and "expectHeight"; a missing key gives 0, and a
        // value that is not an Integer fails the cast.
        if (params != null && params.containsKey("expectWidth")) {
            expectWidth = (Integer) params.get("expectWidth");
        } else {
            expectWidth = 0;
        }
        if (params != null && params.containsKey("expectHeight")) {
            expectHeight = (Integer) params.get("expectHeight");
        } else {
            expectHeight = 0;
        }
        // An empty slotId falls back to the Param interaction id; when both are empty the listener
        // gets 102 and nothing is requested.
        final String finalSlotId = TextUtils.isEmpty(slotId) ? mParam.getInteractId() : slotId;
        if (TextUtils.isEmpty(finalSlotId)) {
            if (listener != null) {
                listener.onAdDidLoad(1, callFrom, CHANNEL, finalSlotId, 102,
                        ADCode.code2msg(102), null);
            }
            return;
        }
        int width = expectWidth;
        int height = expectHeight;
        // If either expected dimension is 0, both come from the Param interaction size.
        if (width == 0 || height == 0) {
            width = mParam.getInteractWidth();
            height = mParam.getInteractHeight();
        }
        // The handler only forwards show to showInterstitialAd with the handler's slot id.
        ADHandler handler = new ADHandler(cell) {
            @Override
            public void showImpl(Activity topActivity, Map<String, String> params) {
                showInterstitialAd(mSlotId, topActivity);
            }
        };
        // Cache hit: answers success code 0 "success" with the handler and reports a cached result
        // to the game; with callFrom 3 the listener stored earlier is kept.
        HolderVideo holderInteraction = mInteractionMap.get(finalSlotId);
        if (holderInteraction != null) {
            if (callFrom != 3) {
                holderInteraction.updateListener(callFrom, listener);
            }
            if (listener != null) {
                listener.onAdDidLoad(1, callFrom, CHANNEL, holderInteraction.getSlotId(),
                        0, "success", handler);
            }
            Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, 1
                    , callFrom
                    , true, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                    , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        } else if (unInit()) {
            if (listener != null)
                listener.onAdDidLoad(1, callFrom, CHANNEL, finalSlotId, 101,
                        "not init", null);
        } else if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, 1)) {
            Log.d(CHANNEL, "reward is loading");
            if (listener != null) {
                listener.onAdDidLoad(1, callFrom, CHANNEL, finalSlotId, 106,
                        " please not repeat load", null);
            }
        } else {
            // The loading state is taken here and released in onError or onFullScreenVideoAdLoad.
            cell.onLoadStart(this);
            final Point realSize = ViewUtil.getRealScreenSize(ADApi.getApi().getContext());
            // The express width is fixed at 250 and the height follows the expected ratio: 600 by
            // 400 gives 250 by 166.67. The image size is 600 by 600 * 400 / 600 = 400 using
            // integer math. Orientation is 2 when the real screen is at least as wide as it is
            // tall, else 1.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(finalSlotId).setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(250, height * 250.0F / width)
                    .setImageAcceptedSize(600, 600 * height / width)
                    .setOrientation(realSize.x >= realSize.y ? 2 : 1)
                    .build();
            //加载全屏视频广告
            TTAdNative.FullScreenVideoAdListener adListener = new TTAdNative.FullScreenVideoAdListener() {
                // Reports 101 with the SDK message, drops any stored holder, releases the loading
                // state and reports the channel failure.
                @Override
                public void onError(int i, final String s) {
                    Log.d("Interaction", "error:" + i + "/" + s);
                    if (listener != null)
                        listener.onAdDidLoad(1, callFrom, CHANNEL, finalSlotId, 101,
                                s, null);
                    mInteractionMap.remove(finalSlotId);
                    ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, 1);
                    Statistics.reportFailureFromChannelToAllin(CHANNEL, finalSlotId, 1
                            , callFrom
                            , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                }

                // Stores the holder and releases the loading state but does not notify the
                // listener; success is reported only when the video is cached. A null ad stores
                // nothing.
                @Override
                public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ttFullScreenVideoAd) {
                    Log.d("Interaction", "onInteractionAdLoad:" + ttFullScreenVideoAd);
                    if (ttFullScreenVideoAd != null) {
                        HolderVideo holderInteraction = new HolderVideo(finalSlotId, ttFullScreenVideoAd, listener);
                        holderInteraction.setCallFrom(callFrom);
                        holderInteraction.setLoadSuccess(true);
                        mInteractionMap.put(finalSlotId, holderInteraction);
                        ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, 1);
                    }
                }

                // This no-argument variant does nothing; success is reported from the overload
                // that receives the ad.
                @Override
                public void onFullScreenVideoCached() {
                }

                // Sends success with the handler and both result statistics; by this point
                // onFullScreenVideoAdLoad has stored the holder that showInterstitialAd will look
                // up.
                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    Log.d("Interaction", "cache success");
                    if (listener != null)
                        listener.onAdDidLoad(1, callFrom, CHANNEL, finalSlotId, 0, "success", handler);
                    Statistics.reportResultFromChannelToAllin(CHANNEL, finalSlotId, 1
                            , callFrom
                            , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                    Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, 1
                            , callFrom
                            , false, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());

                }
            };
            mTTAdNative.loadFullScreenVideoAd(adSlot, adListener);
        }
    }

    /**
     * The holder is removed before showing, so a second call for the same slot returns false and
     * hasCacheSuccessInteraction stops counting it. Returns true once the show has been requested;
     * a missing holder is logged and gives false.
     */
    @Override
    public boolean showInterstitialAd(String slotId, Activity activity) {
        final HolderVideo holderInteraction = mInteractionMap.get(slotId);
        if (holderInteraction != null) {
            // Events are forwarded with type 1 and the callFrom and listener stored in the holder
            // at load time.
            mInteractionMap.remove(slotId);
            final TTFullScreenVideoAd ad = holderInteraction.getTemp();
            final int callFrom = holderInteraction.getCallFrom();
            final OnADVideoListener listener = holderInteraction.getOnADListener();
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                // Set on skip but only written to the log; completion codes come straight from the
                // callbacks below.
                boolean isSkip = false;

                @Override
                public void onAdShow() {
                    Log.d("Interstitial", "onAdDidShow");
                    if (listener != null)
                        listener.onAdDidShow(1, callFrom, CHANNEL, slotId);

                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("Interstitial", "VideoBarClick");
                    if (listener != null)
                        listener.onAdDidClick(1, callFrom, CHANNEL, slotId);

                }

                @Override
                public void onAdClose() {
                    Log.d("Interstitial", "close");
                    if (listener != null)
                        listener.onAdDidClose(1, callFrom, CHANNEL, slotId);
                }

                //视频播放完成回调
                @Override
                public void onVideoComplete() {
                    Log.d("Interstitial", "Complete");
                    if (listener != null)
                        listener.onAdDidCompletion(slotId, 1, callFrom, CHANNEL, 0, "success");
                }

                // A skip is reported as a completion with code 104 and its message, whereas a full
                // play reports code 0 from onVideoComplete.
                @Override
                public void onSkippedVideo() {
                    isSkip = true;
                    Log.d("Interstitial", "Skip " + isSkip);
                    if (listener != null)
                        listener.onAdDidCompletion(slotId, 1, callFrom, CHANNEL, 104,
                                ADCode.code2msg(104));
                }
            });
            ad.showFullScreenVideoAd(activity);
            return true;
        }
        Log.i(CHANNEL, "call Interstitial show fail is null");
        return false;
    }

    /**
     * No-op overload; full-screen videos load through loadVideo(ADCell), reached from loadAd with
     * type 2.
     */
    @Override
    public synchronized void loadVideo(int callFrom, String slotId, Map<String, Object> params, final OnADVideoListener
            listener) {
        //不使用该方法。
    }

    /**
     * Same flow as loadInterstitial but for type 2, with the Param video id as fallback slot and
     * the full real screen size in the request; the listener must be an OnADVideoListener.
     */
    public synchronized void loadVideo(final ADCell cell) {
        int callFrom = cell.callFrom;
        String slotId = cell.slotId;
        Map<String, Object> params = cell.params;
        final OnADVideoListener listener = (OnADVideoListener) cell.listener;
        Statistics.reportLoadStartFromGameToAllin(CHANNEL, slotId, 2
                , callFrom
                , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        // An empty slotId falls back to the Param video id; when both are empty the listener gets
        // 102.
        final String finalSlotId = TextUtils.isEmpty(slotId) ? mParam.getVideoId() : slotId;
        if (TextUtils.isEmpty(finalSlotId)) {
            if (listener != null) {
                listener.onAdDidLoad(2, callFrom, CHANNEL, finalSlotId, 102,
                        ADCode.code2msg(102), null);
            }
            return;
        }
        ADHandler handler = new ADHandler(cell) {
            @Override
            public void showImpl(Activity topActivity, Map<String, String> params) {
                showVideoAd(mSlotId, topActivity);
            }
        };
        // Cache hit: success code 0 with the handler; callFrom 3 keeps the listener stored in the
        // holder.
        HolderVideo holderVideo = mVideoMap.get(finalSlotId);
        if (holderVideo != null) {
            if (callFrom != 3) {
                holderVideo.updateListener(callFrom, listener);
            }
            if (listener != null) {
                listener.onAdDidLoad(2, callFrom, CHANNEL, holderVideo.getSlotId(),
                        0, "success", handler);
            }
            Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, 2
                    , callFrom
                    , true, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                    , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        } else if (unInit()) {
            if (listener != null)
                listener.onAdDidLoad(2, callFrom, CHANNEL, finalSlotId, 101, "not init",
                        null);
        } else if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, 2)) {
            Log.d(CHANNEL, "reward is loading");
            if (listener != null) {
                listener.onAdDidLoad(2, callFrom, CHANNEL, finalSlotId, 106,
                        " please not repeat load", null);
            }
        } else {
            cell.onLoadStart(this);
            final Point realSize = ViewUtil.getRealScreenSize(ADApi.getApi().getContext());
            // Image and express sizes are the real screen size in pixels; orientation is 1 when
            // the screen is taller than wide, else 2, so a square screen gets 2 as in the other
            // paths.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(finalSlotId).setSupportDeepLink(true)
                    .setImageAcceptedSize(realSize.x, realSize.y)
                    .setExpressViewAcceptedSize(realSize.x, realSize.y)
                    .setOrientation(realSize.x < realSize.y ? 1 : 2)
                    .build();
            // Load, error and cache callbacks mirror the interstitial ones: error reports 101 and
            // releases the loading state, load stores the holder silently, and caching reports
            // success.
            TTAdNative.FullScreenVideoAdListener adListener = new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, final String s) {
                    Log.d("Video", "load error:" + i + "/" + s);
                    if (listener != null)
                        listener.onAdDidLoad(2, callFrom, CHANNEL, finalSlotId, 101, s,
                                null);
                    mVideoMap.remove(finalSlotId);
                    ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, 2);
                    Statistics.reportFailureFromChannelToAllin(CHANNEL, finalSlotId, 2
                            , callFrom
                            , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                }

                // A null ad returns at once, leaving nothing stored.
                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    Log.d("Video", "load " + ttFullScreenVideoAd);
                    if (ttFullScreenVideoAd == null)
                        return;
                    HolderVideo holderVideo = new HolderVideo(finalSlotId, ttFullScreenVideoAd, listener);
                    holderVideo.setCallFrom(callFrom);
                    holderVideo.setLoadSuccess(true);
                    mVideoMap.put(finalSlotId, holderVideo);
                    ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, 2);
                }

                @Override
                public void onFullScreenVideoCached() {
                    //当视频的资源文件缓存完毕，则回调
                }

                // Success and both result statistics go out only here, after caching, with the
                // handler that shows through showVideoAd.
                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    Log.d("Video", "cache success");
                    if (listener != null)
                        listener.onAdDidLoad(2, callFrom, CHANNEL, finalSlotId, 0, "success", handler);
                    Statistics.reportResultFromChannelToAllin(CHANNEL, finalSlotId, 2
                            , callFrom
                            , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                    Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, 2
                            , callFrom
                            , false, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                }
            };
            mTTAdNative.loadFullScreenVideoAd(adSlot, adListener);
        }
    }

    /**
     * Removes the holder before showing, so each loaded video plays at most once; returns false
     * with a log when nothing is stored.
     */
    @Override
    public boolean showVideoAd(String slotId, Activity activity) {
        final HolderVideo holderVideo = mVideoMap.get(slotId);
        if (holderVideo != null) {
            // Listener events carry type 2 and the callFrom recorded at load time; a skip is
            // reported as completion code 104.
            mVideoMap.remove(slotId);
            TTFullScreenVideoAd ad = holderVideo.getTemp();
            int callFrom = holderVideo.getCallFrom();
            final OnADVideoListener listener = holderVideo.getOnADListener();
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                boolean isSkip = false;

                @Override
                public void onAdShow() {
                    Log.d("Video", "onAdDidShow");
                    if (listener != null) {
                        listener.onAdDidShow(2, callFrom, CHANNEL, slotId);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("Video", "VideoBarClick");
                    if (listener != null) {
                        listener.onAdDidClick(2, callFrom, CHANNEL, slotId);
                    }
                }

                @Override
                public void onAdClose() {
                    Log.d("Video", "close");
                    if (listener != null) {
                        listener.onAdDidClose(2, callFrom, CHANNEL, slotId);
                    }
                }

                //视频播放完成回调
                @Override
                public void onVideoComplete() {
                    Log.d("Video", "Complete");
                    if (listener != null) {
                        listener.onAdDidCompletion(slotId, 2, callFrom, CHANNEL, 0, "success");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    isSkip = true;
                    Log.d("Video", "Skip " + isSkip);
                    if (listener != null) {
                        listener.onAdDidCompletion(slotId, 2, callFrom, CHANNEL, 104,
                                ADCode.code2msg(104));
                    }
                }
            });
            ad.showFullScreenVideoAd(activity);
            return true;
        }
        Log.i(CHANNEL, "call video show fail is null");
        return false;
    }

    /**
     * No-op overload; reward videos load through loadRewardVideo(ADCell), reached from loadAd with
     * type 3.
     */
    @Override
    public synchronized void loadRewardVideo(int callFrom, String slotId, Map<String, Object> params, final
    OnADRewardListener listener) {
        //不使用该方法。
    }

    /**
     * Same four-path flow for type 3, with an optional user id added to the request. The cell's
     * listener must be an OnADRewardListener, and the reward outcome reaches it through
     * onAdDidReward when the ad is shown.
     */
    public synchronized void loadRewardVideo(final ADCell cell) {
        int callFrom = cell.callFrom;
        String slotId = cell.slotId;
        Map<String, Object> params = cell.params;
        final OnADRewardListener listener = (OnADRewardListener) cell.listener;
        Statistics.reportLoadStartFromGameToAllin(CHANNEL, slotId, 3
                , callFrom
                , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        // A "uid" entry must be a String; without it an empty user id is sent to the SDK.
        final String uid;
        if (params != null && params.containsKey("uid")) {
            uid = (String) params.get("uid");
        } else {
            uid = "";
        }
        // An empty slotId falls back to the Param reward video id; when both are empty the
        // listener gets 102.
        final String finalSlotId = TextUtils.isEmpty(slotId) ? mParam.getRewardVideoId() : slotId;
        if (TextUtils.isEmpty(finalSlotId)) {
            if (listener != null) {
                listener.onAdDidLoad(3, callFrom, CHANNEL, finalSlotId, 102,
                        ADCode.code2msg(102), null);
            }
            return;
        }
        ADHandler handler = new ADHandler(cell) {
            @Override
            public void showImpl(Activity topActivity, Map<String, String> params) {
                showRewardVideoAd(mSlotId, topActivity);
            }
        };
        // Cache hit: success code 0 with the handler and a cached result report; callFrom 3 keeps
        // the listener stored in the holder.
        HolderRewardVideo holderRewardVideo = mRewardMap.get(finalSlotId);
        if (holderRewardVideo != null) {
            if (callFrom != 3) {
                holderRewardVideo.updateListener(callFrom, listener);
            }
            if (listener != null) {
                listener.onAdDidLoad(3, callFrom, CHANNEL, holderRewardVideo.getSlotId(),
                        0, "success", handler);
            }
            Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, 3
                    , callFrom
                    , true, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                    , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        } else if (unInit()) {
            if (listener != null)
                listener.onAdDidLoad(3, callFrom, CHANNEL, finalSlotId, 101,
                        "not init", null);
        } else if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, 3)) {
            Log.d(CHANNEL, "reward is loading");
            if (listener != null) {
                listener.onAdDidLoad(3, callFrom, CHANNEL, finalSlotId, 106,
                        " please not repeat load", null);
            }
        } else {
            cell.onLoadStart(this);
            final Point realSize = ViewUtil.getRealScreenSize(ADApi.getApi().getContext());
            // The request uses the real screen size for both image and express sizes, the user id
            // from params, and orientation 2 for landscape or square screens, else 1.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(finalSlotId).setSupportDeepLink(true)
                    .setImageAcceptedSize(realSize.x, realSize.y)
                    .setExpressViewAcceptedSize(realSize.x, realSize.y)
                    .setUserID(uid)
                    .setOrientation(realSize.x >= realSize.y ? 2 : 1).build();
            //激励视频广告加载监听
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                // Unlike the other types, the SDK code and message are combined by
                // AppUtil.getErrorMsgAsJSON before being passed to the listener.
                @Override
                public void onError(int i, final String message) {
                    Log.d("RewardVideo", "load error:" + i + "/" + message);
                    if (listener != null)
                        listener.onAdDidLoad(3, callFrom, CHANNEL, finalSlotId, 101,
                                AppUtil.getErrorMsgAsJSON(i, message), null);
                    mRewardMap.remove(finalSlotId);
                    ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, 3);
                    Statistics.reportFailureFromChannelToAllin(CHANNEL, finalSlotId, 3
                            , callFrom
                            , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                }

                // Stores the holder and releases the loading state; the listener hears of success
                // only from onRewardVideoCached(ad).
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.d("RewardVideo", "load:" + ad);

                    HolderRewardVideo holderRewardVideo = new HolderRewardVideo(finalSlotId, ad, listener);
                    holderRewardVideo.setCallFrom(callFrom);
                    holderRewardVideo.setLoadSuccess(true);
                    mRewardMap.put(finalSlotId, holderRewardVideo);
                    ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, 3);
                }

                @Override
                public void onRewardVideoCached() {
                    //当视频的资源文件缓存完毕，则回调
                }

                // Sends success with the handler and both result statistics once the reward video
                // is cached.
                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    Log.d("RewardVideo", "cache success");
                    if (listener != null) {
                        listener.onAdDidLoad(3, callFrom, CHANNEL, finalSlotId, 0, "success", handler);
                    }
                    Statistics.reportResultFromChannelToAllin(CHANNEL, finalSlotId, 3
                            , callFrom
                            , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                    Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, 3
                            , callFrom
                            , false, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                }
            });
        }

    }

    /**
     * Removes the holder before showing so the ad can be shown only once; returns true after the
     * show call, or false with a log when nothing is stored.
     */
    @Override
    public boolean showRewardVideoAd(String slotId, Activity activity) {
        final HolderRewardVideo holderRewardVideo = mRewardMap.get(slotId);
        if (holderRewardVideo != null) {
            // Events carry type 3 and the callFrom and listener recorded in the holder at load
            // time.
            mRewardMap.remove(slotId);
            TTRewardVideoAd ad = holderRewardVideo.getTemp();
            final int callFrom = holderRewardVideo.getCallFrom();
            final OnADRewardListener listener = holderRewardVideo.getOnADListener();
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("RewardVideo", "onAdDidShow");
                    if (listener != null) {
                        listener.onAdDidShow(3, callFrom, CHANNEL, slotId);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("RewardVideo", "VideoBarClick");
                    if (listener != null) {
                        listener.onAdDidClick(3, callFrom, CHANNEL, slotId);
                    }
                }

                @Override
                public void onAdClose() {
                    Log.d("RewardVideo", "close");
                    if (listener != null)
                        listener.onAdDidClose(3, callFrom, CHANNEL, slotId);

                }

                //视频播放完成回调
                @Override
                public void onVideoComplete() {
                    Log.d("RewardVideo", "Complete");
                    if (listener != null) {
                        listener.onAdDidCompletion(slotId, 3, callFrom, CHANNEL, 0, "success");
                    }
                }

                // A playback error is reported as a failed reward with code 105 and the text
                // "error unknown", not as a completion.
                @Override
                public void onVideoError() {
                    Log.d("RewardVideo", "Error");
                    if (listener != null) {
                        listener.onAdDidReward(callFrom, CHANNEL, slotId, 105, "error unknown");
                    }
                }

                //视频播放完成后，奖励验证回调，rewardVerify：是否验证成功
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int code,String msg) {
                    Log.d("RewardVideo", "RewardVerify :" + rewardVerify);
                    if (listener != null) {
                        // Only the verify flag is used: true gives code 0 and false gives 105,
                        // each with its ADCode message; the amount, name, code and message from
                        // the SDK are ignored.
                        int rewardError = 0;
                        if (!rewardVerify) {
                            rewardError = 105;
                        }
                        listener.onAdDidReward(callFrom, CHANNEL, slotId, rewardError, ADCode.code2msg(rewardError));
                    }
                }

                // A skip is reported as completion code 104 with a literal message, not the ADCode
                // text used by the other video types.
                @Override
                public void onSkippedVideo() {
                    Log.d("RewardVideo", "onSkippedVideo");
                    if (listener != null) {
                        listener.onAdDidCompletion(slotId, 3, callFrom, CHANNEL, 104,
                                "video is skip");
                    }
                }
            });
            // Download progress callbacks only log; none of them reach the listener.
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("RewardVideo", "onDownloadFailed:" + fileName + "/" + appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d("RewardVideo", "onDownloadFinished:" + fileName + "/" + appName);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d("RewardVideo", "onInstalled:" + fileName + "/" + appName);
                }
            });
            //展示广告
            ad.showRewardVideoAd(activity);
            return true;
        } else {
            Log.i(CHANNEL, "call rewardVideo show fail is null");
        }
        return false;
    }

    /**
     * Maps the numeric type to a load method; the slotId argument is not used, since each method
     * reads the slot from the cell. Returns false only for a type outside 0 to 6, such as 7.
     */
    @Override
    public boolean loadAd(String slotId, int type, ADCell cell) {
        if (type == 1) {
            loadInterstitial(cell);
            return true;
        } else if (type == 3) {
            loadRewardVideo(cell);
            return true;
        } else if (type == 2) {
            loadVideo(cell);
            return true;
        } else if (type == 4) {
            loadSplash(cell);
            return true;
        } else if (type == 5) {
            loadFeedAd(cell);
            return true;
        } else if (type == 6) {
            loadDrawAd(cell);
            return true;
        } else if (type == 0) {
            loadBanner(cell);
            return true;
        }
        // Any type that reaches here was not loaded, and no listener is told.
        return false;
    }

    /**
     * Intentionally left empty: this adapter does nothing when the network reconnects.
     */
    @Override
    public void onNetworkConnect() {

    }

    /**
     * Loads a single template feed ad. The type from the cell, rather than a fixed 5, is used in
     * load results and statistics; showFeedAd reports events with type 5.
     */
    private void loadFeedAd(final ADCell cell) {
        int type = cell.type;
        String slotId = cell.slotId;
        // An empty slotId falls back to the Param feed id, and the load-start report uses the
        // resolved id; when it is still empty the listener gets 102.
        if (TextUtils.isEmpty(slotId)) {
            slotId = mParam.getFeedId();
        }
        final String finalSlotId = slotId;
        int callFrom = cell.callFrom;
        OnADListener listener = cell.listener;
        Statistics.reportLoadStartFromGameToAllin(CHANNEL, slotId, type
                , callFrom
                , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        if (TextUtils.isEmpty(finalSlotId)) {
            if (listener != null) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 102,
                        ADCode.code2msg(102), null);
            }
            return;
        }
        // showImpl looks up mFeedMap by the resolved slot id and keeps the holder in tempFeed, so
        // hide and dismiss act on the feed ad shown through this handler.
        ADHandler handler = new ADHandler(cell) {
            HolderFeed tempFeed;

            // The lookup uses finalSlotId while events use the handler's mSlotId; if no holder
            // exists, showFeedAd logs and returns false.
            @Override
            public void showImpl(Activity topActivity, Map<String, String> params) {
                tempFeed = mFeedMap.get(finalSlotId);
                showFeedAd(tempFeed, mSlotId, topActivity);
            }

            @Override
            public boolean isHidden() {
                return tempFeed == null || tempFeed.getTemp() == null || tempFeed.getTemp().getExpressAdView().getVisibility() == View.GONE;
            }

            @Override
            public void setHidden(boolean hidden) {
                if (tempFeed != null && tempFeed.getTemp() != null) {
                    tempFeed.getTemp().getExpressAdView().setVisibility(hidden ? View.GONE : View.VISIBLE);
                }
            }

            // Reports close, detaches the view and destroys the ad, then clears tempFeed. Any
            // Throwable is printed rather than thrown to the caller, and the mFeedMap entry is
            // left as it is.
            @Override
            public void dismiss() {
                try {
                    if (tempFeed != null && tempFeed.getTemp() != null) {
                        if (listener != null)
                            listener.onAdDidClose(type, callFrom, CHANNEL, tempFeed.getSlotId());
                        View view = tempFeed.getTemp().getExpressAdView();
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        tempFeed.getTemp().destroy();
                        tempFeed = null;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        // Cache hit answers 0 "has cache" with the handler and returns; callFrom 3 keeps the
        // listener already stored in the holder.
        HolderFeed holderFeed = mFeedMap.get(finalSlotId);
        if (holderFeed != null) {
            if (callFrom != 3) {
                holderFeed.updateListener(callFrom, listener);
            }
            if (listener != null) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, holderFeed.getSlotId(), 0,
                        "has cache" , handler);
            }
            Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, type
                    , callFrom
                    , true, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                    , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
            return;
        } else if (unInit()) {
            if (listener != null)
                listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 101, "not init", null);
            return;
        } else if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, type)) {
            Log.d(CHANNEL, "feedAd is loading");
            if (listener != null) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 106,
                        " please not repeat load", null);
            }
            return;
        }
        // Position comes from the shared position map for the cell's type, or a new default when
        // there is none.
        cell.onLoadStart(this);
        Position position = (Position) ADApi.getApi().getPositionMap().get(type);
        final Position finalPosition = (position == null ? new Position() : position);
        Context context = LifeUtil.getInstance().getAppContext();
        // 默认宽度取屏幕短边，单位 dp
        int dp = ViewUtil.px2dip(context, Math.min(ViewUtil.getScreenWidth(context), ViewUtil.getScreenHeight(context)));

        // Width defaults to the screen's shorter side in dp: 1080 by 2340 px at density 3 gives
        // 1080 px, which is 360 dp. A nonzero Param feed width replaces it. The height expression
        // simply yields the Param feed height, which may be 0.
        int width = mParam.getFeedWidth() == 0 ? dp : mParam.getFeedWidth();
        int height = mParam.getFeedHeight() == 0 ? 0 : mParam.getFeedHeight();
        // Only one ad is requested, with the dp sizes computed above.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalSlotId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // Reports 101 with the SDK message, releases the loading state and reports the channel
            // failure; no holder is stored for the slot.
            @Override
            public void onError(int code, final String message) {
                Log.i(CHANNEL, "feedAd load error:" + code + "/" + message);
                if (listener != null)
                    listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 101,
                            message , null);
                ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, type);
                Statistics.reportFailureFromChannelToAllin(CHANNEL, finalSlotId, type
                        , callFrom
                        , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                        , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
            }

            // Releases the loading state first; an empty list answers 101 "load null" with no
            // failure statistic, otherwise the first ad is stored and success goes out with the
            // handler.
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i(CHANNEL, "feedAd load finish:" + ads);
                ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, type);
                if (ads == null || ads.size() <= 0) {
                    if (listener != null) {
                        listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 101,
                                "load null" , null);
                    }
                } else {
                    TTNativeExpressAd nativeExpressAd = ads.get(0);
                    HolderFeed holderFeed = new HolderFeed(finalSlotId, nativeExpressAd, finalPosition, listener);
                    holderFeed.setCallFrom(callFrom);
                    holderFeed.setLoadSuccess(true);
                    mFeedMap.put(finalSlotId, holderFeed);
                    if (listener != null) {
                        listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 0, "success" , handler);
                    }
                    Statistics.reportResultFromChannelToAllin(CHANNEL, finalSlotId, type
                            , callFrom
                            , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                    Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, type
                            , callFrom
                            , false, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                }
            }
        });
    }

    /**
     * Needs a loaded holder with an ad. Returns true once rendering has started; the view is added
     * to the decor view only in onRenderSuccess, and the holder stays in mFeedMap.
     */
    private boolean showFeedAd(HolderFeed holderFeed, String slotId, final Activity activity) {
        if (holderFeed == null || holderFeed.getTemp() == null || !holderFeed.isLoadSuccess()) {
            Log.i(CHANNEL, "feed show fail is null");
            return false;
        }
        final TTNativeExpressAd ad = holderFeed.getTemp();
        final View feedView = ad.getExpressAdView();
        final OnADListener listener = holderFeed.getOnADListener();
        final int callFrom = holderFeed.getCallFrom();
        // Default layout is full width and wrap-content height. A fitting Position adds gravity
        // and margins; otherwise the Position's own LayoutParams are used when present.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Position position = holderFeed.getPosition();
        if (position.isNeedFit()) {
            params.gravity = position.getGravity();
            params.setMargins(position.getMarginLeft(), position.getMarginTop(), position.getMarginRight(), position.getMarginBottom());
        } else if (holderFeed.getPosition().getParams() != null) {
            params = holderFeed.getPosition().getParams();
        }
        // The params are captured as final so the render callback can use them later.
        final FrameLayout.LayoutParams finalParams = params;
        // Events are reported with type 5 and the callFrom and listener stored in the holder.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("feed", "ad click");
                if (listener != null)
                    listener.onAdDidClick(5, callFrom, CHANNEL, slotId);
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("feed", "ad show");
                if (listener != null)
                    listener.onAdDidShow(5, callFrom, CHANNEL, slotId);
            }

            // Render failure is reported as close and the ad is destroyed, but the holder remains
            // in mFeedMap.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("feed", "onRenderFail:" + msg + "/" + code);
                if (listener != null)
                    listener.onAdDidClose(5, callFrom, CHANNEL, slotId);
                if (ad != null) {
                    ad.destroy();
                }
            }

            // Uses the view captured from the ad rather than the callback's view, and detaches it
            // from any old parent first because a view can have only one parent.
            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                Log.d("feed", "onRenderSuccess:");
                ViewParent parent = feedView.getParent();
                if(parent != null) {
                    ((ViewGroup) parent).removeView(feedView);
                }
                ((ViewGroup) activity.getWindow().getDecorView()).addView(feedView, finalParams);
            }
        });
        //调用render方法后sdk才会开始渲染广告
        ad.render();

        // The dislike callback is registered after render has been called; onShow and onCancel
        // change nothing.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            // Reports close, detaches the view, drops the map entry so the ad is not treated as
            // cached, then destroys the ad.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.d("feed", "ad disLike onSelected" + value);
                //用户选择不喜欢原因后，移除广告展示
                if (listener != null)
                    listener.onAdDidClose(5, callFrom, CHANNEL, slotId);
                ViewGroup viewGroup = (ViewGroup) feedView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(feedView);
                }
                mFeedMap.remove(slotId);
                if (ad != null) {
                    ad.destroy();
                }
            }

            @Override
            public void onCancel() {
                Log.d("feed", "ad disLike onCancel");
            }
        });
        return true;
    }

    /**
     * Loads draw ads for the resolved slot and keeps only the first ad returned. The request count
     * comes from Param unless the cell params override it, and results and statistics use the
     * cell's type, while showDrawAd reports events with type 6.
     */
    private void loadDrawAd(final ADCell cell) {
        int type = cell.type;
        String slotId = cell.slotId;
        // An empty slotId falls back to the Param draw id; when it is still empty the listener
        // gets 102.
        if (TextUtils.isEmpty(slotId)) {
            slotId = mParam.getDrawId();
        }
        final String finalSlotId = slotId;
        int callFrom = cell.callFrom;
        OnADListener listener = cell.listener;
        Statistics.reportLoadStartFromGameToAllin(CHANNEL, slotId, type
                , callFrom
                , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        if (TextUtils.isEmpty(finalSlotId)) {
            if (listener != null) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 102,
                        ADCode.code2msg(102), null);
            }
            return;
        }
        ADHandler handler = new ADHandler(cell) {
            @Override
            public void showImpl(Activity topActivity, Map<String, String> params) {
                showDrawAd(mSlotId, topActivity);
            }
        };
        // Cache hit answers success with the handler and returns; callFrom 3 keeps the listener
        // stored in the holder.
        HolderDraw holderDraw = mDrawMap.get(finalSlotId);
        if (holderDraw != null) {
            if (callFrom != 3) {
                holderDraw.updateListener(callFrom, listener);
            }
            if (listener != null) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, holderDraw.getSlotId(), 0,
                        "success" , handler);
            }
            Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, type
                    , callFrom
                    , true, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                    , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
            return;
        } else if (unInit()) {
            if (listener != null)
                listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 101,
                        "not init", null);
            return;
        } else if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, type)) {
            Log.d(CHANNEL, "feedAd is loading");
            if (listener != null) {
                listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 106,
                        " please not repeat load", null);
            }
            return;
        }
        cell.onLoadStart(this);
        // The Param count can be replaced by an Integer "request_draw_num" entry in the cell's
        // params; a value of another type fails the cast.
        int requestDrawNum = mParam.getRequestDrawNum();
        Map<String, Object> params = cell.getParams();
        if (params != null && params.containsKey("request_draw_num")) {
            requestDrawNum = (Integer) params.get("request_draw_num");
        }
        Log.i(CHANNEL, "request draw num :" + requestDrawNum);
        //请求 draw num 条广告
        Context context = LifeUtil.getInstance().getAppContext();
        // Full screen size in dp: 1080 by 2340 px at density 3 gives 360 by 780, used for both
        // express and image sizes.
        int width = ViewUtil.px2dip(context, ViewUtil.getScreenWidth(context));
        int height = ViewUtil.px2dip(context, ViewUtil.getScreenHeight(context));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalSlotId)
                .setAdCount(requestDrawNum)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(width, height)
                .build();
        // Only the first of the returned ads is kept; any others are dropped.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, final String message) {
                Log.i(CHANNEL, "feedAd load error:" + code + "/" + message);
                if (listener != null) {
                    listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 101,
                            message, null);
                }
                mFeedMap.remove(finalSlotId);
                ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, type);
                Statistics.reportFailureFromChannelToAllin(CHANNEL, finalSlotId, type
                        , callFrom
                        , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                        , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
            }

            // Releases the loading state first; an empty list answers 101 "load null", otherwise
            // the first ad is stored and success goes out with the handler.
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i(CHANNEL, "draw load finish:" + ads);
                ADLoadStrategy.getInstance().removeLoadingSlotId(Pangolin.this, finalSlotId, type);
                if (ads == null || ads.size() <= 0) {
                    if (listener != null) {
                        listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 101,
                                "load null" , null);
                    }
                } else {
                    TTNativeExpressAd nativeExpressAd = ads.get(0);
                    HolderDraw holderDraw = new HolderDraw(finalSlotId, nativeExpressAd, listener);
                    holderDraw.setCallFrom(callFrom);
                    holderDraw.setLoadSuccess(true);
                    mDrawMap.put(finalSlotId, holderDraw);
                    if (listener != null) {
                        listener.onAdDidLoad(type, callFrom, CHANNEL, finalSlotId, 0,
                                "success" , handler);
                    }
                    Statistics.reportResultFromChannelToAllin(CHANNEL, finalSlotId, type
                            , callFrom
                            , listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                    Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, type
                            , callFrom
                            , false, listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition()
                            , listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                }
            }
        });
    }

    /**
     * Returns nothing and does nothing when no loaded holder exists. The holder is removed before
     * rendering, so each draw ad is shown at most once.
     */
    private void showDrawAd(String slotId, final Activity activity) {
        final HolderDraw holderDraw = mDrawMap.get(slotId);
        if (holderDraw != null && holderDraw.getTemp() != null && holderDraw.isLoadSuccess()) {
            mDrawMap.remove(slotId);
            final TTNativeExpressAd adTemp = holderDraw.getTemp();
            final View drawView = adTemp.getExpressAdView();
            final OnADListener listener = holderDraw.getOnADListener();
            final int callFrom = holderDraw.getCallFrom();
            // Video playback in the draw ad may be interrupted, as enabled on the SDK ad here.
            adTemp.setCanInterruptVideoPlay(true);
            adTemp.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                // onAdShow can fire more than once for one ad; this flag makes only the first
                // reach the listener.
                boolean hasExpose = false;

                @Override
                public void onAdClicked(View view, int type) {
                    Log.d("draw", "ad click");
                    if (listener != null)
                        listener.onAdDidClick(6, callFrom, CHANNEL, slotId);
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.d("draw", "ad show");
                    if (listener != null && !hasExpose) {
                        listener.onAdDidShow(6, callFrom, CHANNEL, slotId);
                        hasExpose = true;
                    }
                }

                // Render failure is reported as close and the ad is destroyed, and nothing is
                // shown.
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d("draw", "onRenderFail:" + msg + "/" + code);
                    if (listener != null)
                        listener.onAdDidClose(6, callFrom, CHANNEL, slotId);
                    if (adTemp != null) {
                        adTemp.destroy();
                    }
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    Log.d("bytedance", "onRenderSuccess: " + drawView + " parent:" + drawView.getParent() + " view :" + view + " view Parent:" + view.getParent());
                    //在渲染成功的回调时展示广告
                    DrawAdDialog dialog = new DrawAdDialog(activity, true);
                    // The rendered view from the callback is placed in a DrawAdDialog that is
                    // shown at once.
                    dialog.setAdView(view);
                    dialog.show();
                    // Closing the dialog reports close with type 6 and destroys the ad, so the ad
                    // cannot be shown again after this.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (listener != null)
                                listener.onAdDidClose(6, callFrom, CHANNEL, slotId);
                            if (adTemp != null) {
                                adTemp.destroy();
                            }
                        }
                    });
                }
            });

            //调用render方法后sdk才会开始渲染广告
            adTemp.render();
        }
    }

    /**
     * Loads or shows a splash ad. Nothing is reported to the listener here; the holder's own SDK
     * listener and show method handle that. The first call for a slot starts a request with a 3000
     * ms timeout, and a later call either shows the cached ad, drops a holder in state -1, or does
     * nothing.
     */
    private void loadSplash(final ADCell cell) {
        // Returns silently before init, without even the load-start report.
        if (mTTAdNative == null) {
            return;
        }
        // The report uses the cell's seq, with the position, timestamp and scene fields left empty
        // or 0.
        Statistics.reportLoadStartFromGameToAllin(CHANNEL, cell.slotId, cell.type
                , cell.callFrom
                , cell.seq, "" , 0, "");
        // No holder means nothing has been requested for this slot yet.
        HolderSplash holderSplash = mHolderSplashHashMap.get(cell.slotId);
        if (holderSplash == null) {
            // Without a saved "config_splash_orientation" value no request is made at all, so the
            // first splash can only load after that value has been stored.
            String data = AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "config_splash_orientation");
            if (TextUtils.isEmpty(data)) {
                Log.d(CHANNEL, "first start");
                return;
            }
            Log.d(CHANNEL, data);
            // 逗号分隔，第二、三项为宽和高
            String[] sb = data.split(",");
            // The value is split on commas and the second and third fields become width and
            // height; for example "x,1080,1920" gives 1080 by 1920. Fewer than three fields or a
            // field that is not a number is caught below and ends the call.
            Point orientation;
            try {
                orientation = new Point();
                orientation.x = Integer.parseInt(sb[1]);
                orientation.y = Integer.parseInt(sb[2]);
            } catch (Exception e) {
                return;
            }
            Log.d(CHANNEL, String.format("call load splash %s:%s", orientation.x, orientation.y));
            Log.d(CHANNEL, "isSplashShowLogo:" + ADExposeLimitManager.getInstance().isSplashShowLogo());
            // splash ad slot builder
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setSplashButtonType(2)
                    .setCodeId(cell.slotId)
                    .setSupportDeepLink(true);
            // The parsed size is used for both the express and image sizes.
            builder.setExpressViewAcceptedSize(orientation.x, orientation.y);
            builder.setImageAcceptedSize(orientation.x, orientation.y);
            AdSlot adSlot = builder.build();
            // The holder owns the SDK splash listener passed below and gets the same 3000 ms
            // timeout as the request.
            holderSplash = new HolderSplash(cell, this);
            final int timeOut = 3000;
            holderSplash.setTimeOut(timeOut);
            // Stored before loadSplashAd so a repeated call for the slot finds this holder instead
            // of starting a second request.
            mHolderSplashHashMap.put(cell.slotId, holderSplash);
            mTTAdNative.loadSplashAd(adSlot, holderSplash.listener, timeOut);
            // The result to the game is reported right after the request is sent, with the cached
            // flag false, before the SDK has answered.
            Statistics.reportResultFromAllinToGame(CHANNEL, cell.slotId, cell.type
                    , cell.callFrom
                    , false, cell.seq, "" , 0, "");
            // onLoadStart runs after the request has been sent, unlike the other load paths where
            // it runs first.
            cell.onLoadStart(Pangolin.this);
        } else {
            //已缓存且加载成功的开屏广告直接展示
            if (holderSplash.getLoadState() == 1) {
                // For a cell that only preloads, the cached ad stays stored and nothing else
                // happens. Otherwise the cell's listener is set, the ad is shown, and the entry is
                // removed so it is shown once.
                if (cell.isJustLoad()) {
                    //如果仅仅是缓存 就不再做其他操作
                    return;
                }
                holderSplash.updateCPListener(cell.listener);
                holderSplash.show();
                Log.d("xsplash", "show immediate");
                mHolderSplashHashMap.remove(cell.slotId);
            } else if (holderSplash.getLoadState() == -1) {
                // A holder in state -1 is dropped, so the next loadSplash for this slot builds a
                // fresh request; any other state leaves the holder alone.
                mHolderSplashHashMap.remove(cell.slotId);
            }
        }
    }

    /**
     * A slot id is illegal only when it is empty; the type does not matter here.
     */
    @Override
    public boolean checkSlotIdIllegal(String slotId, int type) {
        return TextUtils.isEmpty(slotId);
    }

    /**
     * Only SDK code -2 is translated, to 107 with its ADCode message; for example (-2, "x")
     * becomes (107, code2msg(107)) and any other pair is returned as it is.
     */
    @Override
    public Pair<Integer, String> convertSDKErrorCode(int code, String message) {
        if (code == -2) {
            return Pair.create(107, ADCode.code2msg(107));
        }
        return Pair.create(code, message);
    }

    /**
     * Dispatches by ad type to the check for that type's holder map; a type outside 0 to 6 gives
     * false.
     */
    @Override
    public boolean hasCacheSuccess(String slotId, int type) {
        switch (type) {
            case 1:
                return hasCacheSuccessInteraction(slotId);
            case 4:
                return hasCacheSuccessSplash(slotId);
            case 3:
                return hasCacheSuccessRewardVideoAD(slotId);
            case 0:
                return hasCacheSuccessBanner(slotId);
            case 2:
                return hasCacheSuccessVideo(slotId);
            case 5:
                return hasCacheSuccessFeed(slotId);
            case 6:
                return hasCacheSuccessDraw(slotId);
            default:
                return false;
        }
    }

    /**
     * With a slot id, true only for a loaded holder that has not expired; an expired one is
     * removed and gives false. With an empty slot id, any loaded holder counts and expiry is not
     * checked.
     */
    private boolean hasCacheSuccessDraw(String slotId) {
        if (mDrawMap != null && mDrawMap.size() > 0) {
            if (!TextUtils.isEmpty(slotId)) {
                //找到一个并值返回
                HolderDraw draw = mDrawMap.get(slotId);
                if (draw != null && draw.isLoadSuccess()) {
                    if (draw.isCacheAdExp()) {
                        mDrawMap.remove(slotId);
                        Log.d(CHANNEL, "draw ad:" + slotId + " is expired");
                        return false;
                    }
                    return true;
                }
            } else {
                List<HolderDraw> arrayList = new ArrayList<>(mDrawMap.values());
                for (int i = 0; i < arrayList.size(); i++) {
                    HolderDraw download = arrayList.get(i);
                    if (download != null && download.isLoadSuccess()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Needs a non-empty slot id. A loaded holder under that key is removed if expired; otherwise
     * the values are scanned for a loaded holder whose own slot id equals the given one.
     */
    private boolean hasCacheSuccessFeed(String slotId) {
        if (mFeedMap != null && mFeedMap.size() > 0 && !TextUtils.isEmpty(slotId)) {
            HolderFeed feed = mFeedMap.get(slotId);
            if (feed != null && feed.isLoadSuccess()) {
                if (feed.isCacheAdExp()) {
                    mFeedMap.remove(slotId);
                    Log.d(CHANNEL, "feed ad:" + slotId + " is expired");
                    return false;
                }
                return true;
            }
            List<HolderFeed> arrayList = new ArrayList<>(mFeedMap.values());
            for (int i = 0; i < arrayList.size(); i++) {
                HolderFeed download = arrayList.get(i);
                if (download != null && download.isLoadSuccess() && slotId.equals(download.getSlotId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With a slot id, true only for a loaded holder that has not expired; an expired one is
     * removed. With an empty slot id, any loaded interstitial counts and expiry is not checked.
     */
    private boolean hasCacheSuccessInteraction(String slotId) {
        if (mInteractionMap != null && mInteractionMap.size() > 0) {
            if (!TextUtils.isEmpty(slotId)) {
                //找到一个并值返回
                HolderVideo video = mInteractionMap.get(slotId);
                if (video != null && video.isLoadSuccess()) {
                    if (video.isCacheAdExp()) {
                        mInteractionMap.remove(slotId);
                        Log.d(CHANNEL, "interaction ad:" + slotId + " is expired");
                        return false;
                    }
                    return true;
                }
            } else {
                List<HolderVideo> arrayList = new ArrayList<>(mInteractionMap.values());
                for (int i = 0; i < arrayList.size(); i++) {
                    HolderVideo download = arrayList.get(i);
                    if (download != null && download.isLoadSuccess()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Same rules as the interstitial check, applied to mVideoMap.
     */
    private boolean hasCacheSuccessVideo(String slotId) {
        if (mVideoMap != null && mVideoMap.size() > 0) {
            if (!TextUtils.isEmpty(slotId)) {
                //找到一个并值返回
                HolderVideo video = mVideoMap.get(slotId);
                if (video != null && video.isLoadSuccess()) {
                    if (video.isCacheAdExp()) {
                        mVideoMap.remove(slotId);
                        Log.d(CHANNEL, "video ad:" + slotId + " is expired");
                        return false;
                    }
                    return true;
                }
            } else {
                List<HolderVideo> arrayList = new ArrayList<>(mVideoMap.values());
                for (int i = 0; i < arrayList.size(); i++) {
                    HolderVideo download = arrayList.get(i);
                    if (download != null && download.isLoadSuccess()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Splash uses load state 1 instead of a load flag. An empty slot id always gives false, and an
     * expired splash is removed.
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

    /**
     * With a slot id, an expired loaded banner is removed and gives false. With an empty slot id,
     * any loaded banner counts and expiry is not checked.
     */
    private boolean hasCacheSuccessBanner(String slotId) {
        if (mBannerMap != null && mBannerMap.size() > 0) {
            if (!TextUtils.isEmpty(slotId)) {
                //找到一个并值返回
                HolderBanner holderBanner = mBannerMap.get(slotId);
                if (holderBanner != null && holderBanner.isLoadSuccess()) {
                    if (holderBanner.isCacheAdExp()) {
                        mBannerMap.remove(slotId);
                        Log.d(CHANNEL, "banner ad:" + slotId + " is expired");
                        return false;
                    }
                    return true;
                }
            } else {
                List<HolderBanner> arrayList = new ArrayList<>(mBannerMap.values());
                for (int i = 0; i < arrayList.size(); i++) {
                    HolderBanner download = arrayList.get(i);
                    if (download != null && download.isLoadSuccess()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same rules as the banner check, applied to mRewardMap.
     */
    private boolean hasCacheSuccessRewardVideoAD(String slotId) {
        if (mRewardMap != null && mRewardMap.size() > 0) {
            if (!TextUtils.isEmpty(slotId)) {
                //找到一个并值返回
                HolderRewardVideo holderRewardVideo = mRewardMap.get(slotId);
                if (holderRewardVideo != null && holderRewardVideo.isLoadSuccess()) {
                    if (holderRewardVideo.isCacheAdExp()) {
                        mRewardMap.remove(slotId);
                        Log.d(CHANNEL, "reward ad:" + slotId + " is expired");
                        return false;
                    }
                    return true;
                }
            } else {
                List<HolderRewardVideo> rewards = new ArrayList<>(mRewardMap.values());
                for (int i = 0; i < rewards.size(); i++) {
                    HolderRewardVideo download = rewards.get(i);
                    if (download != null && download.isLoadSuccess()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
