/*
 * Shows an ad for a named position. It resolves the position's ad type, checks several guards,
 * shows a loading view and reports the click, then picks a channel implementation and slot id on a
 * background thread and loads it on the main thread. When there is no network, or the position has
 * no usable config, video and reward-video types fall back to the local "guaranteed" channel, and
 * other types get an error code. Two pieces of state are shared across calls: the static
 * handlerMap, which tracks the live handler per position, and lastSelectedSlotId, which remembers
 * the last slot per ad type so that slots rotate. Selection runs through getSlotId, which calls
 * getFirstSlotId or getNextSlotId, and its result is passed to loadADByIAD.
 */
package com.kwai.allin.ad.newapi;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.ADCode;
import com.kwai.allin.ad.ADConstant;
import com.kwai.allin.ad.ADControl;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.OnADSceneListener;
import com.kwai.allin.ad.OnADVideoListener;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.allin.ad.config.ADConfigManagerV2;
import com.kwai.allin.ad.config.ADExposeLimitManager;
import com.kwai.allin.ad.config.model.ADConfigV2;
import com.kwai.allin.ad.config.model.ADDriftV2;
import com.kwai.allin.ad.config.model.ChannelSlotIdConfigV2;
import com.kwai.allin.ad.loadstrategy.IADSelectStrategy;
import com.kwai.allin.ad.loadstrategy.RewardVideoCloseWithoutShowExceptionManager;
import com.kwai.allin.ad.preload.ADPreloadManager;
import com.kwai.allin.ad.view.ResourceManager;
import com.kwai.allin.ad.view.TipDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton reached through getInstance; the constructor is private.
 */
public class ADApiV2 {

    /**
     * In milliseconds: 10 * 1000 = 10 seconds. showAD arms the listener proxy's timeout runnable
     * with this delay only when the chosen slot has no successful cache yet.
     */
    public static final long API_RESPONSE_TIME_OUT = 10 * 1000L;

    private static final String     TAG              = "ADApiV2";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile ADApiV2 sInstance        = null;
    private String pid;
    /**
     * Static and keyed by position. It holds the handler delivered to onADHandlerReceiver and
     * loses it in onADClosed. While a position has an entry, showAD only unhides that handler and
     * loads nothing new.
     */
    private static Map<String, ADHandler> handlerMap = new HashMap<>();

    /**
     * Maps each ad type to the slot id most recently sent to loadADByIAD by showAD or playCacheAD.
     * getNextSlotId starts its search just after this slot.
     */
    private Map<Integer, String> lastSelectedSlotId = new HashMap<>();

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static ADApiV2 getInstance() {
        if (sInstance == null) {
            synchronized (ADApiV2.class) {
                if (sInstance == null) {
                    sInstance = new ADApiV2();
                }
            }
        }
        return sInstance;
    }

    private ADApiV2() {
    }

    /**
     * Initialisation consists only of caching the process id string.
     */
    public void init() {
        getPid();
    }

    /**
     * Fills pid lazily with the current process id written in decimal. Once set, it is returned
     * unchanged.
     */
    public String getPid() {
        if (TextUtils.isEmpty(pid)) {
            pid = "" + android.os.Process.myPid();
        }
        return pid;
    }

    public void onNetWorkChange() {
        // Runs before the initialisation check, so the close-without-show records are cleared on
        // every network change, even before the SDK has a context.
        RewardVideoCloseWithoutShowExceptionManager.cleanAll();
        if (ADApi.getApi().getContext() == null) {
            //未初始化
            return;
        }
        // Failed positions are reloaded only when a network is present. Every registered channel
        // is notified either way.
        if (NetworkUtil.hasNetwork(ADApi.getApi().getContext())) {
            ADConfigManagerV2.getInstance().reLoadFailPosition();
        }
        Collection<IAD> adsImpl = ADApi.getApi().getAllChannelImpl().values();
        if (adsImpl != null && adsImpl.size() > 0) {
            for (IAD ad : adsImpl) {
                ad.onNetworkConnect();
            }
        }
    }

    public void onForeground() {
        //预加载广告
        ADPreloadManager.onForeground();
    }

