/*
 * Serves as a fallback ad channel named "guaranteed" that supports only video (type 2) and reward
 * video (type 3); banner and interstitial loads fail at once with code 103. Each load reports a
 * start statistic, then either reuses a cached HolderRewardVideo or fetches one through
 * GuaranteedAD and caches it on success. Video ads are cached per slot id in mVideoMap, and reward
 * videos under the single key "local" in mRewardMap. Showing removes the holder from its map, so
 * each cached ad plays once and the next load fetches again. Loads hand GuaranteedAD the context
 * stored by onAppCreate or initWithActivity.
 */
package com.kwai.allin.ad.guaranteed.api;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.OnADVideoListener;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.guaranteed.impl.GameApkDownloadManager;
import com.kwai.allin.ad.guaranteed.impl.GuaranteedAD;
import com.kwai.allin.ad.guaranteed.impl.GuaranteedRewardVideoAdListener;
import com.kwai.allin.ad.guaranteed.impl.GuaranteedVideoManager;
import com.kwai.allin.ad.guaranteed.impl.HolderRewardVideo;
import com.kwai.allin.ad.guaranteed.impl.IGuaranteedAD;
import com.kwai.allin.ad.guaranteed.impl.OnGuaranteedADVideListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.HashMap;
import java.util.Map;

/**
 * loadAd dispatches prebuilt cells by ad type to the same private loaders that the public load
 * methods use.
 */
public class GuaranteedApi implements IAD {

    /**
     * Application context passed to every GuaranteedAD fetch; null until onAppCreate or
     * initWithActivity stores one.
     */
    private Context context;
    /**
     * Only ever keyed by "local", so at most one reward video is cached at a time.
     */
    private HashMap<String, HolderRewardVideo> mRewardMap = new HashMap<>();
    /**
     * Keyed by the caller's slot id; an entry lives from a successful load until showVideoAd
     * removes it.
     */
    private HashMap<String, HolderRewardVideo> mVideoMap = new HashMap<>();

    @Override
    public void onAppCreate(Context context) {
        this.context = context;
        FileDownloader.setup(context);
    }

    @Override
    public void initWithActivity(Activity activity) {
        // Falls back to LifeUtil's application context when onAppCreate has not stored one.
        if (context == null) {
            context = LifeUtil.getInstance().getAppContext();
        }
        GuaranteedVideoManager.getInstance().init(context);
    }

    /**
     * Ignores the Param; nothing in this channel reads it.
     */
    @Override
    public void initParam(Param item) {

    }

    @Override
    public void loadBanner(int callFrom, String slotId, Map<String, Object> params, OnADListener listener) {
        // Banners are not offered: the listener is told at once with type 0, code 103 and no
        // handler, so it never waits for a load.
        if (null != listener) {
            listener.onAdDidLoad(0,
                                 0,
                                 "",
                                 "",
                                 103,
                                 " loaderBanner interface not support ad type:0  only support 3", null);
        }
    }

    @Override
    public void loadInterstitial(int callFrom, String slotId, Map<String, Object> params, OnADListener listener) {
        // Same immediate rejection as loadBanner, but for ad type 1.
        if (null != listener) {
            listener.onAdDidLoad(1,
                                 0,
                                 "",
                                 "",
                                 103,
                                 " loadInterstitial interface not support ad type:1  only support 3", null);
        }
    }

