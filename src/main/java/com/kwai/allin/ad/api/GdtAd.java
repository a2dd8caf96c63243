/*
 * Adapts the game-facing IAD interface to the GDT ad SDK (com.qq.e) for banner, interstitial,
 * full-screen video, reward video, feed and splash ads. loadAd picks a private loader by ad type.
 * Most loaders follow the same steps: report the request to Statistics, fall back to a default
 * slot id from Param, answer from a per-type holder map if an ad is cached, ask ADLoadStrategy
 * whether a load may start, and build the SDK object. They then store a holder under the slot id
 * before calling the SDK's load, so the SDK callbacks can look the holder up and forward events to
 * whichever listener it currently holds. The show methods take the holder back out of the same
 * map, and hasCacheSuccess checks these maps and drops expired entries. initChannel must succeed
 * once (guarded by mInit) before the SDK is usable.
 */
package com.kwai.allin.ad.api;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.ADCode;
import com.kwai.allin.ad.ADControl;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.OnADVideoListener;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.Position;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.base.ViewUtil;
import com.kwai.allin.ad.impl.gdt.FeedAdProxy;
import com.kwai.allin.ad.impl.gdt.HolderBanner;
import com.kwai.allin.ad.impl.gdt.HolderFeed;
import com.kwai.allin.ad.impl.gdt.HolderInteraction;
import com.kwai.allin.ad.impl.gdt.HolderRewardVideo;
import com.kwai.allin.ad.impl.gdt.HolderSplash;
import com.kwai.allin.ad.impl.gdt.HolderVideo;
import com.kwai.allin.ad.impl.gdt.RewardVideoAdProxy;
import com.kwai.allin.ad.loadstrategy.ADLoadStrategy;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one holder per slot id in each ad-type map; these maps are the only state shared between
 * the load paths, the SDK callbacks, the show methods and the cache checks.
 */
public class GdtAd implements IAD {

    /**
     * Channel tag passed to every log line, every Statistics report and every listener callback,
     * and returned by getSDKChannel.
     */
    public static final String CHANNEL = "gdt";


    /**
     * Taken from Param in initParam; used by initChannel and also handed to RewardVideoAdProxy and
     * HolderSplash.
     */
    private String mAppId;

    /**
     * Becomes true on the first initChannel call that gets past the context and app id checks, and
     * is never reset in this class, so the SDK manager is initialised at most once.
     */
    private boolean mInit;

    /**
     * Banner holders stay in this map from load start until a close, dismiss or no-ad callback
     * removes them; isLoadSuccess tells a pending entry from a loaded one.
     */
    private HashMap<String, HolderBanner> mBannerMap = new HashMap<>();

    /**
     * Also handed to each RewardVideoAdProxy, so entries can be changed from outside this class as
     * well as by showRewardVideoAd and the cache check.
     */
    private HashMap<String, HolderRewardVideo> mRewardMap = new HashMap<>();

    /**
     * An interstitial holder is added before the SDK load and removed on no-ad, on show or when
     * the cache check finds it expired.
     */
    private HashMap<String, HolderInteraction> mInteractionMap = new HashMap<>();

    /**
     * Full-screen video holders, handled the same way as interstitials but removed after the show
     * call instead of before it.
     */
    private HashMap<String, HolderVideo> mVideoMap = new HashMap<>();

    /**
     * loadFeedAd never puts into this map itself; it passes the map to FeedAdProxy, and only the
     * handler's dismiss and the cache check remove from it here.
     */
    private HashMap<String, HolderFeed> mFeedMap = new HashMap<>();

    /**
     * Supplies the default slot id for each ad type when a request arrives with an empty one; the
     * loaders read it without a null check, so initParam must have been given a non-null Param
     * first.
     */
    private Param mParam;

    /**
     * Splash holders keyed by the raw cell slot id; unlike the other maps there is no default slot
     * id fallback for splash.
     */
    public HashMap<String, HolderSplash> mSplashHashMap = new HashMap<>();

    /**
     * Stores the Param and its app id, then starts the SDK at once if LifeUtil already has an
     * application context; otherwise initialisation waits for initWithActivity.
     */
    @Override
    public void initParam(Param param) {
        mParam = param;
        if (mParam != null) {
            mAppId = param.getAppId();
        }
        // An empty app id is only logged here; initChannel will also refuse it, so the SDK stays
        // uninitialised.
        if (TextUtils.isEmpty(mAppId)) {
            Log.i(CHANNEL, "APP_ID is null");
        }

        // Without an application context yet, nothing is started; a later initWithActivity call
        // retries with the same stored app id.
        if (LifeUtil.getInstance().getAppContext() != null) {
            initChannel(LifeUtil.getInstance().getAppContext(), mAppId);
        }
    }

    /**
     * Retries SDK start-up using the activity's application context, falling back to the one in
     * LifeUtil. It reads mAppId, so if initParam has not run yet the app id is empty and
     * initChannel returns after logging.
     */
    @Override
    public void initWithActivity(Activity activity) {
        Context context = null;
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        if (context == null) {
            context = LifeUtil.getInstance().getAppContext();
        }
        if (context != null) {
            initChannel(context, mAppId);
        }
    }

