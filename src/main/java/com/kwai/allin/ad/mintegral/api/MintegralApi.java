/*
 * Adapts the Mintegral ad SDK to the IAD interface for four ad kinds, numbered by type: 0 banner,
 * 1 interstitial, 2 interstitial video and 3 reward video. loadAd sends an ADCell to a private
 * loader for its type. Each loader first looks for a holder cached under the slot id in that
 * type's map, then asks ADLoadStrategy whether a new load may start, builds the SDK object with a
 * listener, stores a new holder and hands the caller an ADHandler whose showImpl calls the
 * matching show method. SDK callbacks look the holder up again by slot id, so a caller that later
 * replaced the holder's listener gets the events. Slot ids hold two SDK ids separated by a
 * semicolon, which parseIds splits, and initialization needs both a Param and an Activity.
 */
package com.kwai.allin.ad.mintegral.api;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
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
import com.kwai.allin.ad.loadstrategy.ADLoadStrategy;
import com.kwai.allin.ad.mintegral.BannerHolder;
import com.kwai.allin.ad.mintegral.InterstitialHolder;
import com.kwai.allin.ad.mintegral.RewardHolder;
import com.kwai.allin.ad.mintegral.RewardVideoProxy;
import com.kwai.allin.ad.mintegral.VideoHolder;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MintegralApi implements IAD {

    /**
     * Channel name passed in every listener callback and Statistics report, and returned by
     * getSDKChannel.
     */
    public static final String CHANNEL = "mintegral";
    /**
     * Set by initParam. It supplies the app id and key, the banner id used for init preload and
     * every banner load, and the default ids that the interstitial, video and reward loaders read
     * when a slot id is empty, so initParam must run before any load.
     */
    private Param mParam;
    /**
     * Banner holders keyed by slot id. Entries are removed on load failure, close, dismiss, detach
     * from the window or cache expiry, so a present entry means a banner view that has not been
     * released through these paths.
     */
    private HashMap<String, BannerHolder> mBannerHolderMap = new HashMap<>();
    /**
     * Interstitial holders keyed by the resolved slot id. An entry is stored as soon as a load
     * starts, so it may not have finished loading yet.
     */
    private Map<String, InterstitialHolder> mInterstitialHolderMap = new HashMap<>();
    /**
     * Video holders keyed by the resolved slot id. Unlike interstitials, only entries with
     * isLoadSuccess set are returned to callers as cached.
     */
    private Map<String, VideoHolder> mVideoHolderMap = new HashMap<>();
    /**
     * Reward holders keyed by the resolved slot id. The map itself is also handed to each
     * RewardVideoProxy.
     */
    private Map<String, RewardHolder> mRewardHolderMap = new HashMap<>();
    /**
     * Set only from the SDK init callbacks: true after onInitSuccess, false after onInitFail.
     * initParam and initWithActivity check it to skip a repeated init.
     */
    private boolean mIsInit;
    /**
     * Activity used as the context for SDK init and as the thread host for reward loads. It comes
     * from initWithActivity or, failing that, from LifeUtil.
     */
    private Activity mActivity;


    /**
     * Starts SDK init with the given app id and key. On success it marks the instance initialized
     * and preloads one banner for the Param banner id.
     */
    private void init(String mintegralId, String mintegralKey){
        // If no Activity was given, the main Activity from LifeUtil is used. When neither exists,
        // init returns with mIsInit still false, so a later initWithActivity call can start it.
        if(mActivity == null){
            //noinspection ConstantConditions
            mActivity = LifeUtil.getInstance().getMainActivity();
            if(mActivity == null){
                return;
            }
        }
        String appId = mintegralId;

        String appKey;
        // A null or empty key falls back to the constant string below, and the app id is passed on
        // unchanged.
        if(!TextUtils.isEmpty(mintegralKey)){
            appKey = mintegralKey;
        }else{
            appKey = "YOUR_MINTEGRAL_APP_KEY";
        }

        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        // The SDK builds its configuration map from the id pair. The listener runs later, so
        // mIsInit stays false until the SDK answers.
        sdk.init(sdk.getMTGConfigurationMap(appId, appKey), mActivity, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                mIsInit = true;
                // The preload request asks for one ad (ad_num 1) using the placement and unit
                // parsed from the Param banner id.
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                Map<String, Object> preloadMap = new HashMap<>();
                preloadMap.put("layout_type", 1);

                // For a banner id such as "p1;u1", first is "p1" (placement) and second is "u1"
                // (unit). A malformed id gives two empty strings.
                Pair<String, String> strs = parseIds(mParam.getBannerId());
                preloadMap.put("unit_id", strs.second);
                preloadMap.put("ad_num", 1);
                preloadMap.put(MIntegralConstans.PLACEMENT_ID, strs.first);
                sdk.preload(preloadMap);
            }

            @Override
            public void onInitFail() {
                // Resetting the flag lets the next initParam or initWithActivity call try init
                // again.
                mIsInit = false;
            }
        });
    }

    public MintegralApi(){

    }


    @Override
    public void initParam(Param param) {
        // Init runs only when a non-null Param arrives and init has not yet succeeded.
        mParam = param;
        if(mParam != null && !mIsInit){
            init(mParam.getAppId(), mParam.appKey);
        }
    }

    @Override
    public void initWithActivity(Activity activity) {
        // The Activity is stored before init, so init uses it instead of the one from LifeUtil.
        mActivity = activity;
        if(mParam != null && !mIsInit){
            init(mParam.getAppId(), mParam.appKey);
        }
    }

    @Override
    public boolean isInit() {
        return mIsInit;
    }

    @Override
    public void loadBanner(int callFrom, String slotId, Map<String, Object> params, OnADListener listener) {

    }

    /**
     * Loads a banner for the cell. Order of checks: missing Param or slot id, then a cached loaded
     * holder, then building a new MTGBannerView whose listener reports results. There is no
     * ADLoadStrategy gate here, but the callbacks still clear the loading flag for type 0.
     */
    private void loadBanner(final ADCell cell) {
       final int callFrom = cell.callFrom;
       final String slotId = cell.slotId;
       Map<String, Object> params = cell.params;
       final OnADListener listener = cell.listener;


        try {
            // A missing Param or empty slot id is reported as code 102 with a null handler, and
            // nothing is loaded.
            if(mParam == null || TextUtils.isEmpty(slotId)){
                if (listener != null) {
                    listener.onAdDidLoad(
                            0,
                            callFrom,
                            CHANNEL, slotId,
                            102,
                            ADCode.code2msg(102),
                            null
                    );
                }
                return;
            }


            // The banner Position is read from ADApi's position map under key 0, the banner type.
            // When none is set, wrap-content params with needFit are used, which later selects
            // screen-width sizing.
            Position position = (Position) ADApi.getApi().getPositionMap().get(0);
            if (position == null) {
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                position = new Position(params2);
                position.needFit();
            }


            // Handler returned to the caller. It closes over slotId and listener, and it reads the
            // holder from the map only when showImpl runs.
            ADHandler bannerHandler = new ADHandler(cell) {

                BannerHolder mHolder;

                @Override
                public void showImpl(Activity activity, Map<String, String> params) {
                    // The holder is captured at show time. Before show, mHolder is null, so
                    // isHidden reports true and setHidden and dismiss leave any view alone.
                    mHolder = mBannerHolderMap.get(slotId);
                    showBannerAd(slotId, activity);
                }

                @Override
                public boolean isHidden() {
                    // && binds tighter than ||, so the banner counts as hidden when there is no
                    // holder, or when its view exists and is GONE. A holder whose view is null
                    // counts as shown.
                    return mHolder == null || mHolder.getBannerView() != null && mHolder.getBannerView().getVisibility() == View.GONE;
                }

                @Override
                public void setHidden(boolean hidden) {
                    if (mHolder != null && mHolder.getBannerView() != null) {
                        mHolder.getBannerView().setVisibility(hidden ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void dismiss() {
                    // Close is reported and the view is taken off the decor view of the Activity
                    // stored at show, then released. The map entry is removed even when there was
                    // no view, so the next load for this slot builds a new banner.
                    if(mHolder != null && mHolder.getBannerView() != null){
                        if(listener != null) {
                            listener.onAdDidClose(0, callFrom,getSDKChannel(), slotId);
                        }
                        if(mHolder.getWeakActivity() != null){
                            Activity temp = mHolder.getWeakActivity().get();
                            if(temp != null){
                                final ViewGroup rootLayout = (ViewGroup) temp.getWindow().getDecorView();
                                rootLayout.removeView(mHolder.getBannerView());
                                mHolder.getBannerView().release();
                            }
                        }
                    }
                    mBannerHolderMap.remove(slotId);

                }
            };



            // Cache path: a holder that has already loaded is handed to this caller with "has
            // cache" and no new SDK load.
            BannerHolder holder = mBannerHolderMap.get(slotId);
            if(holder != null && holder.isLoadSuccess()){
                // When callFrom is 3, the holder keeps its existing listener and call source. Any
                // other value replaces them with this caller's, so later SDK events go to the new
                // listener.
                if(callFrom != 3){
                    holder.updateListener(callFrom, listener);
                }if(listener != null){
                    listener.onAdDidLoad(0, callFrom, CHANNEL, slotId, 0, "has cache", bannerHandler);
                }
                // The true flag marks this result as served from cache, unlike the false flag sent
                // after a fresh load.
                Statistics.reportResultFromAllinToGame(CHANNEL, slotId, 0, callFrom,
                        true, (listener == null) ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition(), listener == null ? 0: listener.getStartTimestamp(),listener == null ? "" : listener.getScene());
                return;
            }



            // The view is built with ADApi's main Activity as its context. Show may later attach
            // it to a different Activity's decor view.
            final MTGBannerView bannerView = new MTGBannerView(ADApi.getApi().getMainActivity());

            Pair<String,String> strs = parseIds(mParam.getBannerId());
            bannerView.setLayoutParams(position.getParams());
            bannerView.setGravity(position.getGravity());

            bannerView.setRefreshTime(30);


            BannerSize bannerSize;
            // needFit sizes the banner to the full display width, with the height set to one
            // eighth of the width using integer division. For example, a 1080-pixel-wide display
            // gives 1080 x 135.
            if (position.isNeedFit()) {
                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                int width = dm.widthPixels;
                int height = dm.widthPixels / 8;
                bannerSize = new BannerSize(5, width, height);
            } else {

                // Without needFit, the Position's own width and height are used unchanged.
                int width = position.getExpertWidth();
                int height = position.getExpertHeight();
                bannerSize = new BannerSize(5, width, height);
            }

            // The SDK ids come from the Param banner id, not from slotId. slotId only keys the map
            // and labels reports.
            bannerView.init(bannerSize, strs.first, strs.second);
            bannerView.setAllowShowCloseBtn(true);

            bannerView.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadFailed(String s) {
                    // On failure the view is released, the current holder's listener gets code 101
                    // with the SDK message, the entry is dropped and the loading flag is cleared,
                    // so a retry starts from scratch.
                    BannerHolder curHolder = mBannerHolderMap.get(slotId);
                    if(curHolder != null){
                      if(curHolder.getBannerView() != null) {
                          curHolder.getBannerView().release();
                      }
                      if(curHolder.getOnADListener() != null){
                          curHolder.getOnADListener().onAdDidLoad(
                                  0,
                                  callFrom,
                                  CHANNEL,
                                  slotId,
                                  101,
                                  s,
                                  null
                          );
                      }
                    }
                    mBannerHolderMap.remove(slotId);
                    Statistics.reportFailureFromChannelToAllin(CHANNEL,slotId,0,callFrom,(listener == null) ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition(),listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                    ADLoadStrategy.getInstance().removeLoadingSlotId(MintegralApi.this, slotId, 0);
                }

                @Override
                public void onLoadSuccessed() {
                    // The loading flag is cleared first, then the holder is marked loaded so later
                    // loads and hasCacheSuccess treat it as cached.
                    BannerHolder curHolder = mBannerHolderMap.get(slotId);
                    ADLoadStrategy.getInstance().removeLoadingSlotId(MintegralApi.this, slotId, 0);
                    if(curHolder != null){
                        curHolder.setLoadSuccess(true);
                        // The sequence id comes from the holder's current listener, while
                        // position, timestamp and scene come from the listener of the load that
                        // created this view.
                        Statistics.reportResultFromChannelToAllin(CHANNEL, slotId, 0, callFrom, (curHolder.getOnADListener() == null) ? "" : curHolder.getOnADListener().getSeq(), listener == null ? "" : listener.getPosition(), listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                        Statistics.reportResultFromAllinToGame(CHANNEL, slotId, 0, callFrom, false, (curHolder.getOnADListener() == null) ? "" : curHolder.getOnADListener().getSeq(), listener == null ? "" : listener.getPosition(), listener == null ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                        if(curHolder.getOnADListener() != null){
                            curHolder.getOnADListener().onAdDidLoad( 0,
                                    callFrom,
                                    CHANNEL,
                                    slotId,
                                    0,
                                    "receive src", bannerHandler);
                        }
                    }else{
                        // If the holder is gone, for example dropped when the view left its
                        // window, the success goes straight to the original listener.
                        listener.onAdDidLoad( 0,
                                callFrom,
                                CHANNEL,
                                slotId,
                                0,
                                "receive src", bannerHandler);
                    }
                }

                @Override
                public void onLogImpression() {
                    // Show is reported with the holder's current call source. The view is also set
                    // VISIBLE on every impression, which undoes an earlier setHidden(true).
                    BannerHolder curHolder = mBannerHolderMap.get(slotId);
                    if(curHolder != null && curHolder.getOnADListener() != null){
                        curHolder.getOnADListener().onAdDidShow(0, curHolder.getCallFrom(), CHANNEL, slotId);
                    }
                    if(curHolder != null) {
                        curHolder.getBannerView().setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onClick() {
                    // Clicks go to whichever listener the holder holds at click time.
                    BannerHolder curHolder = mBannerHolderMap.get(slotId);
                    if(curHolder != null && curHolder.getOnADListener() != null){
                        curHolder.getOnADListener().onAdDidClick(0, curHolder.getCallFrom(), CHANNEL, slotId);
                    }
                }

                @Override
                public void onLeaveApp() {

                }

                @Override
                public void showFullScreen() {

                }

                @Override
                public void closeFullScreen() {

                }

                @Override
                public void onCloseBanner() {
                    // Handles the close button enabled above. removeView detaches the view, which
                    // also fires the detach listener, so the entry is removed there too. Removing
                    // a missing key has no effect.
                    BannerHolder curHolder = mBannerHolderMap.get(slotId);
                    if(curHolder != null && curHolder.getOnADListener() != null){
                        curHolder.getOnADListener().onAdDidClose(0, curHolder.getCallFrom(), CHANNEL, slotId);
                    }
                    if(curHolder != null && curHolder.getBannerView() != null){
                        if(curHolder.getWeakActivity() != null){
                            Activity temp = curHolder.getWeakActivity().get();
                            if(temp != null){
                                final ViewGroup rootLayout = (ViewGroup) temp.getWindow().getDecorView();
                                rootLayout.removeView(curHolder.getBannerView());
                            }
                        }
                        curHolder.getBannerView().release();
                    }
                    mBannerHolderMap.remove(slotId);
                }
            });
            // Whenever the banner leaves a window, its holder is dropped and the view released, so
            // a detached banner is never shown again.
            bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mBannerHolderMap.remove(slotId);
                    bannerView.release();
                }
            });
            // The holder is stored before load() so the SDK callbacks can find it by slot id.
            holder = new BannerHolder();
            holder.setBannerView(bannerView);
            holder.setParams(params);
            holder.setCallFrom(callFrom);
            holder.setOnADListener(listener);
            holder.setPosition(position);
            holder.setBannerSize(bannerSize);
            mBannerHolderMap.put(slotId, holder);

            bannerView.load();

            cell.onLoadStart(this);
        } catch (Exception e) {
            if (listener != null) {
                listener.onAdDidLoad(
                        0,
                        callFrom,
                        CHANNEL,
                        slotId,
                        101,
                        e.toString(),
                        null
                );
            }
        }
    }

    @Override
    public boolean showBannerAd(String slotId, Activity activity) {
        try{
            final BannerHolder curHolder = mBannerHolderMap.get(slotId);
            if (curHolder != null && curHolder.isLoadSuccess()) {
                // The Activity is kept in a weak reference, which dismiss and onCloseBanner use to
                // find the decor view to remove the banner from.
                curHolder.setWeakActivity(activity);
                if (curHolder.getBannerView() != null) {
                    MTGBannerView banner = curHolder.getBannerView();
                    // A View can have only one parent, and removing it from the current one fires
                    // the detach listener, which drops the holder and releases the view. A banner
                    // that already has a parent is therefore left where it is.
                    if (banner.getParent() != null) {
                        return false;
                    }

                    BannerSize bannerSize = curHolder.getBannerSize();
                    Position position = curHolder.getPosition();
                    // If the holder has no size or Position, nothing is attached. Otherwise the
                    // layout params are built from the stored size; with needFit on a 1080-pixel
                    // display that is 1080 x 135, plus the Position's margins and gravity.
                    if(bannerSize != null && position != null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerSize.getWidth(), bannerSize.getHeight());
                        params.setMargins(
                                position.getMarginLeft(),
                                position.getMarginTop(),
                                position.getMarginRight(),
                                position.getMarginBottom());
                        params.gravity = position.getGravity();
                        //此处的rootLayout是要将Banner所添加在的Layout
                        final ViewGroup rootLayout = (ViewGroup) activity.getWindow().getDecorView();
                        rootLayout.addView(banner, params);
                        curHolder.setWeakActivity(activity);

                    }
                }
            }
        }catch (Exception e){
            com.kwai.allin.ad.base.Log.e("mintegral", Log.getStackTraceString(e));
        }
        return false;
    }

    @Override
    public void loadInterstitial(int callFrom, String slotId, Map<String, Object> params, OnADListener listener) {

    }

    /**
     * Loads an interstitial: a platform version check, slot id resolution, a cache check, the
     * ADLoadStrategy gate, and then an SDK preload whose listener reports through the holder.
     */
    private void loadInterstitial(final ADCell cell) {
        final int callFrom = cell.callFrom;
        final String slotId = cell.slotId;
        Map<String, Object> params = cell.params;
        final OnADListener listener = cell.listener;

        //判断版本，4.4及以下系统不支持加载
        if (Build.VERSION.SDK_INT <= 19) {
            if (listener != null) {
                listener.onAdDidLoad(
                        1,
                        callFrom,
                        CHANNEL,
                        slotId,
                        103,
                        "un support",
                        null
                );
            }
            com.kwai.allin.ad.base.Log.e(CHANNEL, "mintegral Interstitial un support");
            return;
        }

        // Load start is reported with the slot id as passed, before the default is substituted.
        Statistics.reportLoadStartFromGameToAllin(CHANNEL, slotId, 1, callFrom, (listener == null) ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition(), (listener == null) ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());

        // An empty slot id falls back to the Param interact id, which becomes the map key and the
        // source of the SDK ids.
        final String finalSlotId = TextUtils.isEmpty(slotId) ? mParam.getInteractId() : slotId;

        if (TextUtils.isEmpty(finalSlotId)) {
            if (listener != null) {
                listener.onAdDidLoad(
                        1,
                        callFrom,
                        CHANNEL,
                        finalSlotId,
                        102,
                        ADCode.code2msg(102),
                        null
                );
            }
            return;
        }

        ADHandler interactionHandler = new ADHandler(cell) {

            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                showInterstitialAd(mSlotId, activity);
            }
        };

        // Any stored holder is returned as success, whether or not its preload has finished.
        InterstitialHolder holder = mInterstitialHolderMap.get(finalSlotId);
        if (holder != null) {
            if (callFrom != 3) {
                holder.updateListener(callFrom, listener);
            }
            if (listener != null) {
                listener.onAdDidLoad(
                        1,
                        callFrom,
                        CHANNEL,
                        holder.getSlotId(),
                        0,
                        "success",
                        interactionHandler
                );
            }
            Statistics.reportResultFromAllinToGame(CHANNEL, holder.getSlotId(), 1, callFrom, true, (listener == null) ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition(), (listener == null) ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
            return;
        }
        // When ADLoadStrategy refuses the load, code 106 is reported and no SDK object is created.
        if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, 1)) {
            if (listener != null) {
                listener.onAdDidLoad(
                        1,
                        callFrom,
                        CHANNEL,
                        finalSlotId,
                        106,
                        ADCode.code2msg(106),
                        null
                );
            }
            return;
        }
        // The listener keeps a direct reference to this holder. Each callback prefers the map
        // entry but falls back to it, so events after showInterstitialAd removed the entry still
        // reach a listener.
        final InterstitialHolder newHolder = new InterstitialHolder();
        newHolder.setSlotId(finalSlotId);
        newHolder.setCallFrom(callFrom);
        newHolder.setOnADListener(listener);

        Map<String, Object> preloadMap = new HashMap<>();

        Pair<String, String> strs = parseIds(finalSlotId);

        preloadMap.put(MIntegralConstans.PLACEMENT_ID, strs.first);
        preloadMap.put("unit_id", strs.second);
        final MTGInterstitialHandler iVHandler = new MTGInterstitialHandler(ADApi.getApi().getMainActivity(), preloadMap);

        iVHandler.setInterstitialListener(new InterstitialListener() {


            @Override
            public void onInterstitialLoadSuccess() {
                ADLoadStrategy.getInstance().removeLoadingSlotId(MintegralApi.this, finalSlotId, 1);
                //设置为加载完毕状态
                InterstitialHolder holder = mInterstitialHolderMap.get(finalSlotId);
                if (holder == null) {
                    holder = newHolder;
                }
                holder.setLoadSuccess(true);
                if (holder.getOnADListener() != null) {
                    holder.getOnADListener().onAdDidLoad(
                            1,
                            callFrom,
                            CHANNEL,
                            finalSlotId,
                            0,
                            "success",
                            interactionHandler
                    );
                    // Statistics for a finished load are sent only when the holder has a listener.
                    Statistics.reportResultFromChannelToAllin(CHANNEL, finalSlotId, 1, callFrom, (holder.getOnADListener() == null) ? "" : holder.getOnADListener().getSeq(),  listener == null ? "" :listener.getPosition(),(listener == null) ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                    Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, 1, callFrom, false, (holder.getOnADListener() == null) ? "" : holder.getOnADListener().getSeq(), listener == null ? "" : listener.getPosition(), (listener == null) ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                }
            }

            @Override
            public void onInterstitialLoadFail(String s) {
                InterstitialHolder holder = mInterstitialHolderMap.get(finalSlotId);
                if (holder == null) {
                    holder = newHolder;
                }
                if (holder.getOnADListener() != null) {
                    holder.getOnADListener().onAdDidLoad(
                            1,
                            callFrom,
                            CHANNEL,
                            finalSlotId,
                            101,
                            s,
                            null
                    );
                }
                Statistics.reportFailureFromChannelToAllin(CHANNEL,finalSlotId,1,callFrom,(listener == null) ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition(), listener == null ? 0 :listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                // A failed load drops the holder and clears the loading flag, so the next call
                // starts a fresh preload.
                mInterstitialHolderMap.remove(finalSlotId);
                ADLoadStrategy.getInstance().removeLoadingSlotId(MintegralApi.this, finalSlotId, 1);
            }

            @Override
            public void onInterstitialShowSuccess() {
                InterstitialHolder holder = mInterstitialHolderMap.get(finalSlotId);
                if (holder == null) {
                    holder = newHolder;
                }
                if (holder.getOnADListener() != null) {
                    // Show, close and click use the holder's call source, which updateListener may
                    // have changed. Load results use the callFrom captured when this load began.
                    holder.getOnADListener().onAdDidShow( 1, holder.getCallFrom(), CHANNEL, finalSlotId);
                }
            }

            @Override
            public void onInterstitialShowFail(String s) {

            }

            @Override
            public void onInterstitialClosed() {
                InterstitialHolder holder = mInterstitialHolderMap.get(finalSlotId);
                if (holder == null) {
                    holder = newHolder;
                }
                if (holder.getOnADListener() != null) {
                    holder.getOnADListener().onAdDidClose( 1, holder.getCallFrom(), CHANNEL, finalSlotId);
                }
            }

            @Override
            public void onInterstitialAdClick() {
                InterstitialHolder holder = mInterstitialHolderMap.get(finalSlotId);
                if (holder == null) {
                    holder = newHolder;
                }
                if (holder.getOnADListener() != null) {
                    holder.getOnADListener().onAdDidClick(
                            1,
                            holder.getCallFrom(),
                            CHANNEL,
                            finalSlotId
                    );
                }
            }
        });

        // The preload starts before the holder is stored. A callback that runs before the put
        // finds no entry and uses newHolder.
        iVHandler.preload();
        newHolder.setMTGInterstitialHandler(iVHandler);
        cell.onLoadStart(this);
        mInterstitialHolderMap.put(finalSlotId, newHolder);
    }

    @Override
    public boolean showInterstitialAd(String slotId, Activity activity) {
        InterstitialHolder holder = mInterstitialHolderMap.get(slotId);
        if (holder != null) {
            MTGInterstitialHandler handler = holder.getMTGInterstitialHandler();
            if (handler != null) {
                handler.show();
                mInterstitialHolderMap.remove(slotId);
            }
        }
        return false;
    }

    @Override
    public void loadVideo(int callFrom, String slotId, Map<String, Object> params, OnADVideoListener listener) {

    }

    /**
     * Loads an interstitial video in the same order as loadInterstitial, but reuses a cached
     * holder only after it has finished loading.
     */
    private void loadVideo(final ADCell cell) {
        final int callFrom = cell.callFrom;
        final String slotId = cell.slotId;
        Map<String, Object> params = cell.params;
        // The cell's listener must be an OnADVideoListener; any other type makes this cast throw.
        final OnADVideoListener listener = (OnADVideoListener) cell.listener;

        Statistics.reportLoadStartFromGameToAllin(CHANNEL, slotId, 1, callFrom, (listener == null) ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition(), (listener == null) ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());

        // As with interstitials, an empty slot id falls back to the Param interact id.
        final String finalSlotId = TextUtils.isEmpty(slotId) ? mParam.getInteractId() : slotId;

        if (TextUtils.isEmpty(finalSlotId)) {
            if (listener != null) {
                listener.onAdDidLoad(
                        1,
                        callFrom,
                        CHANNEL,
                        finalSlotId,
                        102,
                        ADCode.code2msg(102),
                        null
                );
            }
            return;
        }

        ADHandler interactionHandler = new ADHandler(cell) {

            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                showVideoAd(finalSlotId, activity);
            }
        };

        VideoHolder holder = mVideoHolderMap.get(finalSlotId);
        // The stored holder's listener is updated even while it is still loading. Only a loaded
        // holder ends the call here; otherwise ADLoadStrategy decides whether a second load may
        // start.
        if (holder != null) {
            if (callFrom != 3) {
                holder.updateListener(callFrom, listener);
            }
            if (holder.isLoadSuccess()) {
                if (listener != null) {
                    listener.onAdDidLoad(
                            2,
                            callFrom,
                            CHANNEL,
                            holder.getSlotId(),
                            0,
                            "success",
                            interactionHandler
                    );
                }
                Statistics.reportResultFromAllinToGame(CHANNEL, holder.getSlotId(), 2, callFrom, true, (listener == null) ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition(), (listener == null) ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                return;
            }
        }

        if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, finalSlotId, 2)) {
            if (listener != null) {
                listener.onAdDidLoad(
                        2,
                        callFrom,
                        CHANNEL,
                        finalSlotId,
                        106,
                        ADCode.code2msg(106),
                        null
                );
            }
            return;
        }
        // The listener keeps this holder as a fallback for callbacks that arrive after showVideoAd
        // has removed the map entry.
        final VideoHolder newHolder = new VideoHolder();
        newHolder.setSlotId(finalSlotId);
        newHolder.setCallFrom(callFrom);
        newHolder.setOnADListener(listener);
        Pair<String, String> strs = parseIds(finalSlotId);
        final MTGInterstitialVideoHandler iVHandler = new MTGInterstitialVideoHandler(ADApi.getApi().getMainActivity(), strs.first, strs.second);

        iVHandler.playVideoMute(2);

        iVHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onVideoLoadSuccess(String placement, String unit) {
                // Clears the loading flag, marks the holder loaded, then gives the listener the
                // handler. Statistics are sent only when a listener exists.
                ADLoadStrategy.getInstance().removeLoadingSlotId(MintegralApi.this, finalSlotId, 2);
                //设置为加载完毕状态
                VideoHolder holder = mVideoHolderMap.get(finalSlotId);
                if (holder == null) {
                    holder = newHolder;
                }
                holder.setLoadSuccess(true);
                if (holder.getOnADListener() != null) {
                    holder.getOnADListener().onAdDidLoad(
                            2,
                            callFrom,
                            CHANNEL,
                            finalSlotId,
                            0,
                            "success",
                            interactionHandler
                    );
                    Statistics.reportResultFromChannelToAllin(CHANNEL, finalSlotId, 2, callFrom, (holder.getOnADListener() == null) ? "" : holder.getOnADListener().getSeq(), listener == null ? "" : listener.getPosition(), (listener == null) ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                    Statistics.reportResultFromAllinToGame(CHANNEL, finalSlotId, 2, callFrom, false, (holder.getOnADListener() == null) ? "" : holder.getOnADListener().getSeq(), listener == null ? "" : listener.getPosition(), (listener == null) ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                }
            }

            @Override
            public void onLoadSuccess(String s, String s1) {

            }

            @Override
            public void onVideoLoadFail(String s) {
                // Failure reports code 101 with the SDK message, drops the holder and clears the
                // loading flag.
                VideoHolder holder = mVideoHolderMap.get(finalSlotId);
                if (holder == null) {
                    holder = newHolder;
                }
                if (holder.getOnADListener() != null) {
                    holder.getOnADListener().onAdDidLoad(
                            2,
                            callFrom,
                            CHANNEL,
                            finalSlotId,
                            101,
                            s,
                            null
                    );
                }
                Statistics.reportFailureFromChannelToAllin(CHANNEL,finalSlotId,2,callFrom,(listener == null) ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition(), (listener == null) ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                mVideoHolderMap.remove(finalSlotId);
                ADLoadStrategy.getInstance().removeLoadingSlotId(MintegralApi.this, finalSlotId, 2);
            }

            @Override
            public void onAdShow() {

                VideoHolder holder = mVideoHolderMap.get(finalSlotId);
                if (holder == null) {
                    holder = newHolder;
                }
                if (holder.getOnADListener() != null) {
                    holder.getOnADListener().onAdDidShow(
                            2,
                            holder.getCallFrom(),
                            CHANNEL,
                            finalSlotId
                    );
                }
            }

            @Override
            public void onShowFail(String s) {

            }

            @Override
            public void onAdClose(boolean skip) {

                com.kwai.allin.ad.base.Log.d("video", "onAdClose:" + skip);
                VideoHolder holder = mVideoHolderMap.get(finalSlotId);
                if (holder == null) {
                    holder = newHolder;
                }
                if (holder.getOnADListener() != null) {
                    if (!skip) {
                        holder.getOnADListener().onAdDidCompletion(
                                finalSlotId,
                                2,
                                callFrom,
                                CHANNEL,
                                104,
                                "success"
                        );
                    }
                    holder.getOnADListener().onAdDidClose(
                            2,
                            holder.getCallFrom(),
                            CHANNEL,
                            finalSlotId
                    );
                }
            }

            @Override
            public void onVideoAdClicked(String s, String s1) {
                com.kwai.allin.ad.base.Log.d("video", "onVideoAdClicked");
                VideoHolder holder = mVideoHolderMap.get(finalSlotId);
                if (holder == null) {
                    holder = newHolder;
                }
                if (holder.getOnADListener() != null) {
                    holder.getOnADListener().onAdDidClick(
                            2,
                            holder.getCallFrom(),
                            CHANNEL,
                            finalSlotId
                    );
                }
            }

            @Override
            public void onVideoComplete(String s, String s1) {
                // Reports completion with code 0 and drops the holder. If the SDK then also calls
                // onAdClose without skip, the listener gets a second completion with code 104.
                com.kwai.allin.ad.base.Log.d("video", "onVideoComplete");
                VideoHolder holder = mVideoHolderMap.get(finalSlotId);
                if (holder == null) {
                    holder = newHolder;
                }
                if (holder != null) {
                    OnADVideoListener listener = holder.getOnADListener();
                    if (listener != null) {
                        listener.onAdDidCompletion(
                                finalSlotId,
                                2,
                                callFrom,
                                getSDKChannel(),
                                0,
                                "success"
                        );
                    }
                    mVideoHolderMap.remove(finalSlotId);
                } else {
                    com.kwai.allin.ad.base.Log.d("video", "onVideoComplete:holder is null");
                }
            }

            @Override
            public void onEndcardShow(String s, String s1) {
                com.kwai.allin.ad.base.Log.d("video", "onEndcardShow:" + s + "/" + s1);
            }

            @Override
            public void onAdCloseWithIVReward(boolean b, int i) {
                com.kwai.allin.ad.base.Log.d("video", "onAdCloseWithIVReward:" + b + "/" + i);
            }

        });

        // The SDK load starts before the holder is stored, and callbacks fall back to newHolder
        // until the put.
        iVHandler.load();

        newHolder.setMTGInterstitialVideoHandler(iVHandler);
        cell.onLoadStart(this);
        mVideoHolderMap.put(finalSlotId, newHolder);

    }


    @Override
    public boolean showVideoAd(String slotId, Activity activity) {
        VideoHolder holder = mVideoHolderMap.remove(slotId);

        if (holder != null) {
            MTGInterstitialVideoHandler handler = holder.getMTGInterstitialVideoHandler();
            if (handler != null && handler.isReady()) {
                handler.show();
            }
        }
        return false;
    }

    @Override
    public void loadRewardVideo(int callFrom, String slotId, Map<String, Object> params, OnADRewardListener listener) {
        ADCell cell = ADControl.createCell(slotId, 3, callFrom, CHANNEL, listener);
        cell.setParams(params);
        loadRewardVideo(cell);
    }

    /**
     * synchronized serializes reward loads on this instance. The other loaders have no such lock.
     */
    public synchronized void loadRewardVideo(final ADCell cell) {
        final int type = cell.type;
        final String slotId = cell.slotId;
        final int callFrom = cell.callFrom;
        final OnADRewardListener listener = (OnADRewardListener) cell.listener;
        Statistics.reportLoadStartFromGameToAllin(CHANNEL, slotId, type, callFrom, (listener == null) ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition(), (listener == null) ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        String tempId = slotId;
        // An empty slot id falls back to the Param reward video id.
        if (TextUtils.isEmpty(tempId)) {
            tempId = mParam.getRewardVideoId();
        }

        if (TextUtils.isEmpty(tempId)) {
            if (listener != null) {
                listener.onAdDidLoad(
                        type,
                        callFrom,
                        CHANNEL,
                        tempId,
                        102,
                        ADCode.code2msg(102),
                        null
                );
            }
            return;
        }

        ADHandler rewardHandler = new ADHandler(cell) {

            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                showRewardVideoAd(mSlotId, activity);
            }
        };

        // For an existing holder, both the holder and its proxy get the new listener unless
        // callFrom is 3, because SDK events are reported through the proxy. The call ends here
        // only if the load already succeeded.
        RewardHolder holder = mRewardHolderMap.get(tempId);
        if (holder != null) {
            if (callFrom != 3) {
                holder.updateOnADRewardListener(tempId, callFrom, listener);
            }
            if (callFrom != 3 && holder.getRewardVideoProxy() != null) {
                holder.getRewardVideoProxy().updateOnADRewardListener(tempId, callFrom, listener);
            }
            if (mRewardHolderMap.get(tempId) != null && mRewardHolderMap.get(tempId).isLoadSuccess()) {
                if (listener != null) {
                    listener.onAdDidLoad(
                            type,
                            callFrom,
                            CHANNEL,
                            holder.getSlotId(),
                            0,
                            "success",
                            rewardHandler
                    );
                }
                Statistics.reportResultFromAllinToGame(CHANNEL, holder.getSlotId(), type, callFrom, true,
                        (listener == null) ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition(), (listener == null) ? 0 : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
                return;
            }
        }

        // When ADLoadStrategy refuses, code 106 is reported and the existing holder, if any, is
        // left as it was.
        if (!ADLoadStrategy.getInstance().canLoadAD(this, callFrom, tempId, 3)) {
            com.kwai.allin.ad.base.Log.d(CHANNEL, "reward is loading");
            if (listener != null) {
                listener.onAdDidLoad(
                        type,
                        callFrom,
                        CHANNEL,
                        tempId,
                        106,
                        ADCode.code2msg(106),
                        null
                );
            }
            return;
        }
        final RewardHolder newHolder = new RewardHolder();
        newHolder.setCallFrom(callFrom);
        newHolder.setSlotId(tempId);
        newHolder.updateListener(callFrom, listener);
        newHolder.setType(type);

        Pair<String, String> strs = parseIds(tempId);

        // The proxy gets the placement and unit ids, this adapter, the listener, the handler and
        // the holder map. It runs the SDK load, and the listener it holds is the one
        // showRewardVideoAd reports to on expiry.
        final RewardVideoProxy rewardVideoProxy = new RewardVideoProxy(
                ADApi.getApi().getContext(),
                strs.first,
                strs.second,
                MintegralApi.this,
                tempId,
                listener,
                type,
                callFrom,
                rewardHandler,
                mRewardHolderMap
        );
        newHolder.setRewardVideoProxy(rewardVideoProxy);
        // The holder is stored and onLoadStart called before the SDK load begins. Without an
        // Activity the holder stays in the map but no load is started.
        mRewardHolderMap.put(tempId, newHolder);
        cell.onLoadStart(this);
        if(mActivity != null) {
            // The proxy's load is posted to the Activity's UI thread, so it runs after this method
            // returns.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardVideoProxy.load();
                }
            });
        }
    }

    @Override
    public boolean showRewardVideoAd(final String slotId, Activity activity) {
        RewardHolder holder = mRewardHolderMap.get(slotId);
        com.kwai.allin.ad.base.Log.d(CHANNEL, "call show video");
        if (holder != null) {
            mRewardHolderMap.remove(slotId);
            final RewardVideoProxy rewardVideoProxy = holder.getRewardVideoProxy();
            if (rewardVideoProxy.isReady()) {
                rewardVideoProxy.show("your rewarid", "your userid");
                com.kwai.allin.ad.base.Log.d(CHANNEL, "show video");
            }else{
                if(rewardVideoProxy.getListener() != null){
                    Pair<Integer, OnADRewardListener> pair = rewardVideoProxy.getListener();
                    if(pair.second != null) {
                        pair.second.onAdDidCompletion(slotId, 3, pair.first, CHANNEL, 105, "video is Expire");
                        pair.second.onAdDidClose(3, pair.first, CHANNEL, slotId);
                    }
                }
                com.kwai.allin.ad.base.Log.d(CHANNEL, "show video expire");
            }
            return true;
        }
        com.kwai.allin.ad.base.Log.d(CHANNEL, "show video fail is null");
        return false;
    }

    @Override
    public boolean loadAd(String slotId, int type, ADCell cell) {
        if (type == 3) {
            loadRewardVideo(cell);
            return true;
        } else if(type == 0){
            loadBanner(cell);
            return true;
        }else if(type == 1){
            loadInterstitial(cell);
            return true;
        }else if(type == 2){
            loadVideo(cell);
            return true;
        }
        return false;
    }

    @Override
    public void onAppCreate(Context context) {

    }

    @Override
    public void onNetworkConnect() {

    }

    @Override
    public boolean checkSlotIdIllegal(String slotId, int type) {
        return TextUtils.isEmpty(slotId);
    }

    @Override
    public boolean hasCacheSuccess(String slotId, int type) {
        switch (type) {
            case 3:
                return hasCacheSuccessRewardVideoAD(slotId);
            case 0:
                return hasCacheSuccessBannerAD(slotId);
            case 1:
                return hasCacheSuccessInteraction(slotId);
            case 2:
                return hasCacheSuccessVideo(slotId);
        }
        return false;
    }

    /**
     * Readiness comes from the proxy rather than a load flag. An expired ad is removed from the
     * map, so the caller's next load fetches a new one.
     */
    private boolean hasCacheSuccessRewardVideoAD(String slotId) {
        RewardHolder holder = mRewardHolderMap.get(slotId);
        if (holder != null) {
            RewardVideoProxy proxy = holder.getRewardVideoProxy();
            if (proxy != null) {
                if (proxy.isReady()) {
                    if (holder.isCacheAdExp()) {
                        mRewardHolderMap.remove(slotId);
                        com.kwai.allin.ad.base.Log.d(CHANNEL, "reward ad:" + slotId + " is expired");
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A banner counts only after onLoadSuccessed. An expired holder is dropped from the map
     * without releasing its view.
     */
    private boolean hasCacheSuccessBannerAD(String slotId) {
        BannerHolder holder = mBannerHolderMap.get(slotId);
        if (holder != null && holder.isLoadSuccess()) {
            if (holder.isCacheAdExp()) {
                mBannerHolderMap.remove(slotId);
                com.kwai.allin.ad.base.Log.d(CHANNEL, "banner ad:" + slotId + " is expired");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * An interstitial counts only once its preload reported success. An expired holder is removed
     * so the next load starts fresh.
     */
    private boolean hasCacheSuccessInteraction(String slotId) {
        InterstitialHolder holder = mInterstitialHolderMap.get(slotId);
        if (holder != null && holder.isLoadSuccess()) {
            if (holder.isCacheAdExp()) {
                mInterstitialHolderMap.remove(slotId);
                com.kwai.allin.ad.base.Log.d(CHANNEL, "interaction ad:" + slotId + " is expired");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for video holders: the load must have succeeded, and an expired entry is removed.
     */
    private boolean hasCacheSuccessVideo(String slotId) {
        VideoHolder holder = mVideoHolderMap.get(slotId);
        if (holder != null && holder.isLoadSuccess()) {
            if (holder.isCacheAdExp()) {
                mVideoHolderMap.remove(slotId);
                com.kwai.allin.ad.base.Log.d(CHANNEL, "video ad:" + slotId + " is expired");
                return false;
            }
            return true;
        }
        return false;
    }


    @Override
    public Pair<Integer, String> convertSDKErrorCode(int code, String message) {
        return Pair.create(code, message);
    }



    /**
     * Splits "placement;unit" into its two parts. For example, "p1;u1" gives ("p1", "u1"), while
     * "p1", "a;b;c" and empty or null input all give ("", ""). Because split drops trailing empty
     * strings, "p1;" yields one part and also gives two empty strings.
     */
    private Pair<String, String> parseIds(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return new Pair<>("", "");
        }
        String[] strs = ids.split(";");
        String appId = strs.length == 2 ? strs[0] : "";
        String unitId = strs.length == 2 ? strs[1] : "";


        return new Pair<>(appId, unitId);
    }

    @Override
    public String getSDKChannel() {
        return CHANNEL;
    }

    @Override
    public String getSDKVersion() {
        return "MAL_10.9.02";
    }
}