    @Override
    public void loadVideo(int callFrom, final String slotId, Map<String, Object> params, final OnADVideoListener listener) {
        // Wraps the request in a type-2 ADCell carrying the listener's seq (empty when the
        // listener is null) and runs the shared loader; any exception is printed and swallowed, so
        // the listener may get no callback.
        try {
            ADCell cell = ADCell.create(slotId,
                                        2,
                                        callFrom,
                                        getSDKChannel(),
                                        listener == null ? "" : listener.getSeq(),
                                        listener);
            loadVideo(cell);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Flow: report load start, build the show handler, then answer from mVideoMap or fetch through
     * GuaranteedAD. A fresh fetch caches the holder before the listener hears of it, so a show
     * triggered from onAdDidLoad finds it.
     */
    private void loadVideo(ADCell cell) {
        int callFrom = cell.callFrom;
        final String slotId = cell.slotId;
        Map<String, Object> params = cell.params;
        final OnADVideoListener listener = (OnADVideoListener) cell.listener;

        //report load start data
        Statistics.reportLoadStartFromGameToAllin(getSDKChannel(),
                                                  slotId,
                                                  2,
                                                  callFrom,
                                                  listener == null ? "" : listener.getSeq(),
                                                  listener == null ? "" : listener.getPosition(),
                                                  listener == null ? 0 : listener.getStartTimestamp(),
                                                  listener == null ? "" : listener.getScene());

        //if show, need slotId. may slot error, do not create in success
        final ADHandler handler = new ADHandler(cell) {
            // Plays whatever holder is cached under the handler's mSlotId at show time, not
            // necessarily the one this load produced.
            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                showVideoAd(mSlotId, activity);
            }
        };

        // Cache hit: answers success at once without a fetch and hands the holder a wrapper of
        // this caller's listener.
        HolderRewardVideo adHolder = mVideoMap.get(slotId);
        if (adHolder != null) {
            //当前已经有缓存了，直接回调加载完成
            if (null != listener) {
                listener.onAdDidLoad(2,
                                     callFrom,
                                     getSDKChannel(),
                                     adHolder.slotId,
                                     0,
                                     "success",
                                     handler);
            }
            // current() in the fetching callback compares against this field, so from now on show,
            // close and complete events go to this wrapper instead of the first caller.
            adHolder.onADRewardListener = new OnGuaranteedADVideListener(listener);

            //report load success data
            Statistics.reportResultFromAllinToGame(getSDKChannel(),
                                                   slotId,
                                                   2,
                                                   callFrom,
                                                   true,
                                                   listener == null ? "" : listener.getSeq(),
                                                   listener == null ? "" : listener.getPosition(),
                                                   listener == null ? 0 : listener.getStartTimestamp(),
                                                   listener == null ? "" : listener.getScene());
            // Returning here means a cached slot never triggers a second GuaranteedAD request.
            return;
        }

        // The same callback object delivers the load result and, after showVideoAd plays the ad,
        // its show, close and complete events; it captures slotId, callFrom and listener from this
        // call.
        GuaranteedAD.loadRewardVideo(context, new GuaranteedRewardVideoAdListener() {
            // holder is set in onLoaded; own is the wrapper this load installed, kept to tell
            // whether a later cache hit has replaced it.
            private HolderRewardVideo holder;
            private OnADRewardListener own;

            // This load's own listener is called directly, so its reports keep their seq, until a
            // later load swaps the holder's listener.
            private OnADVideoListener current() {
                // Example: load A fetches and installs own = wrapper(A); load B hits the cache and
                // installs wrapper(B). current() then sees a listener other than own and returns
                // wrapper(B). Without B it returns A directly, and before onLoaded holder is null
                // so A is used.
                return holder == null || holder.onADRewardListener == own ? listener : holder.onADRewardListener;
            }

            @Override
            public void onLoadError(int code, String error) {
                // Failure reports code 101 with the channel's code and message as JSON from
                // AppUtil and no handler; nothing is cached, so the next load fetches again.
                if (null != listener) {
                    listener.onAdDidLoad(2,
                                         callFrom,
                                         getSDKChannel(),
                                         slotId,
                                         101,
                                         AppUtil.getErrorMsgAsJSON(code, error), null);
                }

                //report load failure data
                Statistics.reportFailureFromChannelToAllin(getSDKChannel(),
                                                           slotId,
                                                           2,
                                                           callFrom,
                                                           listener == null ? "" : listener.getSeq(),
                                                           listener == null ? "" : listener.getPosition(),
                                                           listener == null ? 0 : listener.getStartTimestamp(),
                                                           listener == null ? "" : listener.getScene());
            }

            @Override
            public void onLoaded(IGuaranteedAD guaranteedAD) {
                //缓存广告
                own = new OnGuaranteedADVideListener(listener);
                holder = new HolderRewardVideo(guaranteedAD,
                                                                       slotId,
                                                                       own);
                // put replaces any holder already stored for this slot, and happens before
                // onAdDidLoad so an immediate show finds it.
                mVideoMap.put(slotId, holder);
                if (listener != null) {
                    listener.onAdDidLoad(2,
                                         callFrom,
                                         getSDKChannel(),
                                         slotId,
                                         0,
                                         "success",
                                         handler);
                }
            }

            // Reward events are not forwarded for type-2 video loads.
            @Override
            public void onAdReward() {

            }

            // Show, close and complete all route through current(), so they reach whichever caller
            // last claimed the cached holder.
            @Override
            public void onAdShow() {
                OnADVideoListener current = current();
                if (null != current) {
                    current.onAdDidShow(2,
                                         callFrom,
                                         getSDKChannel(),
                                         slotId);
                }
            }

            @Override
            public void onAdClose() {
                OnADVideoListener current = current();
                if (null != current) {
                    current.onAdDidClose(2,
                                          callFrom,
                                          getSDKChannel(),
                                          slotId);
                }
            }

            @Override
            public void onAdComplete() {
                OnADVideoListener current = current();
                if (null != current) {
                    // Completion reports code 0 with "success"; this call takes slotId first,
                    // unlike show and close.
                    current.onAdDidCompletion(slotId,
                                               2,
                                               callFrom,
                                               getSDKChannel(),
                                               0,
                                               "success");
                }
            }
        });
    }

    /**
     * Returns false whatever the two maps hold.
     */
    @Override
    public boolean hasCacheSuccess(String slotId, int adType) {
        return false;
    }

    @Override
    public boolean showVideoAd(String slotId, Activity activity) {
        // remove, not get: the holder leaves the cache before playing, so a second show for the
        // same slot returns false until another load succeeds. The fetch callback still references
        // the holder, so event routing keeps working after removal.
        final HolderRewardVideo adHolder = mVideoMap.remove(slotId);
        if (adHolder != null) {
            adHolder.guaranteedAD.showRewardVideoAD(activity);
            return true;
        }
        return false;
    }

    @Override
    public boolean showBannerAd(String slotId, Activity activity) {
        return false;
    }

    @Override
    public void loadRewardVideo(int callFrom, String slotId, Map<String, Object> params, final OnADRewardListener listener) {
        // Same wrapping as the public loadVideo but with ad type 3; the caller's slotId goes into
        // the cell and is replaced by "local" in the private loader.
        try {
            ADCell cell = ADCell.create(slotId,
                                        3,
                                        callFrom,
                                        getSDKChannel(),
                                        listener == null ? "" : listener.getSeq(),
                                        listener);

            loadRewardVideo(cell);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike loadVideo, every slot shares the key "local", so a reward video loaded for one slot
     * id satisfies a later request for any other.
     */
    private void loadRewardVideo(ADCell cell) {
        int callFrom = cell.callFrom;
        Map<String, Object> params = cell.params;
        final OnADRewardListener listener = (OnADRewardListener) cell.listener;

        // reward videos are always cached under the fixed "local" slot
        cell.slotId = "local";

        //report load start data
        Statistics.reportLoadStartFromGameToAllin(getSDKChannel(),
                                                  "local",
                                                  3,
                                                  callFrom,
                                                  listener == null ? "" : listener.getSeq(),
                                                  listener == null ? "" : listener.getPosition(),
                                                  listener == null ? 0 : listener.getStartTimestamp(),
                                                  listener == null ? "" : listener.getScene());

        //if show, need slotId. may slot error, do not create in success
        final ADHandler handler = new ADHandler(cell) {
            @Override
            public void showImpl(Activity activity, Map<String, String> params) {
                // The cell's slotId was rewritten to "local" before this handler was built from
                // it.
                showRewardVideoAd(mSlotId, activity);
            }
        };

        // A cached ad is reused without a new fetch. The show, close, reward and complete
        // callbacks go to the holder's listener, which is swapped here.
        HolderRewardVideo adHolder = mRewardMap.get("local");
        if (adHolder != null) {
            //当前已经有缓存了，直接回调加载完成
            if (null != listener) {
                listener.onAdDidLoad(3,
                                     callFrom,
                                     getSDKChannel(),
                                     adHolder.slotId,
                                     0,
                                     "success",
                                     handler);
            }
            // The caller's listener is stored directly with no wrapper; if it is null, later
            // events from the earlier fetch are dropped.
            adHolder.onADRewardListener = listener;

            //report load success data
            Statistics.reportResultFromAllinToGame(getSDKChannel(),
                                                   "local",
                                                   3,
                                                   callFrom,
                                                   true,
                                                   listener == null ? "" : listener.getSeq(),
                                                   listener == null ? "" : listener.getPosition(),
                                                   listener == null ? 0 : listener.getStartTimestamp(),
                                                   listener == null ? "" : listener.getScene());
            return;
        }

        // Apart from load results, which use the captured listener, these callbacks use only the
        // holder's current listener.
        GuaranteedAD.loadRewardVideo(context, new GuaranteedRewardVideoAdListener() {
            private HolderRewardVideo holder;

            private OnADRewardListener current() {
                // Before onLoaded sets holder this returns null, so any event arriving earlier is
                // dropped; afterwards it returns whatever listener the latest cache hit installed.
                return holder == null ? null : holder.onADRewardListener;
            }

            @Override
            public void onLoadError(int code, String error) {
                // Failure: code 101, JSON error text, no handler; mRewardMap stays empty so the
                // next call fetches again.
                if (null != listener) {
                    listener.onAdDidLoad(3,
                                         callFrom,
                                         getSDKChannel(),
                                         "local",
                                         101,
                                         AppUtil.getErrorMsgAsJSON(code, error), null);
                }

                //report load failure data
                Statistics.reportFailureFromChannelToAllin(getSDKChannel(),
                                                           "local",
                                                           3,
                                                           callFrom,
                                                           listener == null ? "" : listener.getSeq(),
                                                           listener == null ? "" : listener.getPosition(),
                                                           listener == null ? 0 : listener.getStartTimestamp(),
                                                           listener == null ? "" : listener.getScene());
            }

            @Override
            public void onLoaded(IGuaranteedAD guaranteedAD) {
                //缓存广告
                holder = new HolderRewardVideo(guaranteedAD,
                                                                       "local",
                                                                       listener);
                // Stored before the listener is told, so an immediate show finds it; replaces any
                // reward holder already cached.
                mRewardMap.put("local", holder);
                if (listener != null) {
                    listener.onAdDidLoad(3,
                                         callFrom,
                                         getSDKChannel(),
                                         "local",
                                         0,
                                         "success",
                                         handler);
                }
            }

            @Override
            public void onAdReward() {
                // Rewards reach the current listener with code 0 and "success"; only this loader
                // forwards them.
                OnADRewardListener current = current();
                if (current != null) {
                    current.onAdDidReward(callFrom,
                                           getSDKChannel(),
                                           "local",
                                           0,
                                           "success");
                }
            }

            @Override
            public void onAdShow() {
                OnADRewardListener current = current();
                if (null != current) {
                    current.onAdDidShow(3,
                                         callFrom,
                                         getSDKChannel(),
                                         "local");
                }
            }

            @Override
            public void onAdClose() {
                OnADRewardListener current = current();
                if (null != current) {
                    current.onAdDidClose(3,
                                          callFrom,
                                          getSDKChannel(),
                                          "local");
                }
            }

            @Override
            public void onAdComplete() {
                OnADRewardListener current = current();
                if (null != current) {
                    current.onAdDidCompletion("local",
                                               3,
                                               callFrom,
                                               getSDKChannel(),
                                               0,
                                               "success");
                }
            }
        });
    }

    @Override
    public boolean showRewardVideoAd(String slotId, Activity activity) {
        // Removing plays each cached reward video at most once; only the key "local" can match,
        // since no other key is ever stored.
        final HolderRewardVideo adHolder = mRewardMap.remove(slotId);
        if (adHolder != null) {
            adHolder.guaranteedAD.showRewardVideoAD(activity);
            return true;
        }
        return false;
    }

    @Override
    public boolean showInterstitialAd(String slotId, Activity activity) {
        // Interstitials are never cached here, so this returns false.
        return false;
    }

    @Override
    public boolean loadAd(String s, int i, ADCell cell) {

        // Type 3 runs the reward loader and type 2 the video loader; any other type returns false
        // without calling the cell's listener.
        if (3 == i) {
            loadRewardVideo(cell);
            return true;
        }

        if (2 == i) {
            loadVideo(cell);
            return true;
        }
        return false;
    }

    @Override
    public String getSDKChannel() {
        // Channel name passed in every listener callback and statistic from this class.
        return "guaranteed";
    }

    @Override
    public String getSDKVersion() {
        return "0.0.1";
    }

    @Override
    public Pair<Integer, String> convertSDKErrorCode(int code, String msg) {
        // Passes channel codes and messages through unchanged.
        return Pair.create(code, msg);
    }

    @Override
    public boolean isInit() {
        // Reports ready at all times; it does not check whether a context was stored.
        return true;
    }

    @Override
    public boolean checkSlotIdIllegal(String slotId, int type) {
        // Accepts every slot id for every type.
        return false;
    }

    @Override
    public void onNetworkConnect() {
        // Forwards the network-connect event to GameApkDownloadManager.
        GameApkDownloadManager.getInstance().onNetWorkConnect();
    }

}