    /**
     * Both a context and a non-empty app id are required; a null context or empty id is logged and
     * ignored, leaving mInit false so a later call can still succeed.
     */
    private void initChannel(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            Log.i(CHANNEL, "initChannel: context:" + context + " appid:" + appId);
            return;
        }
        // A second successful call is a no-op, so calling initParam and then initWithActivity
        // starts the SDK only once.
        if (mInit) {
            Log.i(CHANNEL, "have init...");
            return;
        }
        // The flag is set before the SDK call, so even if initWith fails the channel is treated as
        // initialised afterwards.
        mInit = true;
        GDTADManager.getInstance().initWith(context, appId);
        Log.i(CHANNEL, "init success");
    }

    @Override
    public boolean isInit() {
        return mInit;
    }

    /**
     * Performs no work; banners are loaded through loadAd with an ADCell, which reaches the
     * private overload below.
     */
    @Override
    public synchronized void loadBanner(int callFrom, String slotId, Map<String, Object> params, OnADListener cAdListener) {
    }

    /**
     * Loads one banner for the cell's slot id. Possible results: a cached, loaded holder is
     * answered at once; a refused load reports code 106; otherwise a UnifiedBannerView is created,
     * stored as a HolderBanner and loaded, and the result arrives later through the
     * UnifiedBannerADListener.
     */
    private synchronized void loadBanner(final ADCell cell) {
        int callFrom = cell.callFrom;
        String slotId = cell.slotId;
        Map<String, Object> params = cell.params;
        OnADListener adListener = cell.listener;
        // The load start is reported before any validation, with the slot id as the caller passed
        // it, so failed and cached requests are counted too.
        Statistics.reportLoadStartFromGameToAllin(GdtAd.CHANNEL, slotId, 0, callFrom,
                (adListener == null) ? "" : adListener.getSeq(), (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                (adListener == null) ? "" : adListener.getScene());
        // Banner placement is looked up under key 0, the banner type; a missing entry gives a
        // default Position so later getters need no null checks.
        Position position = ADApi.getApi().getPositionMap().get(0);
        if (position == null) {
            position = new Position();
        }
        // An empty request slot id falls back to the banner id from Param; if that is empty too,
        // the listener gets code 102 with a null handler and nothing is loaded.
        final String finalSlotId = TextUtils.isEmpty(slotId) ? mParam.getBannerId() : slotId;
        if (TextUtils.isEmpty(finalSlotId)) {
            if (adListener != null) {
                adListener.onAdDidLoad(0, callFrom, GdtAd.CHANNEL, finalSlotId, 102,
                        ADCode.code2msg(102), null);
            }
            return;
        }
        OnADListener finalAdListener = adListener;
        int finalCallFrom1 = callFrom;
        // The handler's holderBanner field is filled only inside showImpl, so isHidden returns
        // true and setHidden and dismiss do nothing until the game has shown this banner.
        ADHandler handler = new ADHandler(cell) {
            private HolderBanner holderBanner = null;

            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                // Show-time params are merged into the holder's stored params before showBannerAd
                // runs, which is how a refresh_time given at show time reaches the refresh
                // setting.
                holderBanner = mBannerMap.get(mSlotId);
                if (holderBanner != null) {
                    Map<String, Object> bannerParams = holderBanner.getParams();
                    if (bannerParams != null) {
                        bannerParams.putAll(params);
                    } else if (params != null && params.size() > 0) {
                        bannerParams = new HashMap<>();
                        bannerParams.putAll(params);
                        holderBanner.setParams(bannerParams);
                    }
                }
                // Called even when no holder was found; showBannerAd then logs and returns false.
                showBannerAd(mSlotId, activity);
            }

            @Override
            public boolean isHidden() {
                // Counts the banner as hidden when it was never shown, has no view, or its view is
                // GONE.
                return holderBanner == null || holderBanner.getTempBanner() == null || holderBanner.getTempBanner().getVisibility() == View.GONE;
            }

            @Override
            public void setHidden(boolean hidden) {
                if (holderBanner != null && holderBanner.getTempBanner() != null) {
                    holderBanner.getTempBanner().setVisibility(hidden ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void dismiss() {
                if (holderBanner != null) {
                    Log.d(CHANNEL, "banner:onADClosed by game");
                    if (finalAdListener != null) {
                        finalAdListener.onAdDidClose(0, finalCallFrom1, GdtAd.CHANNEL, finalSlotId);
                    }
                    if (holderBanner.getWeakAct() != null && holderBanner.getWeakAct().get() != null) {
                        ((ViewGroup) holderBanner.getWeakAct().get().getWindow().getDecorView()).removeView(holderBanner.getTempBanner());
                    }
                    mBannerMap.remove(holderBanner.getSlotId());
                    holderBanner.getTempBanner().destroy();
                    holderBanner = null;
                }
            }
        };

        // Only a holder whose load has succeeded counts as a cache hit; a holder still loading
        // falls through to ADLoadStrategy below.
        final HolderBanner oldHolder = mBannerMap.get(finalSlotId);
        if (oldHolder != null && oldHolder.isLoadSuccess()) {
            // When callFrom is 3 the cached holder keeps its existing listener; any other caller
            // becomes the listener for the holder's later events.
            if (callFrom != 3) {
                oldHolder.updateListener(callFrom, adListener);
            }
            // The cache hit is answered with a handler bound to this request's cell, so each
            // caller gets its own ADHandler over the same shared holder.
            if (adListener != null) {
                adListener.onAdDidLoad(0, callFrom, GdtAd.CHANNEL, oldHolder.getSlotId(), 0,
                        "has cache", handler);
            }
            Statistics.reportResultFromAllinToGame(GdtAd.CHANNEL, oldHolder.getSlotId(), 0, callFrom, true,
                    (adListener == null) ? "" : adListener.getSeq(), (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                    (adListener == null) ? "" : adListener.getScene());
            return;
        }
        // ADLoadStrategy decides, for type 0 and this slot id, whether a new load may start; a
        // refusal is reported with code 106 and a null handler.
        if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, 0)) {
            Log.d(CHANNEL, "banner is loading");
            if (adListener != null) {
                adListener.onAdDidLoad(0, callFrom, GdtAd.CHANNEL, finalSlotId, 106,
                        ADCode.code2msg(106), null);
            }
            return;
        }
        try {
            Log.d(CHANNEL, "banner slotId:" + finalSlotId);
            Activity activity = ADApi.getApi().getMainActivity();
            UnifiedBannerADListener listener = new UnifiedBannerADListener() {
                // Ensures the success statistics and onAdDidLoad go out at most once for this
                // listener instance, even if onADReceive is delivered again.
                private boolean isCallLoadSuccess = false;

                @Override
                public void onNoAD(AdError error) {
                    Log.d(CHANNEL, "banner------>onNoAD:error code:" + error.getErrorCode() + " error msg:" + error.getErrorMsg());
                    Log.d(CHANNEL, "banner:" + error.getErrorMsg());
                    // If a holder with a listener exists, failure goes to the holder's listener
                    // (which may have been replaced by later callers), and the view is destroyed
                    // and the entry removed; otherwise the original request listener is told
                    // directly.
                    HolderBanner holderBanner = mBannerMap.get(finalSlotId);
                    if (holderBanner != null && holderBanner.getTempBanner() != null && holderBanner.getOnADListener() != null) {
                        holderBanner.getOnADListener().onAdDidLoad(0, callFrom, GdtAd.CHANNEL, finalSlotId,
                                101, error.getErrorMsg(), null);
                        holderBanner.getTempBanner().destroy();
                        mBannerMap.remove(finalSlotId);
                    } else {
                        if (finalAdListener != null) {
                            finalAdListener.onAdDidLoad(0, callFrom, GdtAd.CHANNEL, finalSlotId,
                                    101, error.getErrorMsg(), null);
                        }
                    }
                    Statistics.reportFailureFromChannelToAllin(GdtAd.CHANNEL, finalSlotId, 0, callFrom, (finalAdListener == null) ? "" : finalAdListener.getSeq(),
                            (finalAdListener == null) ? "" : finalAdListener.getPosition(), (finalAdListener == null) ? 0 : finalAdListener.getStartTimestamp(),
                            (finalAdListener == null) ? "" : finalAdListener.getScene());
                    // The loading mark is cleared last, after the failure is reported, so a new
                    // load for this slot can start.
                    ADLoadStrategy.getInstance().removeLoadingSlotId(GdtAd.this, finalSlotId, 0);
                }

                @Override
                public void onADReceive() {
                    Log.d(CHANNEL, "banner:onADReceive");
                    HolderBanner holderBanner1 = mBannerMap.get(finalSlotId);
                    // The loading mark is cleared before the early return, so it is released even
                    // when the holder was already removed or success was already reported.
                    ADLoadStrategy.getInstance().removeLoadingSlotId(GdtAd.this, finalSlotId, 0);
                    if (holderBanner1 == null || isCallLoadSuccess) {
                        return;
                    }
                    isCallLoadSuccess = true;
                    if (holderBanner1 != null) {
                        holderBanner1.setLoadSuccess(true);
                    }
                    // The seq comes from the holder's current listener while position, timestamp
                    // and scene come from the original request listener; the two differ once
                    // updateListener has swapped listeners.
                    Statistics.reportResultFromChannelToAllin(GdtAd.CHANNEL, finalSlotId, 0, callFrom,
                            (holderBanner1.getOnADListener() == null) ? "" : holderBanner1.getOnADListener().getSeq(),
                            (finalAdListener == null) ? "" : finalAdListener.getPosition(), (finalAdListener == null) ? 0 : finalAdListener.getStartTimestamp(),
                            (finalAdListener == null) ? "" : finalAdListener.getScene());
                    Statistics.reportResultFromAllinToGame(GdtAd.CHANNEL, finalSlotId, 0, callFrom, false,
                            (holderBanner1.getOnADListener() == null) ? "" : holderBanner1.getOnADListener().getSeq(),
                            (finalAdListener == null) ? "" : finalAdListener.getPosition(), (finalAdListener == null) ? 0 : finalAdListener.getStartTimestamp(),
                            (finalAdListener == null) ? "" : finalAdListener.getScene());
                    if (holderBanner1.getOnADListener() != null) {
                        // The handler built for this request is passed with the success, so the
                        // game can show, hide or dismiss through it.
                        holderBanner1.getOnADListener().onAdDidLoad(0, callFrom, GdtAd.CHANNEL, finalSlotId
                                , 0, "receive src", handler);
                    }
                }

                @Override
                public void onADExposure() {
                    Log.d(CHANNEL, "banner:onADExposure");
                    HolderBanner holderBanner1 = mBannerMap.get(finalSlotId);
                    if (holderBanner1 != null) {
                        if (holderBanner1.getOnADListener() != null) {
                            // Exposure, click and close events use the callFrom stored in the
                            // holder, not this request's callFrom, so they follow whichever caller
                            // last took over the holder.
                            holderBanner1.getOnADListener().onAdDidShow(0, holderBanner1.getCallFrom(),
                                    GdtAd.CHANNEL, finalSlotId);
                        }
                    }
                }

                @Override
                public void onADClosed() {
                    // An SDK-side close tells the listener, detaches and destroys the view, and
                    // removes the entry; the removal happens even when no holder was found.
                    Log.d(CHANNEL, "banner:onADClosed");
                    HolderBanner holderBanner1 = mBannerMap.get(finalSlotId);
                    if (holderBanner1 != null) {
                        if (holderBanner1.getOnADListener() != null) {
                            holderBanner1.getOnADListener().onAdDidClose(0, holderBanner1.getCallFrom(),
                                    GdtAd.CHANNEL, finalSlotId);
                        }
                        if (holderBanner1.getTempBanner() != null) {
                            if (holderBanner1.getWeakAct() != null && holderBanner1.getWeakAct().get() != null) {
                                ((ViewGroup) holderBanner1.getWeakAct().get().getWindow().getDecorView())
                                        .removeView(holderBanner1.getTempBanner());
                            }
                            holderBanner1.getTempBanner().destroy();
                        }
                    }
                    mBannerMap.remove(finalSlotId);
                }

                @Override
                public void onADClicked() {
                    Log.d(CHANNEL, "banner:onADClicked");
                    HolderBanner holderBanner1 = mBannerMap.get(finalSlotId);
                    if (holderBanner1 != null) {
                        if (holderBanner1.getOnADListener() != null) {
                            holderBanner1.getOnADListener().onAdDidClick(0, holderBanner1.getCallFrom(),
                                    GdtAd.CHANNEL, finalSlotId);
                        }
                    }
                }

                @Override
                public void onADLeftApplication() {
                    Log.d(CHANNEL, "banner:onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay() {
                    Log.d(CHANNEL, "banner:onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay() {
                    Log.d(CHANNEL, "banner:onADCloseOverlay");
                    // Removing first means a later onADClosed for the same slot finds nothing and
                    // does not report a second close.
                    HolderBanner holderBanner1 = mBannerMap.remove(finalSlotId);
                    if (holderBanner1 != null) {
                        if (holderBanner1.getOnADListener() != null) {
                            holderBanner1.getOnADListener().onAdDidClose(0, holderBanner1.getCallFrom(),
                                    GdtAd.CHANNEL, finalSlotId);
                        }
                        if (holderBanner1.getTempBanner() != null) {
                            if (holderBanner1.getWeakAct() != null && holderBanner1.getWeakAct().get() != null) {
                                ((ViewGroup) holderBanner1.getWeakAct().get().getWindow().getDecorView())
                                        .removeView(holderBanner1.getTempBanner());
                            }
                            holderBanner1.getTempBanner().destroy();
                        }
                    }
                }
            };
            // The holder is stored before loadAD, so the callbacks above can find it by slot id;
            // cell.onLoadStart is called only after the load has been started.
            UnifiedBannerView bv = new UnifiedBannerView(activity, finalSlotId, listener);
            HolderBanner holderBanner1 = new HolderBanner(finalSlotId, bv, position, finalAdListener, callFrom);
            mBannerMap.put(finalSlotId, holderBanner1);
            bv.loadAD();
            cell.onLoadStart(this);
        } catch (Exception e) {
            // Any exception while creating or starting the view is reported to the request
            // listener with code 101 and the exception text.
            if (adListener != null) {
                adListener.onAdDidLoad(0, callFrom, GdtAd.CHANNEL, finalSlotId,
                        101, e.toString(), null);
            }
        }
    }

    /**
     * Shows a banner only when its holder exists, has a view and finished loading. It sets the
     * refresh period, works out layout params from the holder's Position, moves the view onto the
     * activity's decor view and records the activity in the holder.
     */
    @Override
    public boolean showBannerAd(String slotId, Activity activity) {
        HolderBanner holderBanner = mBannerMap.get(slotId);
        if (holderBanner != null && holderBanner.getTempBanner() != null && holderBanner.isLoadSuccess()) {
            UnifiedBannerView bv = holderBanner.getTempBanner();
            //尝试修改刷新广告时间
            Map<String, Object> params = holderBanner.getParams();
            // Defaults to 30 unless params carry refresh_time; e.g. refresh_time "45" gives 45,
            // while a missing key gives String.valueOf(null), which parseInt rejects, so 30 stays.
            int refreshTime = 30;
            if (params != null) {
                Object refreshTimeT = params.get("refresh_time");
                try {
                    refreshTime = Integer.parseInt(String.valueOf(refreshTimeT));
                } catch (Exception e) {
                }

            }
            bv.setRefresh(refreshTime);

            // These are the current decor view sizes; before the first layout both are 0, which
            // makes the fitted width 0 minus any margins.
            int deviceWidth = activity.getWindow().getDecorView().getWidth();
            int deviceHeight = activity.getWindow().getDecorView().getHeight();

            //            add view to view hierarchy
            FrameLayout.LayoutParams bannerParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // In fit mode the banner takes the shorter screen side as width and keeps its aspect
            // ratio; otherwise the Position's own layout params are used if present, else wrap
            // content.
            if (holderBanner.getPosition().isNeedFit()) {
                bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                bannerParams.gravity = holderBanner.getPosition().gravity;
                // Measuring with unspecified specs gives the view's natural size, which is used
                // only for its width-to-height ratio.
                bv.measure(0, 0);
                // Using the shorter side keeps the same width in portrait and landscape, e.g. a
                // 1920x1080 decor gives 1080.
                int width = deviceWidth > deviceHeight ? deviceHeight : deviceWidth;

                // Side margins shrink the width and add LEFT gravity; e.g. 1080 with margins 20
                // and 20 gives 1040.
                if (holderBanner.getPosition().getMarginLeft() != 0 || holderBanner.getPosition().getMarginRight() != 0) {
                    width = width - holderBanner.getPosition().getMarginRight() - holderBanner.getPosition().getMarginLeft();
                    bannerParams.gravity = bannerParams.gravity | Gravity.LEFT;
                }
                // Height keeps the measured ratio with integer math; e.g. width 1040 and a
                // measured 640x100 give 1040*100/640 = 162.
                if (bv.getMeasuredWidth() > 0 && bv.getMeasuredHeight() > 0) {
                    bannerParams.width = width;
                    bannerParams.height = width * bv.getMeasuredHeight() / bv.getMeasuredWidth();
                } else {
                    bannerParams.width = width;
                    // Without a measured size the height uses a fixed 6.4:1 ratio; e.g. width 1080
                    // gives (int)168.75 = 168.
                    bannerParams.height = (int) (width / 6.4F);
                }
            } else {
                if (holderBanner.getPosition().getParams() != null) {
                    bannerParams = holderBanner.getPosition().getParams();
                }
            }
            // Margins from the Position are applied in both branches, on top of the chosen width,
            // height and gravity.
            bannerParams.setMargins(holderBanner.getPosition().getMarginLeft(), holderBanner.getPosition().getMarginTop(),
                    holderBanner.getPosition().getMarginRight(), holderBanner.getPosition().getMarginBottom());

            // A view already attached elsewhere, for example after an earlier show, is detached
            // first, because ViewGroup.addView throws for a child that still has a parent.
            ViewParent parent = bv.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(bv);
            }
            ((ViewGroup) activity.getWindow().getDecorView()).addView(bv, bannerParams);   // 设置广告Banner
            holderBanner.addActivity(activity);
            return true;
        }
        Log.d(CHANNEL, "show banner fail is null");
        return false;
    }

    /**
     * Performs no work; interstitials are loaded through loadAd with an ADCell, which reaches the
     * private overload below.
     */
    @Override
    public synchronized void loadInterstitial(int callFrom, String slotId, Map<String, Object> params, OnADListener cAdListener) {
    }

    /**
     * Loads an interstitial (type 1) with a UnifiedInterstitialAD on the main activity; the holder
     * is stored before loadAD, and the SDK listener reports results through the holder's listener.
     */
    private void loadInterstitial(final ADCell cell) {
        int callFrom = cell.callFrom;
        String slotId = cell.slotId;
        Map<String, Object> params = cell.params;
        OnADListener adListener = cell.listener;

        Statistics.reportLoadStartFromGameToAllin(GdtAd.CHANNEL, slotId, 1, callFrom,
                (adListener == null) ? "" : adListener.getSeq(), (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                (adListener == null) ? "" : adListener.getScene());
        final String finalSlotId = TextUtils.isEmpty(slotId) ? mParam.getInteractId() : slotId;
        if (TextUtils.isEmpty(finalSlotId)) {
            if (adListener != null) {
                adListener.onAdDidLoad(1, callFrom, GdtAd.CHANNEL, finalSlotId, 102,
                        ADCode.code2msg(102), null);
            }
            return;
        }
        ADHandler handler = new ADHandler(cell) {
            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                showInterstitialAd(mSlotId, activity);
            }
        };

        // Unlike the banner path, any stored holder counts as a cache hit here, loaded or not, and
        // is answered with success code 0.
        HolderInteraction oldHolder = mInteractionMap.get(finalSlotId);
        if (oldHolder != null) {
            if (callFrom != 3) {
                oldHolder.updateListener(callFrom, adListener);
            }
            if (adListener != null) {
                adListener.onAdDidLoad(1, callFrom, GdtAd.CHANNEL, oldHolder.getSlotId(),
                        0, "success", handler);
            }
            Statistics.reportResultFromAllinToGame(GdtAd.CHANNEL, oldHolder.getSlotId(), 1, callFrom, true,
                    (adListener == null) ? "" : adListener.getSeq(), (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                    (adListener == null) ? "" : adListener.getScene());

            return;
        }
        if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, 1)) {
            Log.d(CHANNEL, "reward is loading");
            if (adListener != null) {
                adListener.onAdDidLoad(1, callFrom, GdtAd.CHANNEL, finalSlotId, 106,
                        ADCode.code2msg(106), null);
            }
            return;
        }
        // The holder is built before the SDK object so each callback can fall back to it when the
        // map entry is already gone, for example after showInterstitialAd removed it.
        final HolderInteraction interactionHolder = new HolderInteraction(finalSlotId, adListener, callFrom);
        UnifiedInterstitialAD iad = new UnifiedInterstitialAD(ADApi.getApi().getMainActivity(), finalSlotId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.d(CHANNEL, "InterstitialAD:onADReceive");
                // The loading mark is cleared as soon as the ad arrives, so ADLoadStrategy allows
                // the next load for this slot.
                ADLoadStrategy.getInstance().removeLoadingSlotId(GdtAd.this, finalSlotId, 1);
                HolderInteraction holderInteraction = mInteractionMap.get(finalSlotId);
                if (holderInteraction == null) {
                    holderInteraction = interactionHolder;
                }
                if (holderInteraction != null) {
                    holderInteraction.setLoadSuccess(true);
                    if (holderInteraction.getOnADListener() != null) {
                        holderInteraction.getOnADListener().onAdDidLoad(1, callFrom, GdtAd.CHANNEL,
                                finalSlotId, 0, "success", handler);
                    }
                    // Both reports carry the holder listener's seq with the original request
                    // listener's position, timestamp and scene.
                    Statistics.reportResultFromChannelToAllin(GdtAd.CHANNEL, finalSlotId, 1, callFrom,
                            (holderInteraction.getOnADListener() == null) ? "" : holderInteraction.getOnADListener().getSeq(),
                            (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                            (adListener == null) ? "" : adListener.getScene());
                    Statistics.reportResultFromAllinToGame(GdtAd.CHANNEL, finalSlotId, 1, callFrom, false,
                            (holderInteraction.getOnADListener() == null) ? "" : holderInteraction.getOnADListener().getSeq(),
                            (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                            (adListener == null) ? "" : adListener.getScene());
                }
            }

            @Override
            public void onVideoCached() {
                Log.d(CHANNEL, "InterstitialAD:onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(CHANNEL, "InterstitialAD:onNoAD");
                // The map entry is preferred so a listener swapped in by a later request gets the
                // failure; the captured holder is the fallback.
                HolderInteraction holderInteraction = mInteractionMap.get(finalSlotId);
                if (holderInteraction == null) {
                    holderInteraction = interactionHolder;
                }
                if (holderInteraction.getOnADListener() != null) {
                    holderInteraction.getOnADListener().onAdDidLoad(1, callFrom, GdtAd.CHANNEL,
                            finalSlotId, 101, adError.getErrorMsg(), null);
                }
                Statistics.reportFailureFromChannelToAllin(GdtAd.CHANNEL, finalSlotId, 1, callFrom,
                        (adListener == null) ? "" : adListener.getSeq(),
                        (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                        (adListener == null) ? "" : adListener.getScene());
                // On failure the entry and the loading mark are both cleared, so the next request
                // for this slot starts a fresh load.
                mInteractionMap.remove(finalSlotId);
                ADLoadStrategy.getInstance().removeLoadingSlotId(GdtAd.this, finalSlotId, 1);
            }

            @Override
            public void onADOpened() {
                Log.d(CHANNEL, "InterstitialAD:onADOpened");
            }

            @Override
            public void onADExposure() {
                Log.d(CHANNEL, "InterstitialAD:onADExposure");
                HolderInteraction holderInteraction = mInteractionMap.get(finalSlotId);
                if (holderInteraction == null) {
                    holderInteraction = interactionHolder;
                }
                if (holderInteraction.getOnADListener() != null) {
                    holderInteraction.getOnADListener().onAdDidShow(1, holderInteraction.getCallFrom(),
                            GdtAd.CHANNEL, finalSlotId);
                }
            }

            @Override
            public void onADClicked() {
                Log.d(CHANNEL, "InterstitialAD:onADClicked");
                HolderInteraction holderInteraction = mInteractionMap.get(finalSlotId);
                if (holderInteraction == null) {
                    holderInteraction = interactionHolder;
                }
                if (holderInteraction.getOnADListener() != null) {
                    holderInteraction.getOnADListener().onAdDidClick(1, holderInteraction.getCallFrom(),
                            GdtAd.CHANNEL, finalSlotId);
                }
            }

            @Override
            public void onADLeftApplication() {
                Log.d(CHANNEL, "InterstitialAD:onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.d(CHANNEL, "InterstitialAD:onADClosed");
                HolderInteraction holderInteraction = mInteractionMap.get(finalSlotId);
                if (holderInteraction == null) {
                    holderInteraction = interactionHolder;
                }
                if (holderInteraction.getOnADListener() != null) {
                    holderInteraction.getOnADListener().onAdDidClose(1, holderInteraction.getCallFrom(),
                            GdtAd.CHANNEL, finalSlotId);
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        });
        // Stored before loadAD so onADReceive and onNoAD can find it by slot id.
        mInteractionMap.put(finalSlotId, interactionHolder);
        interactionHolder.setAD(iad);
        iad.loadAD();
        cell.onLoadStart(this);
    }

    /**
     * Takes the holder out of the map before showing, so each stored interstitial is shown at most
     * once through this method; later callbacks still reach its listener through the captured
     * holder.
     */
    @Override
    public boolean showInterstitialAd(String slotId, Activity activity) {
        HolderInteraction interactionHolder = mInteractionMap.get(slotId);
        if (interactionHolder != null) {
            mInteractionMap.remove(slotId);
            interactionHolder.getTemp().show(activity);
            return true;
        }
        Log.d(CHANNEL, "show interstitial fail is null");
        return false;
    }

    /**
     * Performs no work; full-screen videos are loaded through loadAd with an ADCell, which reaches
     * the private overload below.
     */
    @Override
    public void loadVideo(int callFrom, String slotId, Map<String, Object> params, OnADVideoListener adListener) {
    }

    /**
     * Loads a full-screen video (type 2) with a UnifiedInterstitialAD in full-screen mode; the
     * cell's listener is cast to OnADVideoListener, so a cell carrying another listener type
     * throws ClassCastException here.
     */
    private void loadVideo(final ADCell cell) {
        int callFrom = cell.callFrom;
        String slotId = cell.slotId;
        Map<String, Object> params = cell.params;
        OnADVideoListener adListener = (OnADVideoListener) cell.listener;
        Statistics.reportLoadStartFromGameToAllin(GdtAd.CHANNEL, slotId, 2, callFrom,
                (adListener == null) ? "" : adListener.getSeq(), (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                (adListener == null) ? "" : adListener.getScene());
        // An empty slot id falls back to the video id from Param; with both empty the listener
        // gets code 102 and nothing is loaded.
        final String finalSlotId = TextUtils.isEmpty(slotId) ? mParam.getVideoId() : slotId;
        if (TextUtils.isEmpty(finalSlotId)) {
            if (adListener != null) {
                adListener.onAdDidLoad(2, callFrom, GdtAd.CHANNEL, finalSlotId, 102,
                        ADCode.code2msg(102), null);
            }
            return;
        }
        ADHandler handler = new ADHandler(cell) {
            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                showVideoAd(mSlotId, activity);
            }
        };
        // As with interstitials, any stored video holder, loaded or not, is answered as a success.
        HolderVideo oldHolder = mVideoMap.get(finalSlotId);
        if (oldHolder != null) {
            if (callFrom != 3) {
                oldHolder.updateListener(callFrom, adListener);
            }
            if (adListener != null) {
                adListener.onAdDidLoad(2, callFrom, GdtAd.CHANNEL, oldHolder.getSlotId(),
                        0, "success", handler);
            }
            Statistics.reportResultFromAllinToGame(GdtAd.CHANNEL, oldHolder.getSlotId(), 2, callFrom, true,
                    (adListener == null) ? "" : adListener.getSeq(), (adListener == null) ? "" : adListener.getPosition(),
                    (adListener == null) ? 0 : adListener.getStartTimestamp(), (adListener == null) ? "" : adListener.getScene());

            return;
        }
        // ADLoadStrategy is asked with type 2; a refusal is reported with code 106 and a null
        // handler.
        if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, 2)) {
            Log.d(CHANNEL, "reward is loading");
            if (adListener != null) {
                adListener.onAdDidLoad(2, callFrom, GdtAd.CHANNEL, finalSlotId, 106,
                        ADCode.code2msg(106), null);
            }
            return;
        }
        // Built before the SDK object so every callback can fall back to it when the map entry has
        // already been removed by showVideoAd.
        final HolderVideo interactionHolder = new HolderVideo(finalSlotId, adListener, callFrom);
        UnifiedInterstitialAD iad = new UnifiedInterstitialAD(ADApi.getApi().getMainActivity(), finalSlotId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        Log.d(CHANNEL, "VideoAD:onADReceive");
                        ADLoadStrategy.getInstance().removeLoadingSlotId(GdtAd.this, finalSlotId, 2);
                        HolderVideo holderInteraction = mVideoMap.get(finalSlotId);
                        if (holderInteraction == null) {
                            holderInteraction = interactionHolder;
                        }
                        if (holderInteraction != null) {
                            holderInteraction.setLoadSuccess(true);
                            if (holderInteraction.getOnVideoADListener() != null) {
                                holderInteraction.getOnVideoADListener().
                                        onAdDidLoad(2, callFrom, GdtAd.CHANNEL,
                                                finalSlotId, 0, "success", handler);
                            }
                            Statistics.reportResultFromChannelToAllin(GdtAd.CHANNEL, finalSlotId, 2, callFrom,
                                    (holderInteraction.getOnVideoADListener() == null) ? "" : holderInteraction.getOnVideoADListener().getSeq(),
                                    (adListener == null) ? "" : adListener.getPosition(),
                                    (adListener == null) ? 0 : adListener.getStartTimestamp(),
                                    (adListener == null) ? "" : adListener.getScene());
                            Statistics.reportResultFromAllinToGame(GdtAd.CHANNEL, finalSlotId, 2, callFrom, false,
                                    (holderInteraction.getOnVideoADListener() == null) ? "" : holderInteraction.getOnVideoADListener().getSeq(),
                                    (adListener == null) ? "" : adListener.getPosition(),
                                    (adListener == null) ? 0 : adListener.getStartTimestamp(),
                                    (adListener == null) ? "" : adListener.getScene());
                        }

                    }

                    @Override
                    public void onVideoCached() {
                        Log.d(CHANNEL, "VideoAD:onVideoCached");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.d(CHANNEL, "VideoAD:onNoAD");
                        HolderVideo holderInteraction = mVideoMap.get(finalSlotId);
                        if (holderInteraction == null) {
                            holderInteraction = interactionHolder;
                        }
                        if (holderInteraction.getOnVideoADListener() != null) {
                            holderInteraction.getOnVideoADListener().onAdDidLoad(2, callFrom, GdtAd.CHANNEL,
                                    finalSlotId, 101, adError.getErrorMsg(), null);
                        }
                        Statistics.reportFailureFromChannelToAllin(GdtAd.CHANNEL, finalSlotId, 2, callFrom,
                                (adListener == null) ? "" : adListener.getSeq(), (adListener == null) ? "" : adListener.getPosition(),
                                (adListener == null) ? 0 : adListener.getStartTimestamp(), (adListener == null) ? "" : adListener.getScene());
                        // A failed load drops the entry and then the loading mark, allowing a
                        // fresh load for the slot.
                        mVideoMap.remove(finalSlotId);
                        ADLoadStrategy.getInstance().removeLoadingSlotId(GdtAd.this, finalSlotId, 2);
                    }

                    @Override
                    public void onADOpened() {
                        Log.d(CHANNEL, "VideoAD:onADOpened");
                    }

                    @Override
                    public void onADExposure() {
                        Log.d(CHANNEL, "VideoAD:onADExposure");
                        HolderVideo holderInteraction = mVideoMap.get(finalSlotId);
                        if (holderInteraction == null) {
                            holderInteraction = interactionHolder;
                        }
                        if (holderInteraction.getOnVideoADListener() != null) {
                            holderInteraction.getOnVideoADListener().onAdDidShow(2, holderInteraction.getCallFrom(),
                                    GdtAd.CHANNEL, finalSlotId);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        Log.d(CHANNEL, "VideoAD:onADClicked");
                        HolderVideo holderInteraction = mVideoMap.get(finalSlotId);
                        if (holderInteraction == null) {
                            holderInteraction = interactionHolder;
                        }
                        if (holderInteraction.getOnVideoADListener() != null) {
                            holderInteraction.getOnVideoADListener().onAdDidClick(2, holderInteraction.getCallFrom(),
                                    GdtAd.CHANNEL, finalSlotId);
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                        Log.d(CHANNEL, "VideoAD:onADLeftApplication");
                    }

                    @Override
                    public void onADClosed() {
                        Log.d(CHANNEL, "VideoAD:onADClosed");
                        HolderVideo holderInteraction = mVideoMap.get(finalSlotId);
                        if (holderInteraction == null) {
                            holderInteraction = interactionHolder;
                        }
                        if (holderInteraction.getOnVideoADListener() != null) {
                            holderInteraction.getOnVideoADListener().onAdDidClose(2, holderInteraction.getCallFrom(),
                                    GdtAd.CHANNEL, finalSlotId);
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                    }

                    @Override
                    public void onRenderFail() {
                    }
                });
        // Video plays with sound and starts automatically under every network condition.
        VideoOption option = new VideoOption.Builder()
        .setAutoPlayMuted(false)
        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
        .build();
        iad.setVideoOption(option);
        iad.setMaxVideoDuration(60);
        // Completion and video errors go straight to the original request listener, not to the
        // holder's listener, so updateListener from later callers does not redirect them.
        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                Log.d(CHANNEL, "VideoAD:onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                Log.d(CHANNEL, "VideoAD:onVideoLoading");
            }

            @Override
            public void onVideoReady(long l) {
                Log.d(CHANNEL, "VideoAD:onVideoReady");
            }

            @Override
            public void onVideoStart() {
                Log.d(CHANNEL, "VideoAD:onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.d(CHANNEL, "VideoAD:onVideoPause");
            }

            @Override
            public void onVideoComplete() {
                Log.d(CHANNEL, "VideoAD:onVideoComplete");
                if (adListener != null) {
                    // Playback completion is reported as code 0 with "success".
                    adListener.onAdDidCompletion(finalSlotId, 2, callFrom, GdtAd.CHANNEL,
                            0, "success");
                }
            }

            @Override
            public void onVideoError(AdError adError) {
                Log.d(CHANNEL, "VideoAD:onVideoError" + adError.getErrorMsg());
                if (adListener != null) {
                    // A video error is reported as a completion with code 101 and the SDK's
                    // message.
                    adListener.onAdDidCompletion(finalSlotId, 2, callFrom, GdtAd.CHANNEL,
                            101, adError.getErrorMsg());
                }
            }

            @Override
            public void onVideoPageOpen() {
                Log.d(CHANNEL, "VideoAD:onVideoPageOpen");
            }

            @Override
            public void onVideoPageClose() {
                Log.d(CHANNEL, "VideoAD:onVideoPageClose");
            }
        });
        // The holder receives the SDK object and is stored before loadFullScreenAD, so callbacks
        // triggered by the load find it.
        interactionHolder.setAD(iad);
        mVideoMap.put(finalSlotId, interactionHolder);
        iad.loadFullScreenAD();
        cell.onLoadStart(this);
    }

    /**
     * Shows the stored full-screen video and then removes its entry; the holder does not need to
     * have finished loading for this call to go ahead.
     */
    @Override
    public boolean showVideoAd(String slotId, Activity activity) {
        HolderVideo interactionHolder = mVideoMap.get(slotId);
        if (interactionHolder != null) {
            interactionHolder.getTemp().showFullScreenAD(activity);
            mVideoMap.remove(slotId);
            return true;
        }
        Log.d(CHANNEL, "show Video fail is null");
        return false;
    }

    /**
     * Loads a reward video; the cell's own type is used in statistics and callbacks, while
     * ADLoadStrategy is always asked with type 3. Loading, expiry and events are handled by
     * RewardVideoAdProxy, which gets the reward map and the handler.
     */
    public synchronized void loadRewardVideo(final ADCell cell) {
        final int adType = cell.type;
        String slotId = cell.slotId;
        int callFrom = cell.callFrom;
        OnADRewardListener adListener = (OnADRewardListener) cell.listener;
        Statistics.reportLoadStartFromGameToAllin(GdtAd.CHANNEL, slotId, adType, callFrom,
                (adListener == null) ? "" : adListener.getSeq(),
                (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                (adListener == null) ? "" : adListener.getScene());
        // An empty slot id falls back to the reward video id from Param; with both empty the
        // listener gets code 102 and the method returns.
        if (TextUtils.isEmpty(slotId)) {
            slotId = mParam.getRewardVideoId();
        }
        if (TextUtils.isEmpty(slotId)) {
            if (adListener != null) {
                adListener.onAdDidLoad(adType, callFrom, GdtAd.CHANNEL, slotId, 102,
                        ADCode.code2msg(102), null);
            }
            return;
        }
        String finalSlotId = slotId;
        ADHandler handler = new ADHandler(cell) {
            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                showRewardVideoAd(mSlotId, activity);
            }
        };
        // Any stored reward holder counts as a cache hit; unless callFrom is 3, the proxy switches
        // its listener to this caller.
        HolderRewardVideo oldHolder = mRewardMap.get(finalSlotId);
        if (oldHolder != null) {
            if (callFrom != 3) {
                oldHolder.getTemp().updateOnADRewardListener(finalSlotId, callFrom, adListener);
            }
            if (adListener != null) {
                adListener.onAdDidLoad(adType, callFrom, GdtAd.CHANNEL, oldHolder.getSlotId(), 0, "success", handler);
            }
            Statistics.reportResultFromAllinToGame(GdtAd.CHANNEL, oldHolder.getSlotId(), adType, callFrom, true,
                    (adListener == null) ? "" : adListener.getSeq(),
                    (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                    (adListener == null) ? "" : adListener.getScene());

            return;
        }
        if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, 3)) {
            Log.d(CHANNEL, "reward is loading");
            if (adListener != null) {
                adListener.onAdDidLoad(adType, callFrom, GdtAd.CHANNEL, finalSlotId, 106,
                        ADCode.code2msg(106), null);
            }
            return;
        }

        // The proxy receives the shared reward map, the handler and this adapter, so it can report
        // results and update the map itself.
        RewardVideoAdProxy proxy = new RewardVideoAdProxy(ADApi.getApi().getContext(), this, mAppId,
                finalSlotId, adListener, adType, callFrom, handler, mRewardMap);
        // The holder is stored and the cell notified before the SDK load starts.
        mRewardMap.put(finalSlotId, new HolderRewardVideo(finalSlotId, proxy));
        cell.onLoadStart(this);
        proxy.getAD().loadAD();
    }

    /**
     * Wraps the direct call into an ADCell of type 3 on the "gdt" channel and goes through the
     * cell-based loader.
     */
    @Override
    public synchronized void loadRewardVideo(int callFrom, String slotId, Map<String, Object> params, OnADRewardListener adListener) {
        ADCell cell = ADControl.createCell(slotId, 3, callFrom, "gdt", adListener);
        cell.setParams(params);
        loadRewardVideo(cell);
    }

    /**
     * Takes the reward holder out of the map and shows the ad only if it has more than one second
     * left before its expiry timestamp. Otherwise the proxy's current listener gets a completion
     * with code 105 and a close. Both branches return true.
     */
    @Override
    public boolean showRewardVideoAd(String slotId, Activity activity) {
        HolderRewardVideo holderRewardVideo = mRewardMap.get(slotId);
        Log.d(CHANNEL, "call show video");
        if (holderRewardVideo != null) {
            mRewardMap.remove(slotId);
            RewardVideoAdProxy proxy = holderRewardVideo.getTemp();
            // Example: with an expiry of 50000 ms, a clock at 48500 is below 49000 and shows,
            // while 49500 is not below it and takes the expired branch.
            if (SystemClock.elapsedRealtime() < proxy.getAD().getExpireTimestamp() - 1000L) {
                proxy.getAD().showAD();
                Log.d(CHANNEL, "show video");
            } else {
                if (proxy.getListener() != null) {
                    // The pair carries the callFrom and listener currently held by the proxy, so
                    // the expiry is reported to the caller that last took over the ad.
                    Pair<Integer, OnADRewardListener> pair = proxy.getListener();
                    if (pair.second != null) {
                        pair.second.onAdDidCompletion(slotId, 3, pair.first, GdtAd.CHANNEL,
                                105, "video is Expire");
                        pair.second.onAdDidClose(3, pair.first, GdtAd.CHANNEL, slotId);
                    }
                }
                Log.d(CHANNEL, "show video expire");
            }
            return true;
        }
        Log.d(CHANNEL, "show video fail is null");
        return false;
    }

    /**
     * Dispatches on adType: 0 banner, 1 interstitial, 2 full-screen video, 3 reward video, 4
     * splash, 5 feed; any other type returns false. The slotId argument is not read; each loader
     * uses cell.slotId.
     */
    @Override
    public boolean loadAd(String slotId, int adType, ADCell cell) {
        if (adType == 4) {
            loadSplash(cell);
            return true;
        } else if (adType == 3) {
            loadRewardVideo(cell);
            return true;
        } else if (adType == 5) {
            loadFeedAd(cell);
            return true;
        } else if (adType == 0) {
            loadBanner(cell);
            return true;
        } else if (adType == 2) {
            loadVideo(cell);
            return true;
        } else if (adType == 1) {
            loadInterstitial(cell);
            return true;
        }
        return false;
    }

    /**
     * Loads a feed ad through FeedAdProxy. Unlike the other loaders, it resolves the default slot
     * id before reporting, refuses when the SDK is not initialised, and calls cell.onLoadStart
     * before creating the SDK object.
     */
    private void loadFeedAd(final ADCell cell) {
        int adType = cell.type;
        String slotId = cell.slotId;
        slotId = TextUtils.isEmpty(slotId) ? mParam.getFeedId() : slotId;
        int callFrom = cell.callFrom;
        OnADListener adListener = cell.listener;

        Statistics.reportLoadStartFromGameToAllin(GdtAd.CHANNEL, slotId, adType, callFrom,
                (adListener == null) ? "" : adListener.getSeq(), (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                (adListener == null) ? "" : adListener.getScene());

        if (TextUtils.isEmpty(slotId)) {
            if (adListener != null) {
                adListener.onAdDidLoad(adType, callFrom, GdtAd.CHANNEL, slotId, 102,
                        ADCode.code2msg(102), null);
            }
            return;
        }
        String finalSlotId = slotId;
        int finalCallFrom = callFrom;
        OnADListener finalAdListener = adListener;
        // tempFeed is filled only when showImpl runs, so before the first show isHidden returns
        // true and setHidden and dismiss do nothing.
        ADHandler handler = new ADHandler(cell) {
            HolderFeed tempFeed;

            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                // The holder is looked up again at show time because FeedAdProxy, not this method,
                // puts it into the map.
                tempFeed = mFeedMap.get(finalSlotId);
                showFeedAd(tempFeed, mSlotId, activity);
            }

            @Override
            public boolean isHidden() {
                return tempFeed == null || tempFeed.getTempFeed() == null || tempFeed.getTempFeed().getVisibility() == View.GONE;
            }

            @Override
            public void setHidden(boolean hidden) {
                if (tempFeed != null && tempFeed.getTempFeed() != null) {
                    tempFeed.getTempFeed().setVisibility(hidden ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void dismiss() {
                // Dismissing notifies the listener with the cell's ad type, detaches the view from
                // any parent, removes the map entry and destroys the view; clearing tempFeed makes
                // a repeat call a no-op.
                if (tempFeed != null && tempFeed.getTempFeed() != null) {
                    if (finalAdListener != null) {
                        finalAdListener.onAdDidClose(adType, finalCallFrom, GdtAd.CHANNEL, tempFeed.getSlotId());
                    }
                    NativeExpressADView nativeExpressADView = tempFeed.getTempFeed();
                    if (nativeExpressADView.getParent() != null) {
                        ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
                    }
                    mFeedMap.remove(tempFeed.getSlotId());
                    nativeExpressADView.destroy();
                    tempFeed = null;
                }
            }
        };
        // Only a feed holder that finished loading counts as a cache hit; a pending one falls
        // through to the init and load checks.
        HolderFeed oldHolder = mFeedMap.get(finalSlotId);
        if (oldHolder != null && oldHolder.isLoadSuccess()) {
            if (finalCallFrom != 3) {
                oldHolder.updateListener(finalCallFrom, finalAdListener);
            }
            if (finalAdListener != null) {
                finalAdListener.onAdDidLoad(adType, finalCallFrom, GdtAd.CHANNEL, oldHolder.getSlotId(), 0,
                        "has cache", handler);
            }
            Statistics.reportResultFromAllinToGame(GdtAd.CHANNEL, slotId, adType, finalCallFrom, true,
                    (adListener == null) ? "" : adListener.getSeq(),
                    (adListener == null) ? "" : adListener.getPosition(), (adListener == null) ? 0 : adListener.getStartTimestamp(),
                    (adListener == null) ? "" : adListener.getScene());
            return;
        }
        // A feed load before initChannel has succeeded is refused with code 101 and "not init".
        if (!isInit()) {
            if (finalAdListener != null) {
                finalAdListener.onAdDidLoad(adType, finalCallFrom, GdtAd.CHANNEL, slotId, 101,
                        "not init", null);
            }
            return;
        }
        // ADLoadStrategy is asked with the cell's type; a refusal is reported with code 106.
        if (!ADLoadStrategy.getInstance().canLoadAD(this, finalCallFrom, slotId, adType)) {
            Log.d(CHANNEL, "feedAd is loading");
            if (adListener != null) {
                adListener.onAdDidLoad(adType, finalCallFrom, GdtAd.CHANNEL, slotId, 106,
                        " please not repeat load", null);
            }
            return;
        }
        cell.onLoadStart(this);
        // Feed placement is looked up under the cell's ad type, with a default Position when none
        // is configured.
        Position position = ADApi.getApi().getPositionMap().get(adType);
        if (position == null) {
            position = new Position();
        }
        Context context = LifeUtil.getInstance().getAppContext();
        // The width starts from the shorter screen side, e.g. 1080 for a 1080x2340 screen,
        // converted to dip by ViewUtil.px2dip.
        int screenPx = Math.min(ViewUtil.getScreenWidth(context),
                ViewUtil.getScreenHeight(context));
        int width = ViewUtil.px2dip(context, screenPx);
        // Height stays -2 unless the Position sets a non-zero feed height; a non-zero feed width
        // likewise replaces the screen-based width.
        int height = -2;
        if (position.getExpertFeedWidth() != 0) {
            width = position.getExpertFeedWidth();
        }
        if (position.getExpertFeedHeight() != 0) {
            height = position.getExpertFeedHeight();
        }
        ADSize adSize = new ADSize(width, height);

        // The proxy gets the shared feed map, the listener and the handler, and is responsible for
        // storing the holder and reporting the load result.
        FeedAdProxy proxy = new FeedAdProxy(ADApi.getApi().getMainActivity(), adSize,
                slotId, adType, finalCallFrom, this, getSDKChannel(), position, adListener, handler, mFeedMap);
        // Feed video plays muted and starts automatically only under the WIFI policy.
        proxy.getAD().setVideoOption(new VideoOption.Builder()
        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
        .setAutoPlayMuted(true)
        .build());

        // Requests a single ad.
        proxy.getAD().loadAD(1);
    }

    /**
     * Showing a feed only calls render on the loaded view; this method attaches nothing to the
     * window and does not remove the holder.
     */
    private boolean showFeedAd(HolderFeed holderFeed, String slotId, Activity activity) {
        if (holderFeed != null && holderFeed.getTempFeed() != null && holderFeed.isLoadSuccess()) {
            holderFeed.getTempFeed().render();
            return true;
        }
        Log.i(CHANNEL, "feed show fail is null");
        return false;
    }

    /**
     * Handles splash by the holder's state alone, without ADLoadStrategy or a default slot id. The
     * first call creates and fetches a splash. A later call at state 1 shows it, unless the cell
     * only loads. A later call at state -1 drops the holder so the following call fetches again.
     */
    private void loadSplash(final ADCell cell) {
        // Splash statistics use the cell's seq with an empty position, zero timestamp and empty
        // scene.
        Statistics.reportLoadStartFromGameToAllin(GdtAd.CHANNEL, cell.slotId, cell.type, cell.callFrom,
                cell.seq, "", 0, "");
        HolderSplash splashHolder = mSplashHashMap.get(cell.slotId);

        if (splashHolder == null) {
            HolderSplash ad = new HolderSplash(cell, mAppId, this);
            ad.fetchSplashAD();
            mSplashHashMap.put(cell.slotId, ad);
            // The game-facing result is reported as soon as the fetch starts, not when the splash
            // arrives.
            Statistics.reportResultFromAllinToGame(GdtAd.CHANNEL, cell.slotId, cell.type, cell.callFrom,
                    false, cell.seq, "", 0, "");
            cell.onLoadStart(this);
        } else if (splashHolder.getState() == 1) {
            // A load-only request for a slot at state 1 leaves the stored splash in place for a
            // later show.
            if (cell.isJustLoad()) {
                return;
            }
            // The newest caller's listener takes over before show, and the entry is removed
            // afterwards so the same splash is shown at most once.
            splashHolder.updateCPListener(cell.listener);
            splashHolder.show();
            mSplashHashMap.remove(cell.slotId);
        } else if (splashHolder.getState() == -1) {
            // Dropping the entry here reports nothing to this caller; the next request for the
            // slot creates a new HolderSplash.
            mSplashHashMap.remove(cell.slotId);
        }
    }

    @Override
    public void onAppCreate(Context context) {

    }

    /**
     * Uses the same type numbering as loadAd; an unknown type returns false.
     */
    @Override
    public boolean hasCacheSuccess(String slotId, int adType) {
        if (adType == 0) {
            return hasCacheSuccessBanner(slotId);
        } else if (adType == 3) {
            return hasCacheSuccessRewardVideoAD(slotId);
        } else if (adType == 5) {
            return hasCacheSuccessFeed(slotId);
        } else if (adType == 4) {
            return hasCacheSuccessSplash(slotId);
        } else if (adType == 2) {
            return hasCacheSuccessVideo(slotId);
        } else if (adType == 1) {
            return hasCacheSuccessInteraction(slotId);
        }
        return false;
    }

    /**
     * With a slot id, a loaded feed is checked for expiry and an expired one is removed, returning
     * false. With an empty slot id, any loaded feed counts and no expiry check runs.
     */
    private boolean hasCacheSuccessFeed(String slotId) {
        if (mFeedMap != null && mFeedMap.size() > 0) {
            if (!TextUtils.isEmpty(slotId)) {
                HolderFeed holderFeed = mFeedMap.get(slotId);
                if (holderFeed != null && holderFeed.isLoadSuccess()) {
                    if (holderFeed.isCacheAdExp()) {
                        mFeedMap.remove(slotId);
                        Log.d(CHANNEL, "feed ad:" + slotId + " is expired");
                    } else {
                        return true;
                    }
                }
            } else {
                // Iterates over a copy of the values.
                List<HolderFeed> holders = new ArrayList<>(mFeedMap.values());
                for (HolderFeed feed : holders) {
                    if (feed != null && feed.isLoadSuccess()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same rules as the feed check, applied to full-screen video holders.
     */
    private boolean hasCacheSuccessVideo(String slotId) {
        if (mVideoMap != null && mVideoMap.size() > 0) {
            if (!TextUtils.isEmpty(slotId)) {
                HolderVideo holderVideo = mVideoMap.get(slotId);
                if (holderVideo != null && holderVideo.isLoadSuccess()) {
                    if (holderVideo.isCacheAdExp()) {
                        mVideoMap.remove(slotId);
                        Log.d(CHANNEL, "Video ad:" + slotId + " is expired");
                    } else {
                        return true;
                    }
                }
            } else {
                List<HolderVideo> holders = new ArrayList<>(mVideoMap.values());
                for (HolderVideo holderVideo : holders) {
                    if (holderVideo != null && holderVideo.isLoadSuccess()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same rules as the feed check, applied to interstitial holders.
     */
    private boolean hasCacheSuccessInteraction(String slotId) {
        if (mInteractionMap != null && mInteractionMap.size() > 0) {
            if (!TextUtils.isEmpty(slotId)) {
                HolderInteraction holderInteraction = mInteractionMap.get(slotId);
                if (holderInteraction != null && holderInteraction.isLoadSuccess()) {
                    if (holderInteraction.isCacheAdExp()) {
                        mInteractionMap.remove(slotId);
                        Log.d(CHANNEL, "interaction ad:" + slotId + " is expired");
                    } else {
                        return true;
                    }
                }
            } else {
                List<HolderInteraction> holders = new ArrayList<>(mInteractionMap.values());
                for (HolderInteraction holderInteraction : holders) {
                    if (holderInteraction != null && holderInteraction.isLoadSuccess()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Splash needs a non-empty slot id and a holder at state 1; an expired one is removed and
     * false is returned.
     */
    private boolean hasCacheSuccessSplash(String slotId) {
        if (mSplashHashMap.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(slotId)) {
            return false;
        }
        HolderSplash holderSplash = mSplashHashMap.get(slotId);
        if (holderSplash != null && holderSplash.getState() == 1) {
            if (holderSplash.isCacheAdExp()) {
                Log.d(CHANNEL, "splash ad:" + slotId + " is expired");
                mSplashHashMap.remove(slotId);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rules as the feed check, applied to banner holders; removing an expired banner here
     * does not detach or destroy its view.
     */
    private boolean hasCacheSuccessBanner(String slotId) {
        if (mBannerMap != null && mBannerMap.size() > 0) {
            if (!TextUtils.isEmpty(slotId)) {
                HolderBanner holderBanner = mBannerMap.get(slotId);
                if (holderBanner != null && holderBanner.isLoadSuccess()) {
                    if (holderBanner.isCacheAdExp()) {
                        mBannerMap.remove(slotId);
                        Log.d(CHANNEL, "banner ad:" + slotId + " is expired");
                    } else {
                        return true;
                    }
                }
            } else {
                List<HolderBanner> holders = new ArrayList<>(mBannerMap.values());
                for (HolderBanner holderVideo : holders) {
                    if (holderVideo != null && holderVideo.isLoadSuccess()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same rules as the feed check, applied to reward holders, using the holder's own isCacheAdExp
     * rather than the one-second margin used by showRewardVideoAd.
     */
    private boolean hasCacheSuccessRewardVideoAD(String slotId) {
        if (mRewardMap != null && mRewardMap.size() > 0) {
            if (!TextUtils.isEmpty(slotId)) {
                HolderRewardVideo holderVideo = mRewardMap.get(slotId);
                if (holderVideo != null && holderVideo.isLoadSuccess()) {
                    if (holderVideo.isCacheAdExp()) {
                        mRewardMap.remove(slotId);
                        Log.d(CHANNEL, "reward ad:" + slotId + " is expired");
                    } else {
                        return true;
                    }
                }
            } else {
                List<HolderRewardVideo> holders = new ArrayList<>(mRewardMap.values());
                for (HolderRewardVideo holderVideo : holders) {
                    if (holderVideo != null && holderVideo.isLoadSuccess()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onNetworkConnect() {
    }

    @Override
    public Pair<Integer, String> convertSDKErrorCode(int code, String msg) {
        return Pair.create(code, msg);
    }

    @Override
    public String getSDKChannel() {
        return CHANNEL;
    }

    @Override
    public String getSDKVersion() {
        return "4.410.1280";
    }

    @Override
    public boolean checkSlotIdIllegal(String slotId, int adType) {
        return TextUtils.isEmpty(slotId);
    }
}