    /**
     * The local channel is registered under the key "guaranteed", or under "ADMock" when mock
     * state is on. This returns null if no implementation is registered under that key.
     */
    public IAD getLocalIAD() {
        String sdkChannel = "guaranteed";
        if (ADApi.getMockState()) {
            sdkChannel = "ADMock";
        }
        return ADApi.getApi().getAllChannelImpl().get(sdkChannel);
    }

    /**
     * Returns an empty string both for an empty channel name and for a channel with no registered
     * implementation.
     */
    public String getSDKVersion(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return "";
        }
        IAD iad = ADApi.getApi().getAllChannelImpl().get(channel);
        if (iad == null) {
            return "";
        }
        return iad.getSDKVersion();
    }

    /**
     * Walks the preload channel order for this ad type and returns the first registered
     * implementation whose name is not srcChannel, ignoring case. Example: with order [A, B, C]
     * and srcChannel "a", A is skipped and B is returned if it is registered; otherwise C is
     * tried.
     */
    public IAD getOtherIAD(int type, String srcChannel) {
        List<String> preChannel = ADPreloadManager.getPreChannelOrder(type);
        if (preChannel == null) {
            return null;
        }
        Map<String, IAD> allChannel = ADApi.getApi().getAllChannelImpl();
        for (String channel : preChannel) {
            if (channel.equalsIgnoreCase(srcChannel)) {
                continue;
            }
            IAD ad = allChannel.get(channel);
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Like getOtherIAD, but collects every registered match in preload order. It never returns
     * null; the list is empty when there is no order. When iad is null, no channel is skipped.
     */
    public List<IAD> getAllOtherIAD(int type, IAD iad) {
        List<String> preChannel = ADPreloadManager.getPreChannelOrder(type);
        if (preChannel == null) {
            return new ArrayList<IAD>();
        }
        List<IAD> ADS = new ArrayList<IAD>();
        Map<String, IAD> allChannel = ADApi.getApi().getAllChannelImpl();
        if (allChannel != null) {
            for (String channel : preChannel) {
                if (iad != null && channel.equalsIgnoreCase(iad.getSDKChannel())) {
                    continue;
                }
                IAD ad = allChannel.get(channel);
                if (ad != null) {
                    ADS.add(ad);
                }
            }
        }
        return ADS;
    }

    /**
     * Returns the static map itself, so a caller's changes alter what showAD sees for each
     * position.
     */
    public Map<String, ADHandler> getHandlerMap() {
        return handlerMap;
    }

    /**
     * Convenience overload with no activity and an empty scene.
     */
    public void showAD(final String position, final OnADSceneListener listener) {
        showAD(null, position, "", listener);
    }

    public void showAD(Activity activity, final String position, final String scene, final OnADSceneListener listener) {
        Log.d(TAG, "showAD---");
        Statistics.cleanLastCacheRewardInfo();
        final int adType = ADConfigManagerV2.getInstance().getADType(position);
        // A handler already held for this position is simply made visible again. The type, limit
        // and network checks below are skipped.
        if (handlerMap.size()>0 && handlerMap.containsKey(position)) {
            handlerMap.get(position).setHidden(false);
            return;
        }
        // A type of -1 means the position did not resolve to an ad type. The failure is reported
        // with type -1 and nothing is shown.
        if (adType == -1) {
            if (listener != null) {
                listener.onAdDidLoad(-1, 0, "", "", -200006, ADCode.code2msg(-200006), null);
            }
            return;
        }
        if (listener != null) {
            listener.setScene(scene);
        }
        // Once the daily exposure limit for this ad type is reached, code -200009 is reported
        // before any loading view or click statistic.
        if (ADExposeLimitManager.getInstance().isReachExposureLimit(adType)) {
            //达到当天上线
            if (listener != null) {
                listener.onAdDidLoad(adType, 0, "", "", -200009, ADCode.code2msg(-200009), null);
            }
            return;
        }

        // The same timestamp string goes to the listener proxy and to the click report below.
        final String clickTime = String.valueOf(System.currentTimeMillis());
        final ADPositionListenerProxy listenerProxy = new ADPositionListenerProxy(activity, listener, 0, true, clickTime, adType,
                position) {
            @Override
            public void onADHandlerReceiver(ADHandler adHandler) {
                Log.d(TAG, "onADHandlerReceiver: "+adHandler.toString());
                if (handlerMap.size()>0 && handlerMap.containsKey(position)) {
                    if (!handlerMap.get(position).getSlotId().equals(adHandler.getSlotId())) {
                        handlerMap.get(position).dismiss();
                    }else if (handlerMap.get(position).getSlotId().equals(adHandler.getSlotId())){
                        handlerMap.get(position).setHidden(false);
                    }
                }
                handlerMap.put(position,adHandler);
            }

            @Override
            public void onADClosed(String position) {
                if (handlerMap!=null && handlerMap.size()>0) {
                    handlerMap.remove(position);
                }
            }
        };
        listenerProxy.showLoadingView(); //显示loading页
        Statistics.reportClickToShowAd(adType, 0, clickTime, position, scene);

        // Config lookups and selection run off the calling thread on AsyncTask's shared executor.
        // Listener callbacks that must touch the UI are posted back through runMainThread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final ADConfigV2 config = ADConfigManagerV2.getInstance().getChannelConfig();
                ADDriftV2 driftV2 = ADConfigManagerV2.getInstance().getADDriftV2(position, 0);
                // The ad group is copied onto the caller's listener only when a drift config
                // exists for the position.
                if (listener!=null && driftV2!=null){
                    listener.setAdGroup(driftV2.getAdGroup());
                    Log.d(TAG, "adGroup: "+driftV2.getAdGroup()+" position: "+position);

                }
                // Mock state loads through the local implementation with the fixed slot
                // "mock_123", skipping the network, config and selection steps.
                if (ADApi.getMockState()) {
                    //测试状态下
                    IAD guaranteed = getLocalIAD();
                    loadADByIAD(guaranteed, ADControl.createCell("mock_123", adType, 0, guaranteed.getSDKChannel(), listenerProxy));
                    return;
                }

                // Offline path. With no-internet strategy 2, an already cached ad is tried first.
                // Otherwise types 3 and 2 play the local ad, and any other type gets code 107 on
                // the main thread.
                if (!NetworkUtil.hasNetwork(ADApi.getApi().getContext())) {
                    //没有网络
                    if (config != null && config.getNoInternetStrategy() == 2
                            && (playCacheAD(listenerProxy, adType, driftV2))) {
                        return;
                    }

                    if (adType == 3 || adType == 2) {
                        //激励视频、视频可以播放本地广告
                        playLocalAD(listenerProxy, adType, listenerProxy.getPosition(), listenerProxy.getSeq(), listenerProxy.getStartTimestamp(), scene);
                        Log.d(TAG, "无网状态下直接播放本地广告---");
                    } else {
                        runMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listenerProxy.onAdDidLoad(adType, 0, "", "", 107, ADCode.code2msg(107), null);
                            }
                        });
                        Log.d(TAG, "无网状态下只能播放激励视频");
                    }

                    return;
                }

                // Any missing piece (channel configs, app id, drift config, or a non-empty drift
                // config map) sends types 3 and 2 to the local ad. Other types get -200005,
                // reported straight to the caller's listener with type -1 rather than through the
                // proxy.
                if (config == null || config.getChannelConfigV2s() == null || !config.hasSetAppID() ||
                        driftV2 == null || driftV2.getConfigs()==null || driftV2.getConfigs().size() <=0) {
                    if (adType == 3 || adType == 2) {
                        Log.d(TAG, "广告没有相应资源，尝试播放本地广告--- ");
                        //激励视频、视频可以播放本地广告
                        playLocalAD(listenerProxy, adType, listenerProxy.getPosition(), listenerProxy.getSeq(), listenerProxy.getStartTimestamp(), scene);
                    } else {
                        runMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAdDidLoad(-1, 0, "", "", -200005, ADCode.code2msg(-200005), null);
                                }
                            }
                        });
                    }
                    return;
                }

                //判断是否总是关闭而不显示
                if (checkIsAlwaysCloseWithShow(adType, config, driftV2)) {
                    if (!RewardVideoCloseWithoutShowExceptionManager.hasShowExceptionToast()) {
                        runMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listenerProxy != null) {
                                    listenerProxy.updateNotNeedSwitchChannel();
                                    listenerProxy.onAdDidLoad(adType, 0, "", "", -200008, ADCode.code2msg(-200008), null);
                                }
                                //显示提示
                                TipDialog.showSimpleTip(ADApi.getApi().getMainActivity(), ResourceManager.getString(ADApi.getApi().getMainActivity(), "guaranteed_play_tip_title"),
                                        ResourceManager.getString(ADApi.getApi().getMainActivity(), "guaranteed_play_tip_context"),
                                        ResourceManager.getString(ADApi.getApi().getMainActivity(), "guaranteed_play_tip_ok"),
                                        null);
                            }
                        });

                        RewardVideoCloseWithoutShowExceptionManager.setHasShowExceptionToast(true);
                    }else{
                        playLocalADWithoutCheck(listenerProxy, adType, listenerProxy.getPosition(), listenerProxy.getSeq(), listenerProxy.getStartTimestamp(), scene);
                    }

                    return;
                }


                // If getSlotId finds no implementation, IADSelectStrategy is asked to choose one
                // from that empty result.
                Pair<IAD, String> adAndSlotId = getSlotId(adType, config, driftV2);
                IAD ad = adAndSlotId.first;
                if (ad == null) {
                    ad = IADSelectStrategy.getInstance().getIAD(adAndSlotId.first, adAndSlotId.second, adType);
                }

                if (ad == null) {
                    listenerProxy.onAdDidLoad(adType, 0, "",  "", -200004, ADCode.code2msg(-200004), null);
                    return;
                }
                String slotId;
                // The slot from getSlotId is kept only when the strategy left its implementation
                // unchanged. Otherwise a slot is looked up for whichever channel was chosen.
                if (adAndSlotId.first == ad) {
                    slotId = adAndSlotId.second;
                } else {
                    slotId = getSlotIdByAD(ad, adType, driftV2);
                }

                if (TextUtils.isEmpty(slotId)) {
                    listenerProxy.onAdDidLoad(adType, 0, "",  "", -200003, ADCode.code2msg(-200003), null);
                    return;
                }
                // A slot with a successful cache is loaded without arming the 10-second timeout.
                if (!ad.hasCacheSuccess(slotId, adType)) {
                    //设置超时
                    ADApi.getMainHandler().postDelayed(listenerProxy.getTimeoutRun(), API_RESPONSE_TIME_OUT);

                }
                loadADByIAD(ad, ADControl.createCell(slotId, adType, 0, ad.getSDKChannel(), listenerProxy));
                // Recorded as soon as the load is posted, so the next rotation starts after this
                // slot whatever the load's outcome.
                lastSelectedSlotId.put(adType, slotId);
                Log.d(TAG, "update lastSelectedSlotId:" + adType + " " + slotId);

            }

        });
    }

    /**
     * Collects, in config order, the slot ids for this ad type whose channel id matches the
     * implementation's channel. It returns the first one with a successful cache, else the first
     * match, else "". Example: with configs [(ch1,s1), (ch2,s2), (ch1,s3)] and an implementation
     * on ch1, it returns s3 if only s3 is cached, and s1 if nothing is cached.
     */
    public String getSlotIdByAD(IAD ad, int adType, ADDriftV2 driftV2) {
        if (ad != null && driftV2 != null && driftV2.getConfigs() != null) {
            List<ChannelSlotIdConfigV2> channelSlotIdConfigs = driftV2.getConfigs().get(adType);
            if (channelSlotIdConfigs != null && channelSlotIdConfigs.size() > 0) {
                List<String> slotIds = new ArrayList<>();
                for (ChannelSlotIdConfigV2 driftConfig : channelSlotIdConfigs) {
                    if (driftConfig.getChannelId() == ADConstant.mapToChannelId(ad.getSDKChannel())) {
                        slotIds.add(driftConfig.getSlotId());
                    }
                }

                for (String slotId : slotIds) {
                    if (ad.hasCacheSuccess(slotId, adType)) {
                        return slotId;
                    }
                }

                if (slotIds.size() > 0) {
                    return slotIds.get(0);
                }
            }
        }

        return "";
    }

    //检查是否有缓存
    private boolean playCacheAD(final ADPositionListenerProxy listenerProxy, int adType, ADDriftV2 driftV2) {
        // Returns true only when it has started loading an already cached slot. A false result
        // lets showAD continue to its offline fallback.
        ADConfigV2 config = ADConfigManagerV2.getInstance().getChannelConfig();
        if (config == null || driftV2 == null) {
            return false;
        }

        final Map<String, Param> needInitADParam = ADConfigManagerV2.getInstance().getNeedInitADParam();
        // Pending SDK inits are posted to the main thread rather than awaited, so selection below
        // may still see those channels uninitialised.
        if (needInitADParam != null && needInitADParam.size() > 0) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    ADConfigManagerV2.getInstance().initADs(needInitADParam);
                }
            });
        }

        Pair<IAD, String> adAndSlotId = getSlotId(adType, config, driftV2);
        IAD ad = adAndSlotId.first;
        if (ad == null) {
            ad = IADSelectStrategy.getInstance().getIAD(adAndSlotId.first, adAndSlotId.second, adType);
        }
        if (ad == null) {
            return false;
        }
        String adSlotId;
        if (adAndSlotId.first == ad) {
            adSlotId = adAndSlotId.second;
        } else {
            adSlotId = getSlotIdByAD(ad, adType, driftV2);

        }
        if (TextUtils.isEmpty(adSlotId)) {
            return false;
        }
        // Unlike showAD, an uncached choice is not loaded here. No timeout is armed, because the
        // slot already has a cache.
        if (ad.hasCacheSuccess(adSlotId, adType)) {
            loadADByIAD(ad, ADControl.createCell(adSlotId, adType, 0, ad.getSDKChannel(), listenerProxy));
            lastSelectedSlotId.put(adType, adSlotId);
            return true;
        }
        return false;
    }

    /**
     * 检查是否总是关闭而不显示，[仅激励视频]
     */
    private boolean checkIsAlwaysCloseWithShow(int adType, ADConfigV2 config, ADDriftV2 driftV2) {
        // Only ad type 3 is checked; every other type returns false.
        if (adType != 3) {
            return false;
        }
        if (config == null || config.getChannelConfigV2s() == null ||
                driftV2 == null || driftV2.getConfigs() ==null || driftV2.getConfigs().get(adType) == null ||
                driftV2.getConfigs().get(adType).size() <= 0) {
            return false;
        }

        // The channel checked defaults to the first configured channel. When getChannelConfigV2
        // holds more than one entry, the check applies only if this type's drift entries use
        // exactly one distinct channel id. Example: drift channels [ch1, ch1] check ch1; [ch1,
        // ch2] return false.
        int channelId = config.getChannelConfigV2s().get(0).getChannelId();
        if (config.getChannelConfigV2().size() > 1) {
            //判断如果大于1个，查看广告位配置是否仅涉及一个渠道
            List<Integer> relaVideoChannelIDs = new ArrayList<>();
            for (ChannelSlotIdConfigV2 driftConfig : driftV2.getConfigs().get(adType)) {
                if(!relaVideoChannelIDs.contains(driftConfig.getChannelId())) {
                    relaVideoChannelIDs.add(driftConfig.getChannelId());
                }
            }
            if (relaVideoChannelIDs.size() == 1) {
                channelId = relaVideoChannelIDs.get(0);
            }else {
                return false;
            }
        }

        int exceptionCount = RewardVideoCloseWithoutShowExceptionManager.getExceptionCount(ADConstant.parseChannel(channelId));
        //达到上限
        if (exceptionCount >= config.getLocalVideoLimit()) {
            return true;
        }
        return false;
    }

    /**
     * Plays the local ad without checking the local play count. It clears channel switching on the
     * proxy first. With no local implementation, it defers to the default ad API when one exists,
     * else reports 107. The local implementation is always asked for a reward video, whatever
     * adType is.
     */
    private void playLocalADWithoutCheck(final ADPositionListenerProxy listenerProxy, final int adType, String position,
                                         final String seq, long startTimestamp, final String scene) {
        listenerProxy.updateNotNeedSwitchChannel();
        IAD guaranteed = getLocalIAD();
        if (guaranteed == null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (ADApi.getApi().getDefault() != null) {
                        ADApi.getApi().loadAdByType("", adType, null, listenerProxy);
                    } else {
                        listenerProxy.onAdDidLoad(adType, 0, "", "", 107, ADCode.code2msg(107), null);
                    }
                }
            });
        } else {
            guaranteed.loadRewardVideo(0, "", null, listenerProxy);
        }
    }

    /**
     * 直接播放本地广告
     */
    public void playLocalAD(final ADPositionListenerProxy listenerProxy, final int adType, final String position,
                            final String seq, final long startTimestamp, final String scene) {
        // Unlike playLocalADWithoutCheck, this stops local plays once the count of loaded local
        // ads reaches the config's local video limit. It then reports the frequent-play statistic,
        // returns -200007 and shows the tip dialog. With no config, the limit is not applied.
        listenerProxy.updateNotNeedSwitchChannel();
        IAD guaranteed = getLocalIAD();
        if (guaranteed == null) {
            if (listenerProxy != null) {
                runMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ADApi.getApi().getDefault() != null) {
                            ADApi.getApi().loadAdByType("", adType, null, listenerProxy);
                        } else {
                            listenerProxy.onAdDidLoad(adType, 0, "", "", 107, ADCode.code2msg(107), null);
                        }
                    }
                });
            }
        } else {
            //查看是否允许播放本地广告
            ADConfigV2 config = ADConfigManagerV2.getInstance().getChannelConfig();
            if (config != null && ADConfigManagerV2.getInstance().getHasLoadLocalADTimes() >= config.getLocalVideoLimit()) {
                Statistics.reportGuaranteedADPlayFrequently("guaranteed", "", adType, 0, seq, position, startTimestamp,
                        scene);
                //超过播放频率限制
                runMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listenerProxy != null) {
                            listenerProxy.onAdDidLoad(adType, 0, "", "", -200007, ADCode.code2msg(-200007), null);
                        }
                        //显示提示
                        TipDialog.showSimpleTip(ADApi.getApi().getMainActivity(), ResourceManager.getString(ADApi.getApi().getMainActivity(), "guaranteed_play_tip_title"),
                                ResourceManager.getString(ADApi.getApi().getMainActivity(), "guaranteed_play_tip_context"),
                                ResourceManager.getString(ADApi.getApi().getMainActivity(), "guaranteed_play_tip_ok"),
                                null);
                    }
                });
            } else {
                guaranteed.loadRewardVideo(0, "", null, listenerProxy);
            }
        }
    }

    /**
     * Always posts, even from the main thread, so the runnable runs after the current call
     * returns.
     */
    private void runMainThread(Runnable runnable) {
        ADApi.getMainHandler().post(runnable);
    }

    /**
     * Show strategy 1 always prefers the first suitable slot. Any other value rotates from the
     * slot last used for this ad type. Pair(null, "") means nothing was usable.
     */
    private Pair<IAD, String> getSlotId(int adType, ADConfigV2 config, ADDriftV2 driftV2) {
        if (config == null || driftV2 == null) {
            return Pair.create(null, "");
        }
        Map<Integer, List<ChannelSlotIdConfigV2>> channelSlotIdConfigMap = driftV2.getConfigs();
        if (channelSlotIdConfigMap != null && channelSlotIdConfigMap.size() > 0) {
            List<ChannelSlotIdConfigV2> channelSlotIdConfigs = channelSlotIdConfigMap.get(adType);
            if (channelSlotIdConfigs != null && channelSlotIdConfigs.size() > 0) {
                if (config.getADShowStrategy() == 1) {
                    return getFirstSlotId(adType, channelSlotIdConfigs);
                } else {
                    return getNextSlotId(adType, channelSlotIdConfigs, getInstance().lastSelectedSlotId.get(adType));
                }
            }
        }

        return Pair.create(null, "");
    }

    /**
     * One pass over the configs, skipping entries whose channel has no registered implementation
     * or whose slot id is empty. firstPair keeps the first usable entry. hasCachePair keeps the
     * first usable entry that is cached and not over its exposure limit. Example: with [A
     * uncached, B cached, C cached], B is returned; if nothing is cached, A is.
     */
    private Pair<IAD, String> getFirstSlotId(int adType, List<ChannelSlotIdConfigV2> channelSlotIdConfigs) {
        if (channelSlotIdConfigs != null) {
            Pair<IAD, String> firstPair = null;
            Pair<IAD, String> hasCachePair = null;
            for (ChannelSlotIdConfigV2 slotIdConfig : channelSlotIdConfigs) {
                String channel = ADConstant.parseChannel(slotIdConfig.getChannelId());
                IAD iad = ADApi.getApi().getAllChannelImpl().get(channel);
                if (iad == null || TextUtils.isEmpty(slotIdConfig.getSlotId())) {
                    continue;
                }
                if (firstPair == null) {
                    firstPair = Pair.create(iad, slotIdConfig.getSlotId());
                }
                if (hasCachePair == null && iad.hasCacheSuccess(slotIdConfig.getSlotId(), adType)) {
                    if (IADSelectStrategy.getInstance().hasSlotIdExposureException(iad.getSDKChannel(), adType, slotIdConfig.getSlotId())) {
                        //已达配置曝光上限，则不获取
                        continue;
                    } else {
                        hasCachePair = Pair.create(iad, slotIdConfig.getSlotId());
                    }

                }
            }
            if (hasCachePair != null) {
                return hasCachePair;
            }

            if (firstPair != null) {
                return firstPair;
            }

        }

        return Pair.create(null, "");
    }

    /**
     * Round-robin selection. An empty last slot defers to getFirstSlotId.
     */
    private Pair<IAD, String> getNextSlotId(int adType, List<ChannelSlotIdConfigV2> channelSlotIdConfigs, String lastSelectedSlotId) {
        if (channelSlotIdConfigs != null) {
            if (TextUtils.isEmpty(lastSelectedSlotId)) {
                return getFirstSlotId(adType, channelSlotIdConfigs);
            }

            // Stays -1 when the last slot is no longer in the list, so the search starts at index
            // 0.
            int curLastIndex = -1;

            for (int i = 0; i < channelSlotIdConfigs.size(); i++) {
                if (channelSlotIdConfigs.get(i).getSlotId().equals(lastSelectedSlotId)) {
                    curLastIndex = i;
                    break;
                }
            }
            Log.d(TAG, "last position:" + curLastIndex);

            int start = 0;
            int end = -1;

            if (curLastIndex >= 0 && curLastIndex < channelSlotIdConfigs.size()) {
                // Starts just after the last slot and wraps. Example: with 3 entries and last
                // index 2, start = 3 % 3 = 0; with last index 0, start = 1.
                start = (curLastIndex + 1) % channelSlotIdConfigs.size();
            }
            for (int i = start; i < channelSlotIdConfigs.size(); i++) {
                ChannelSlotIdConfigV2 slotIdConfig = channelSlotIdConfigs.get(i);
                String channel = ADConstant.parseChannel(slotIdConfig.getChannelId());
                IAD iad = ADApi.getApi().getAllChannelImpl().get(channel);
                if (iad == null || TextUtils.isEmpty(slotIdConfig.getSlotId())) {
                    continue;
                }
                if (iad.hasCacheSuccess(slotIdConfig.getSlotId(), adType)) {
                    if (IADSelectStrategy.getInstance().hasSlotIdExposureException(iad.getSDKChannel(), adType, slotIdConfig.getSlotId())) {
                        //已达配置曝光上限，则不获取
                        continue;
                    } else {
                        end = i;
                        break;
                    }
                }
            }

            Log.d(TAG, "find position next :" + end);
            // The wrap-around pass covers indexes before start. It is needed only when start > 0,
            // because a start of 0 means the first pass already saw every entry.
            if (end == -1 && start > 0) {
                for (int i = 0; i < start; i++) {
                    ChannelSlotIdConfigV2 slotIdConfig = channelSlotIdConfigs.get(i);
                    String channel = ADConstant.parseChannel(slotIdConfig.getChannelId());
                    IAD iad = ADApi.getApi().getAllChannelImpl().get(channel);
                    if (iad == null || TextUtils.isEmpty(slotIdConfig.getSlotId())) {
                        continue;
                    }
                    if (iad.hasCacheSuccess(slotIdConfig.getSlotId(), adType)) {
                        if (IADSelectStrategy.getInstance().hasSlotIdExposureException(iad.getSDKChannel(), adType, slotIdConfig.getSlotId())) {
                            //已达配置曝光上限，则不获取
                            continue;
                        } else {
                            end = i;
                            break;
                        }
                    }
                }
                Log.d(TAG, "find position previous :" + end);
            }
            // With no cached candidate, the entry at start is used even though it is uncached. If
            // that entry's channel is unregistered or its slot empty, the result is Pair(null,
            // ""), even when other entries are usable.
            ChannelSlotIdConfigV2 slotIdConfig = end == -1 ? channelSlotIdConfigs.get(start) : channelSlotIdConfigs.get(end);
            String channel = ADConstant.parseChannel(slotIdConfig.getChannelId());
            IAD iad = ADApi.getApi().getAllChannelImpl().get(channel);
            if (iad == null || TextUtils.isEmpty(slotIdConfig.getSlotId())) {
                return Pair.create(null, "");
            }
            return Pair.create(iad, slotIdConfig.getSlotId());
        }

        return Pair.create(null, "");
    }

    /**
     * When the implementation is not initialised, pending inits run synchronously on the calling
     * thread. If it is still not initialised, -200005 is reported on that same thread and nothing
     * is posted.
     */
    public static void loadADByIAD(IAD iad, ADCell cell) {
        Log.d("xsplash", "loadADByIAD:" + cell.channel);
        if (iad == null || cell == null) {
            return;
        }
        final int type = cell.type;
        final String slotId = cell.slotId;
        if (!iad.isInit()) {
            //尝试下初始化广告
            Map<String, Param> needInitADParam = ADConfigManagerV2.getInstance().getNeedInitADParam();
            if (needInitADParam != null && needInitADParam.size() > 0) {
                ADConfigManagerV2.getInstance().initADs(needInitADParam);
            }
        }
        if (!iad.isInit()) {
            if (cell.listener != null) {
                cell.listener.onAdDidLoad(cell.type, cell.callFrom, cell.channel, cell.channel, -200005, ADCode.code2msg(-200005),null);

            }
            return;
        }

        // The SDK call is posted to the main thread. The type-specific loader runs only when the
        // generic loadAd returns false.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!iad.loadAd(cell.slotId, type, cell)) {

                    // Type codes map to loaders: 0 banner, 2 video, 3 reward video, 1
                    // interstitial. Any other type reports code 102.
                    if (0 == type) {
                        iad.loadBanner(cell.callFrom, slotId, cell.params, cell.listener);
                    } else if (2 == type) {
                        // For type 2 the cell's listener must implement OnADVideoListener, and for
                        // type 3 OnADRewardListener; otherwise the cast throws ClassCastException
                        // on the main thread.
                        iad.loadVideo(cell.callFrom, slotId, cell.params, (OnADVideoListener) cell.listener);
                    } else if (3 == type) {
                        iad.loadRewardVideo(cell.callFrom, slotId, cell.params, (OnADRewardListener) cell.listener);
                    } else if (1 == type) {
                        iad.loadInterstitial(cell.callFrom, slotId, cell.params, cell.listener);
                    } else {
                        if (cell.listener != null) {
                            cell.listener.onAdDidLoad(type, cell.callFrom, "", slotId, 102, "can not fount ad type", null);
                        }
                    }

                }

            }
        });
    }
}
